/*
 * Builds the picture of one tower wiki entry from the string array `data`, which the parent class
 * holds. `onEnters` reads it in a fixed layout: `data[0]` and `data[5]` name icon frames,
 * `data[1..4]` are pip counts for four energy rows, and `data[6]` and `data[7]` are label texts.
 * `setEnergy` draws each row of pips. `setOpacity` needs `onEnters` to have run first, because the
 * two labels are only created there.
 */
package com.milelio.starbunker.starbunkerui.wiki;

import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Constant;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class WiKITowerFigureSprite extends WiKIFigureSprite implements
		WiKITowerFigureSpriteInterface {
	/**
	 * Guard flag so that repeated `onEnters` calls add the children only once.
	 */
	public boolean isOnEnter;
	Label towerNameTTF;
	Label attackNameTTF;

	/**
	 * Frame-name pattern; `%s` is filled with `data[0]` or `data[5]`.
	 */
	final String PREFIX_NAME = "wiki_tower_%s.png";
	/**
	 * Horizontal gap between energy pips before dividing by `F_SMALL_SCALE`.
	 */
	final int SPACE = 20;

	String zwoptexName = "main_wiki";
	Map<String, PicNode> frameCache;;

	protected WiKITowerFigureSprite(Texture2D tex) {
		super(tex);

	}

	protected WiKITowerFigureSprite(Map<String, PicNode> _frameCache,
			Texture2D tex) {
		super(tex);
		frameCache = _frameCache;
	}

	/**
	 * Every position is a fixed layout coordinate divided by `Constant.F_SMALL_SCALE`, so the
	 * whole card shrinks or grows with that one factor.
	 */
	@Override
	public void onEnters() {
		if (!isOnEnter) {
			isOnEnter = true;

			Sprite iconSprite = ZwoptexManager.makeSprite(zwoptexName,
					String.format(PREFIX_NAME, data[0]), getTexture());
			iconSprite.setPosition(
					95.0f
							/ Constant.F_SMALL_SCALE,
					86.266f
							/ Constant.F_SMALL_SCALE);
			iconSprite.autoRelease();
			this.addChild(iconSprite);

			// Indices 1 to 4 choose the land, sky, scope and speed rows in `setEnergy`;
			// `Integer.valueOf` throws if one of these entries is not numeric.
			for (int i = 1; i < 5; i++) {
				setEnergy(i, Integer.valueOf(data[i]));
			}

			Sprite attackSprite = ZwoptexManager.makeSprite(zwoptexName,
					String.format(PREFIX_NAME, data[5]), getTexture());
			attackSprite.setPosition(
					595.75f
							/ Constant.F_SMALL_SCALE,
					69.0f
							/ Constant.F_SMALL_SCALE);
			this.addChild(attackSprite);

			towerNameTTF = Label.make(data[6],
					18.0f,
					200.0f,
					"minifont.ttf");
			towerNameTTF.setTag(200);
			towerNameTTF.setPosition(
					266.5f / Constant.F_SMALL_SCALE,
					129.0f / Constant.F_SMALL_SCALE);
			this.addChild(towerNameTTF);

			attackNameTTF = Label.make(data[7],
					18.0f,
					200.0f,
					"minifont.ttf");
			attackNameTTF.setTag(300);
			attackNameTTF
					.setPosition(
							687.0f
									/ Constant.F_SMALL_SCALE,
							68.5f
									/ Constant.F_SMALL_SCALE);
			this.addChild(attackNameTTF);
		}
	}

	/**
	 * Picks the row's start point and frame by `index`; any index other than 1, 2 or 3 falls to
	 * the speed row. It then draws `num` pips left to right, and draws none when `num` is zero or
	 * negative.
	 */
	public void setEnergy(int index, int num) {
		WYPoint orignalPoint = WYPoint.makeZero();
		String prefix = "energy_land.png";
		switch (index) {
		case 1:
			orignalPoint = WYPoint.make(
					255.383f
							/ Constant.F_SMALL_SCALE,
					86.27f
							/ Constant.F_SMALL_SCALE);
			prefix = "energy_land.png";
			break;
		case 2:
			orignalPoint = WYPoint.make(
					255.383f
							/ Constant.F_SMALL_SCALE,
					52.707f
							/ Constant.F_SMALL_SCALE);
			prefix = "energy_sky.png";
			break;
		case 3:
			orignalPoint = WYPoint.make(
					435.512f
							/ Constant.F_SMALL_SCALE,
					86.27f
							/ Constant.F_SMALL_SCALE);
			prefix = "energy_scope.png";
			break;
		default:
			orignalPoint = WYPoint.make(
					435.512f
							/ Constant.F_SMALL_SCALE,
					52.707f
							/ Constant.F_SMALL_SCALE);
			prefix = "energy_speed.png";
			break;
		}

		// Each pip is placed at the current point before the point advances by `SPACE /
		// F_SMALL_SCALE`. For example, with index 3 and num 2, the pips sit at x = 435.512/F and
		// (435.512 + 20)/F, both at y = 86.27/F.
		for (int i = 0; i < num; i++) {
			Sprite energySprite = ZwoptexManager.makeSprite(zwoptexName,
					prefix, getTexture());
			energySprite.setPosition(orignalPoint);
			WYPoint temPoint = WYPoint
					.make(orignalPoint.x + SPACE / Constant.F_SMALL_SCALE,
							orignalPoint.y);
			orignalPoint = temPoint;
			this.addChild(energySprite);
			energySprite.autoRelease();
		}

	}

	/**
	 * Only the two labels are faded. A value of 255 gives full alpha; any other value is scaled by
	 * 0.8, so 200 gives (int)160.0 = 160.
	 */
	public void setOpacity(float num) {
		if (num != 255) {
			towerNameTTF.setAlpha((int) (num * 0.8f));
			attackNameTTF.setAlpha((int) (num * 0.8f));
		} else {
			towerNameTTF.setAlpha(255);
			attackNameTTF.setAlpha(255);
		}
	}
}
