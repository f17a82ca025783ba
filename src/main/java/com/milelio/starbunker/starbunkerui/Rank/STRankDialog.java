/*
 * Full-screen, title-less dialog for the rank screen. initView sets the rank layout, gives its
 * outer layout a scaled background, and stretches three containers to the screen size held in
 * Constant. It also wires a back button that shows the pressed bitmap while touched and dismisses
 * the dialog on click. onCreate must set the window features before initView sets the content.
 */
package com.milelio.starbunker.starbunkerui.Rank;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;

public class STRankDialog extends Dialog implements View.OnTouchListener,
		View.OnClickListener {
	private RankListAdapter adapter;
	private Bitmap back_nor, back_pre;
	private ImageButton btn_back;
	private LinearLayout linearLayout1;
	private ImageView rank_icon, rank_title;
	private Bitmap rankBitmap;
	private Bitmap rank_titleBitmap;
	private TextView txt1, txt2, txt3, txt4, txt5, txt6;
	private ListView rank_list;
	private Bitmap wiki_backgound;
	private Context context;

	public STRankDialog(Context context, int theme) {

		super(context, theme);

		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}

	/**
	 * linearLayout1 and relativeLayout1 get both width and height from Constant. linearLayout2
	 * gets only the width, so its height stays as the layout file defines it.
	 */
	private void initView() {
		this.setContentView(R.layout.rank);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);

		// The background is scaled with setScaleXY, while the back-button bitmaps below use
		// setScaleY.
		wiki_backgound = Tools.setScaleXY(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.wiki_backgound));
		linearLayout1.setBackgroundDrawable(new BitmapDrawable(wiki_backgound));
		// The existing params object is edited in place, and setLayoutParams applies the change.
		// The float screen size is truncated by the int cast, e.g. 1280.7 becomes 1280.
		ViewGroup.LayoutParams layoutParams = linearLayout1.getLayoutParams();
		layoutParams.width = (int) Constant.screenWidth;
		layoutParams.height = (int) Constant.screenHeight;
		linearLayout1.setLayoutParams(layoutParams);
		RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
		layoutParams = relativeLayout1.getLayoutParams();
		layoutParams.width = (int) Constant.screenWidth;
		layoutParams.height = (int) Constant.screenHeight;
		relativeLayout1.setLayoutParams(layoutParams);
		LinearLayout linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		layoutParams = linearLayout2.getLayoutParams();
		layoutParams.width = (int) Constant.screenWidth;
		linearLayout2.setLayoutParams(layoutParams);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		back_nor = Tools.setScaleY(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.back_nor));
		back_pre = Tools.setScaleY(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.back_pre));
		btn_back.setImageBitmap(back_nor);
		txt1 = (TextView) findViewById(R.id.txt1);
		txt2 = (TextView) findViewById(R.id.txt2);
		txt3 = (TextView) findViewById(R.id.txt3);
		txt4 = (TextView) findViewById(R.id.txt4);
		txt5 = (TextView) findViewById(R.id.txt5);
		txt6 = (TextView) findViewById(R.id.txt6);
		btn_back.setOnClickListener(this);
		btn_back.setOnTouchListener(this);
	}

	/**
	 * Calls the adapter only when one has been set; otherwise it does nothing.
	 */
	public void notifyDataSetChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			btn_back.setImageBitmap(back_pre);
			break;

		// CANCEL and UP both restore the normal bitmap, so the button never stays in the pressed
		// look after a drag-off.
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			btn_back.setImageBitmap(back_nor);
			break;
		default:
			break;
		}
		// The event is not consumed, so the click still reaches onClick and dismisses the dialog.
		return false;
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}

}
