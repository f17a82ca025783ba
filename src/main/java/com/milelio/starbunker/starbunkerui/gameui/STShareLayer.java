/*
 * Shows a share overlay: a background, two share buttons, a close button and, when one is
 * available, a screenshot scaled into the background. Closing resumes the game layer, re-enables
 * its menu, detaches this overlay and deletes the screenshot file. Two read/write pairs store
 * m_strAccessToken in private app files, one file per service, using writeUTF and readUTF. Both
 * pairs share that one field, so whichever read succeeds last sets it.
 */
package com.milelio.starbunker.starbunkerui.gameui;

import android.content.Context;

import com.milelio.starbunker.R;
import com.milelio.starbunker.activity.StarbunkerClass;
import com.milelio.starbunker.maincontrol.STGameScene;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.ScreenShot;
import com.milelio.starbunker.tools.SoundPlayer;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.ColorLayer;
import com.wiyun.engine.nodes.Menu;
import com.wiyun.engine.nodes.MenuItemSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class STShareLayer extends ColorLayer {

	String zwoptexName = "gameshare";

	/**
	 * The one field that both the read and the write methods of each service use.
	 */
	private String m_strAccessToken = "";

	private boolean isShare = false;

	public STShareLayer() {
		super(WYColor4B.make(0, 0, 0, 0));

		init();
	} 

	public void btnSina() { 
	}

	public void btnRenren() {
	}

	/**
	 * The game layer is resumed before this overlay detaches. getParent() must be non-null here.
	 */
	public void btnBack() {
		SoundPlayer.ShareShound().PlayEffect("window_fade_out_sound");

		STGameScene.shareScene().shareLayer().Resume();

		removeAllChildren(true);
		getParent().removeChild(this, true);
		STGameScene.shareScene().shareLayer().setUIMenuEnabled();

		// The screenshot file is deleted only after the overlay is gone.
		Tools.deleteFile(ScreenShot.getAbsolutePath);
	}

	public void addbg() {
		Texture2D texture = Tools.makeTexture("gameshare");

		ZwoptexManager.addZwoptex(zwoptexName, R.raw.gameshare);

		// Autoreleased so the engine manages its lifetime once the sprites have been made.
		texture.autoRelease();

		Sprite bg = ZwoptexManager.makeSprite(zwoptexName, "shareImg.png",
				texture);

		addChild(bg);

		bg.setPosition(Constant.screenWidth / 2, Constant.screenHeight / 2);

		Sprite spSina = ZwoptexManager.makeSprite(zwoptexName, "btnSina.png",
				texture);
		Sprite spRenren = ZwoptexManager.makeSprite(zwoptexName,
				"btnRenren.png", texture);
		Sprite spX_o = ZwoptexManager.makeSprite(zwoptexName,
				"gmSharebtnX_o.png", texture);
		Sprite spX_p = ZwoptexManager.makeSprite(zwoptexName,
				"gmSharebtnX_p.png", texture);

		// The same sprite serves as both normal and pressed image, so pressing shows no change.
		MenuItemSprite btnSina = MenuItemSprite.make(spSina, spSina, null,
				new TargetSelector(this, "btnSina", null));

		MenuItemSprite btnRenren = MenuItemSprite.make(spRenren, spRenren,
				null, new TargetSelector(this, "btnRenren", null));

		MenuItemSprite btnBack = MenuItemSprite.make(spX_o, spX_p, null,
				new TargetSelector(this, "btnBack", null));

		Menu menu = Menu.make(btnSina, btnRenren, btnBack);
		bg.addChild(menu);
		menu.setPosition(0, 0);

		// Coordinates are local to the background sprite, because the menu sits at its origin.
		WYPoint[] p = new WYPoint[5];

		p[0] = WYPoint.make(375 / Constant.F_SMALL_SCALE,
				85 / Constant.F_SMALL_SCALE);
		p[1] = WYPoint.make(440 / Constant.F_SMALL_SCALE,
				85 / Constant.F_SMALL_SCALE);
		p[2] = WYPoint.make(505 / Constant.F_SMALL_SCALE,
				85 / Constant.F_SMALL_SCALE);
		p[3] = WYPoint.make(564 / Constant.F_SMALL_SCALE,
				85 / Constant.F_SMALL_SCALE);
		p[4] = WYPoint.make(680 / Constant.F_SMALL_SCALE,
				450 / Constant.F_SMALL_SCALE);

		btnSina.setPosition(p[0]);
		btnRenren.setPosition(p[1]);
		btnBack.setPosition(p[4]);

		Sprite mScreenshotSprite = ScreenShot.ScreenshotSprite();

		// Centred on the background with an offset; with F_SMALL_SCALE 1 that is half width plus
		// 10 and half height plus 30, at 0.52 scale.
		if (mScreenshotSprite != null) {
			mScreenshotSprite.setPosition(
					bg.getTextureRect().size.width / 2 + 10
							/ Constant.F_SMALL_SCALE,
					bg.getTextureRect().size.height / 2 + 30
							/ Constant.F_SMALL_SCALE);
			mScreenshotSprite.setScale(0.52f / Constant.F_SMALL_SCALE,
					0.52f / Constant.F_SMALL_SCALE);
			bg.addChild(mScreenshotSprite);

			mScreenshotSprite.autoRelease();
		}
	}

	void init() {
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.gameshare);
		addbg();
	}

	/**
	 * Returns true only when readUTF succeeds. A missing file throws FileNotFoundException, and an
	 * empty file throws EOFException, which is an IOException; both leave the field unchanged and
	 * return false.
	 */
	public boolean readShareDataSina() {
		boolean result = false;
		try {
			FileInputStream fis = StarbunkerClass.getInstance().openFileInput(
					Constant.SINA_USER);
			DataInputStream dis = new DataInputStream(fis);

			try {
				m_strAccessToken = dis.readUTF();
			} finally {
				dis.close();
				fis.close();
			}

			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Overwrites the file in MODE_PRIVATE with the field in modified UTF-8. Failures are printed
	 * and not reported to the caller.
	 */
	public void writeShareDataSina() {
		try {
			FileOutputStream fos = StarbunkerClass.getInstance()
					.openFileOutput(Constant.SINA_USER,
							Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);

			dos.writeUTF(m_strAccessToken);
			dos.flush();
			dos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Works like the first read method on a separate file, writing into the same shared field.
	 */
	public boolean readShareDataRenren() {
		boolean result = false;
		try {
			FileInputStream fis = StarbunkerClass.getInstance().openFileInput(
					Constant.RENREN_USER);
			DataInputStream dis = new DataInputStream(fis);

			try {
				m_strAccessToken = dis.readUTF();
			} finally {
				dis.close();
				fis.close();
			}

			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Saves the shared field into the second service's file.
	 */
	public void writeShareDataRenren() {
		try {
			FileOutputStream fos = StarbunkerClass.getInstance()
					.openFileOutput(Constant.RENREN_USER,
							Context.MODE_PRIVATE);
			DataOutputStream dos = new DataOutputStream(fos);

			dos.writeUTF(m_strAccessToken);
			dos.flush();
			dos.close();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
}
