/*
 * Exit confirmation dialog with bitmap buttons and a custom font. onCreate inflates the layout and
 * decodes and scales the background, title and button images. It then gives each button a touch
 * listener that swaps the pressed and normal images, and a click listener that reports the choice.
 * OK saves data through StarbunkerTechnology and STLogic before telling the listener to exit.
 * Cancel only plays a sound and reports false.
 */
package com.milelio.starbunker.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;

public class ExitDialog extends Dialog {
	private ExitDialogListener listener;
	private Bitmap backGround,btn_yes_n,btn_yes_p,btn_no_n,btn_no_p,menu_quit;
	private View exit_layout;
	private ImageView imageView1;
	private Button button_Ok,button_No;
	private TextView textView1;
	private Typeface mFace;
	private Context _cx;
	/**
	 * The theme goes to Dialog; listener must be non-null, since both click handlers call it
	 * without a check.
	 */
	public ExitDialog(Context context,ExitDialogListener listener,int theme) {
		super(context, theme);
		this.listener = listener;
		this._cx=context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
			
		super.onCreate(savedInstanceState);	
		Matrix matrix =new Matrix();
		setContentView(R.layout.exitdialog);
		matrix.postScale(Constant.scaleY, Constant.scaleY);		
			
		// Each image is decoded from resources and passed through Tools.setScaleY before use.
		backGround=Tools.setScaleY(BitmapFactory.decodeResource(_cx.getResources(), R.drawable.game_alert_content));
		btn_yes_n=Tools.setScaleY(BitmapFactory.decodeResource(_cx.getResources(), R.drawable.alert_ok));
		btn_yes_p=Tools.setScaleY(BitmapFactory.decodeResource(_cx.getResources(), R.drawable.alert_ok_hightlight));
		btn_no_n=Tools.setScaleY(BitmapFactory.decodeResource(_cx.getResources(), R.drawable.alert_cancel));
		btn_no_p=Tools.setScaleY(BitmapFactory.decodeResource(_cx.getResources(), R.drawable.alert_cancel_hightlight));
		menu_quit=Tools.setScaleY(BitmapFactory.decodeResource(_cx.getResources(), R.drawable.menu_quit));

		
		button_Ok=(Button)findViewById(R.id.button_Ok);
		button_No=(Button)findViewById(R.id.button_Cancel);		
		
		button_Ok.setBackgroundDrawable(new 
				BitmapDrawable(btn_yes_n));			
		button_No.setBackgroundDrawable(new 
				BitmapDrawable(btn_no_n));			
		
		exit_layout=findViewById(R.id.exit_layout);
		imageView1=(ImageView)findViewById(R.id.imageView1);
		textView1=(TextView)findViewById(R.id.textView1);
		
		exit_layout.setBackgroundDrawable(new BitmapDrawable(backGround));
						
		imageView1.setImageBitmap(menu_quit);
		
		// The font is loaded from the app assets and applied only to textView1.
		mFace = Typeface.createFromAsset(_cx.getAssets(), "robotica.ttf"); 
		textView1.setTypeface(mFace);
			
		
		button_Ok.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				// ACTION_DOWN shows the pressed image and ACTION_UP restores the normal one; other
				// actions leave the image as it is.
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					arg0.setBackgroundDrawable(new 
								BitmapDrawable(btn_yes_p));
					}
				else if (event.getAction() ==MotionEvent.ACTION_UP) {
					arg0.setBackgroundDrawable(new 
				BitmapDrawable(btn_yes_n));
					}
					// Returning false lets the button's own handling continue, so the click
					// listener still fires.
					return false;
			}
		});
		
		button_Ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Both saves run before the sound and the listener call, so data is written before
				// the listener acts on the exit.
				StarbunkerTechnology.ShareInfo().saveData();
                STLogic.shareLogic().writeSaveEpData();
				SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");
				listener.onExitClick(true);
			}
		});
		
		button_No.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) { 
					arg0.setBackgroundDrawable(new 
							BitmapDrawable(btn_no_p));
						}
					else if (event.getAction() ==MotionEvent.ACTION_UP) {
						arg0.setBackgroundDrawable(new 
					BitmapDrawable(btn_no_n));
						}
						return false;
			}
		});
		
		button_No.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancel saves nothing and passes false.
				SoundPlayer.ShareShound().PlayEffect("click_confirm_sound");
				listener.onExitClick(false);
				
			}
		});
		
	}
	
}
