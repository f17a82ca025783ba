/*
 * Full-screen, title-less dialog that shows the help layout with a single back button. onCreate
 * sets the window features first and then calls initView, which sets the content view and wires
 * the button. On touch the button swaps between normal and pressed bitmaps, and on click it
 * dismisses the dialog.
 */
package com.milelio.starbunker.starbunkerui.Rank;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Tools;

public class STHelpDialog extends Dialog implements View.OnTouchListener, View.OnClickListener{
    private ListView rank_list;
	private RankListAdapter adapter;
	private Bitmap back_nor, back_pre;
	private ImageButton btn_back;
	private LinearLayout linearLayout1;
	private ImageView rank_icon, rank_title;
	private Bitmap rankBitmap;
	private Bitmap rank_titleBitmap;
	private TextView txt1, txt2, txt3, txt4, txt5, txt6;

	private Bitmap wiki_backgound;
	private Context context;

	public STHelpDialog(Context context, int theme) {

		super(context, theme);

		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws. initView sets
		// the content, so it has to come after these calls.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		initView();
	}

	private void initView() {
		this.setContentView(R.layout.help);
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		back_nor = Tools.setScaleY(BitmapFactory.decodeResource(context.getResources(),R.drawable.back_nor));
		back_pre = Tools.setScaleY(BitmapFactory.decodeResource(context.getResources(),R.drawable.back_pre));
		btn_back.setImageBitmap(back_nor);
		txt1 = (TextView) findViewById(R.id.txt1);
		
		btn_back.setOnClickListener(this);
		btn_back.setOnTouchListener(this);
	}

	/**
	 * Forwards to the list adapter only when one has been set; otherwise it does nothing.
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

		case MotionEvent.ACTION_CANCEL:
		// CANCEL resets the image too, so dragging off the button does not leave the pressed
		// bitmap showing.
		case MotionEvent.ACTION_UP:
			btn_back.setImageBitmap(back_nor);
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the button still gets the click that
		// reaches onClick.
		return false;
	}

	@Override
	public void onClick(View v) {
		this.dismiss();
	}
}
