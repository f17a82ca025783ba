package com.milelio.starbunker.tools;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.milelio.starbunker.maincontrol.STGameSceneUILayer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The in-game screenshot: shoot saves the game's screen as a PNG on the SD card and then opens the
 * share layer, which shows it with ScreenshotSprite and deletes the file when it closes.
 */
public class ScreenShot {

	/** The path of the last screenshot, or null. */
	public static String getAbsolutePath = null;

	public static void shoot(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				View view = activity.getWindow().getDecorView();
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
						Bitmap.Config.ARGB_8888);
				view.draw(new Canvas(bitmap));
				File file = new File(SDCardSizeUtil.getExternalDirectory(), "screenshot.png");
				try {
					file.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(file);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.close();
					getAbsolutePath = file.getAbsolutePath();
				} catch (IOException e) {
					getAbsolutePath = null;
				}
				STGameSceneUILayer.ShareLayer();
			}
		});
	}

	public static Sprite ScreenshotSprite() {
		if (getAbsolutePath == null || !new File(getAbsolutePath).exists())
			return null;
		return Sprite.make(Texture2D.makeFilePNG(getAbsolutePath));
	}
}
