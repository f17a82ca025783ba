/*
 * Builds a level badge for the technology tree. levelSprite picks a built or unbuilt frame from
 * technologytree_ch, positions the badge and adds an LV label once. setBuildStatus later switches
 * an existing badge to the built look by turning both the frame and the label blue.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologynode;

import com.milelio.starbunker.R;
import com.milelio.starbunker.picclass.PicNode;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.Map;

public class LevelSprite extends Sprite {
	Label _towerNameTTF;
	int level;
	boolean _isEnter;
	boolean isBuild;
	String zwoptexName = "technologytree_ch";
	Texture2D texture = null;

	/**
	 * Works as an initializer that returns this, so call it on a sprite made with one of the
	 * constructors. The label colour follows isBuild: blue when built, black otherwise.
	 */
	public LevelSprite levelSprite(WYPoint position,
			Map<String, PicNode> dict, Texture2D texture, int level,
			boolean isBuild) {
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.technologytree_ch);
		String string;
		if (isBuild) {
			string = "blue.png";
		} else {
			string = "bottom_1_un.png";
		}
		WYRect frame = ZwoptexManager.getFrameRect(zwoptexName, string);
		setTextureRect(frame);
		setPosition(position);
		this.level = level;
		this.isBuild = isBuild;
		onEnters();
		return this;

	}

	void onEnters() {
		// The guard stops a second call from adding a second label.
		if (!_isEnter) {
			_isEnter = true;
			// A level of 0 or below gets no label, so setBuildStatus then changes only the frame.
			if (level > 0) {
				_towerNameTTF = Label.make(String.format("LV%d", level), 25.0f,
						"robotica.ttf", 1, 0);
				if (isBuild) {
					_towerNameTTF.setColor(WYColor3B.make(0, 165, 255));
				}

				else {
					_towerNameTTF.setColor(WYColor3B.make(0, 0, 0));
				}
				_towerNameTTF.setAnchorPercent(0.5f, 0.5f);
				_towerNameTTF.scale(0.5f);
				_towerNameTTF.setPosition(getTextureRect().size.width / 2,
						getTextureRect().size.height / 2);
				addChild(_towerNameTTF);
			}
		}
	}

	public LevelSprite(Texture2D tex) {
		super(tex);
	}

	public LevelSprite(Texture2D tex, WYRect texRect) {
		super(tex, texRect);
	}

	public void setBuildStatus(Map<String, PicNode> dict, Texture2D texture) {
		WYRect frame = ZwoptexManager.getFrameRect(zwoptexName, "blue.png");
		setTextureRect(frame); // 添加精灵帧
		if (!(_towerNameTTF == null)) {
			_towerNameTTF.setColor(WYColor3B.make(0,165,255));
		}
	}
}
