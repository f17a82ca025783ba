package com.milelio.starbunker.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Toast;

import com.milelio.starbunker.R;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.maincontrol.STLogic;
import com.milelio.starbunker.scene.DownloadScene;
import com.milelio.starbunker.scene.LogoScene;
import com.milelio.starbunker.starbunkerclass.StarbunkerTechnology;
import com.milelio.starbunker.starbunkerui.Rank.STHelpDialog;
import com.milelio.starbunker.starbunkerui.Rank.STRankDialog;
import com.milelio.starbunker.starbunkerui.gameui.STGameQuitLayer;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.opengl.WYGLSurfaceView;

/**
 * The game's Activity. It shows the engine's view, starts with the logo scene, and takes what the
 * engine's scenes hand to Android: the help and about dialogs (mHandler messages 3 and 222), the
 * exit dialog, the back key, and the resource-pack download's progress (handler).
 */
public class StarbunkerClass extends Activity {

	public static StarbunkerClass instance;
	public static SharedPreferences sp;
	public static AlertDialog.Builder builder;
	/** Music and sound effects are on until the player turns them off. */
	public static boolean goundSound = true;
	public static boolean effetSound = true;
	/** Where the download was started: true from the technology tree, false from the level-1 win. */
	public static boolean isTechnologyDownload;

	/** Shows the help (3) and about (222) dialogs for the engine's menu buttons. */
	public Handler mHandler;

	/** Drives DownloadScene with Tools.download's progress and records a finished download. */
	public static Handler handler;

	public static StarbunkerClass getInstance() {
		return instance;
	}

	/** Records that the full game is bought. */
	public static void editorCost() {
		sp.edit().putBoolean("const_key", true).commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		sp = getSharedPreferences("starbunker", MODE_PRIVATE);
		mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 3)
					new STHelpDialog(StarbunkerClass.this, R.style.rank_dialog).show();
				else if (msg.what == 222)
					new STRankDialog(StarbunkerClass.this, R.style.rank_dialog).show();
			}
		};
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				DownloadScene.Layer layer = DownloadScene.shareScene().shareLayer();
				switch (msg.what) {
				case Tools.DOWNLOAD_PROGRESS:
					layer.setLength(1);
					if ((Float) msg.obj < 1)
						layer.refresh((Float) msg.obj);
					break;
				case Tools.UNZIP_PROGRESS:
					layer.refreshUnzip((Float) msg.obj);
					break;
				case Tools.DOWNLOAD_DONE:
					sp.edit().putBoolean("downloaded_key", true).commit();
					StarbunkerTechnology.ShareInfo().ChangeEP(5000);
					STLogic.shareLogic().writeSaveEpData();
					layer.setLength(1);
					layer.refresh(1);
					break;
				case Tools.DOWNLOAD_FAILED:
					Toast.makeText(StarbunkerClass.this, "Download failed", Toast.LENGTH_LONG).show();
					layer.setLength(1);
					layer.refresh(1);
					break;
				}
			}
		};

		WYGLSurfaceView view = new WYGLSurfaceView(this);
		setContentView(view);
		Director.getInstance().attachInView(view);
		Director.getInstance().runWithScene(LogoScene.shareScene());
	}

	/** Asks whether to quit; OK (the dialog saves) finishes the game, Cancel goes on. */
	public void showExitDialog() {
		runOnUiThread(new Runnable() {
			public void run() {
				final ExitDialog[] dialog = new ExitDialog[1];
				dialog[0] = new ExitDialog(StarbunkerClass.this, new ExitDialogListener() {
					public void onExitClick(boolean isExit) {
						dialog[0].dismiss();
						if (isExit)
							finish();
					}
				}, R.style.c_exit_dialog);
				dialog[0].show();
			}
		});
	}

	/** Back in a running game asks to save and quit; anywhere else it asks to exit. */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		if (STGameScene.isSTGameScenne())
			STGameScene.shareScene().addChild(new STGameQuitLayer(), Constant.ZORDER_GAME_UI);
		else
			showExitDialog();
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		SoundPlayer.ShareShound().pauseBackgroundMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
		SoundPlayer.ShareShound().resumeBackgroundMusic();
	}

	@Override
	protected void onDestroy() {
		Director.getInstance().end();
		super.onDestroy();
	}
}
