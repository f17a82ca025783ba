/*
 * Fills one enemy card of the wiki carousel from its data row. The card shows an icon, rows of
 * health and speed icons, a type image and two text labels. The child nodes are built once in
 * onEnters, which needs setData to have been called first with at least six entries. setOpacity
 * later fades the two labels.
 */
package com.milelio.starbunker.starbunkerui.wiki;

import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.utils.ZwoptexManager;

/*
 * 名称：			百科敌人
 * 功能：			显示敌人部分信息
 */
public class WiKIEnemyFigureSprite extends WiKIFigureSprite implements
		WiKIEnemyFigureSpriteInterface {

	/**
	 * Icon frame name pattern; data[0] fills the %s.
	 */
	final String PREFIX_NAME = "wiki_enemy_%s.png";
	final int SPACE = 20;

	public boolean isOnEnter;
	Texture2D texture;

	Label towerNameTTF;
	Label attackNameTTF;

	protected WiKIEnemyFigureSprite(Texture2D tex) {
		super(tex);
	}

	public void onEnters() {

		if (!isOnEnter) {
			isOnEnter = true;
			// Loads its own "wiki_enemy" texture for the child sprites, separate from the texture
			// given to the constructor.
			texture = Tools.makeTexture("wiki_enemy");
			texture.autoRelease();
			// 敌人头像
			Sprite iconSprite = ZwoptexManager.makeSprite("wiki_enemy",
					String.format(PREFIX_NAME, data[0]), texture);
			if (null != iconSprite) {
				iconSprite.setPosition(94 / Constant.F_SMALL_SCALE, 84.50f
						/ Constant.F_SMALL_SCALE);
				iconSprite.autoRelease();
				addChild(iconSprite);
			}

			// 血量 速度
			for (int i = 2; i < 4; i++) {
				// data[2] is the health count and data[3] the speed count; each must parse as an
				// integer, or Integer.valueOf throws NumberFormatException.
				int value = Integer.valueOf(data[i]);
				setEnergy(i, value);
			}
			// 类型
			Sprite attackSprite = ZwoptexManager.makeSprite("wiki_enemy",
					String.format("wiki_enemy_type%s.png", data[4]), texture);

			attackSprite.setPosition(716f / Constant.F_SMALL_SCALE, 85f
					/ Constant.F_SMALL_SCALE);
			attackSprite.autoRelease();
			addChild(attackSprite);
			// 描述
			towerNameTTF = Label.make(data[5], 18, 200, "minifont.ttf");
			towerNameTTF.setTag(200);
			towerNameTTF.setPosition(266.5f / Constant.F_SMALL_SCALE,
					129f / Constant.F_SMALL_SCALE);
			addChild(towerNameTTF);
			// 攻击类型
			attackNameTTF = Label.make(data[1], 18, 200, "minifont.ttf");

			attackNameTTF.setPosition(515.5f / Constant.F_SMALL_SCALE,
					62f / Constant.F_SMALL_SCALE);
			attackNameTTF.setTag(300);
			addChild(attackNameTTF);

		}
	}

	// 血量 速度
	public void setEnergy(int type, int energyValue) {
		// Type 2 selects health and every other type selects speed. The value is the number of
		// icons placed in a row, each SPACE/F_SMALL_SCALE to the right of the last: health 3 at
		// scale 1 lands at x 240, 260 and 280. Zero or less draws nothing.
		WYPoint energyCenter = WYPoint.makeZero();
		String imageName = "";
		switch (type) {
		case 2:
			// 血
			energyCenter = WYPoint.make(240f / Constant.F_SMALL_SCALE,
					78.34f / Constant.F_SMALL_SCALE);
			imageName = "wiki_enemy_blood.png";

			break;

		default:
			// 速度
			energyCenter = WYPoint.make(223f / Constant.F_SMALL_SCALE,
					45.805f / Constant.F_SMALL_SCALE);
			imageName = "wiki_enemy_speed.png";
			break;
		}

		for (int i = 0; i < energyValue; i++) {
			Sprite node = ZwoptexManager.makeSprite("wiki_enemy", imageName,
					texture);
			node.setPosition(energyCenter);
			energyCenter = WYPoint.make(energyCenter.x + SPACE
					/ Constant.F_SMALL_SCALE, energyCenter.y);
			addChild(node);
			node.autoRelease();
		}
	}

	/**
	 * The argument is used as an alpha. Anything but 255 is cut to 80 percent, e.g. 200 gives 160,
	 * while 255 shows both labels fully opaque. Both labels must exist, so onEnters has to run
	 * first.
	 */
	public void setOpacity(float _scale) {

		if (_scale != 255) {
			towerNameTTF.setAlpha((int) (_scale * 0.8f));
			attackNameTTF.setAlpha((int) (_scale * (0.8f)));
		} else {

			towerNameTTF.setAlpha(255);
			attackNameTTF.setAlpha(255);

		}

	}

}
