/*
 * Runs a vertical carousel of wiki cards, towers or enemies, where up to five visible cards sit on
 * a half circle of angles 0 to 180. initWithArray stores the flag, list and center point, then
 * builds a background, one card per list row and a 0.01 s timer calling updata. A drag sets
 * f_angle, which updata shrinks each tick and adds to the five cards from _index. A card leaving
 * the arc calls change, so the card five places away takes its angle. On release the middle card
 * is snapped to 90 degrees.
 */
package com.milelio.starbunker.starbunkerui.wiki;

import android.view.MotionEvent;

import com.milelio.starbunker.R;
import com.milelio.starbunker.tools.Constant;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 名称：		百科图层
 * 功能：		炮台 投降疆域 怪兽等 普步轮转图层
 */
public class WiKIFigureLayer extends Layer implements WiKIFigureSpriteDelegate {

	/**
	 * Both limits are 5, and the index arithmetic in change (plus or minus 5) and wyTouchesEnded
	 * (plus 2) relies on that window size.
	 */
	final int TOWER_NUMBER = 5;
	final int SHOW_NUMBER = 5;

	public List<String[]> array = null;// 用来接收组数组

	Texture2D texture = null;

	public boolean isTower;
	public boolean isOnEnter;

	List<WiKIFigureSprite> sprites = new ArrayList<WiKIFigureSprite>();

	String zwoptexNameEnemy = "wiki_enemy";
	String zwoptexName = "main_wiki";

	public WYPoint lasPoint;
	public WYPoint point;
	public boolean isTouchMove;
	public boolean isTouchFirst;
	public boolean _isStop;
	/**
	 * Index in sprites of the first visible card; the window runs _index, _index+1 and onward,
	 * wrapping past the end, and its middle card is _index+2.
	 */
	public int _index;
	public int _figureCount;
	double startTime;
	float f_angle;

	final float FRICTION_SPEED = 0.8f;

	public WiKIFigureLayer() {}

	public void updata(float p) {
		// 惯性
		if (!_isStop) {
			// Each tick keeps 80 percent: a step of 12 moves the cards 9.6, then 7.68, and once it
			// falls to 0.5 or below the motion stops. This runs only between touch begin and touch
			// end, since wyTouchesEnded sets _isStop.
			f_angle *= FRICTION_SPEED;

			if (Math.abs(f_angle) <= 0.5f) {
				f_angle = 0;
			} else {
				int i = _index;
				WiKIFigureSprite sp;
				for (int count = 0; count < Math.min(SHOW_NUMBER, _figureCount); count++) {
					sp = sprites.get(i);
					sp.updata(f_angle);

					if (i >= _figureCount - 1) {
						i = 0;
					} else {
						i++;
					}
				}
			}
		}
	}

	public void addTowerWithArray(List<String[]> array, WYPoint point) {
		WiKIFigureSprite sp;

		WYRect frame;
		if (!isTower) {
			frame = ZwoptexManager.getFrameRect("main_wiki", "wiki_enemy.png");
		} else {
			frame = ZwoptexManager.getFrameRect("main_wiki", "wiki_tower.png");
		}

		_figureCount = array.size();

		int count = (_figureCount < SHOW_NUMBER) ? _figureCount : SHOW_NUMBER;// 最多显示5个对象

		// With five slots the step is 36 degrees. The offsets below put cards 0 to 4 at 18, 54,
		// 90, 126 and 162 degrees, since setAngle wraps 198 and 234 down by 180, so card 2 starts
		// in the middle.
		float angle = 180.0f / SHOW_NUMBER;

		int i = 0;
		for (; i < count; i++) {// 在第五个停下

			if (isTower) {
				sp = new WiKITowerFigureSprite(texture);
			} else {
				sp = new WiKIEnemyFigureSprite(texture);
			}

			sp.setTextureRect(frame);
			sp.setDelegate(this);
			sp.setisShow(true);
			sp.setData(array.get(i));
			sp.setCentertPoint(point);
			sp.setPosition(point);
			sp.setHeight(140 * Constant.scaleY);
			sp.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			sp.onEnters();

			// The tag is the card's index in sprites, which the card hands back through change.
			addChild(sp, 0, i);
			sprites.add(sp);

			if (0 == i) {
				sp.setAngle(3 * angle + 90);
			} else if (1 == i) {
				sp.setAngle(4 * angle + 90);
			} else if (2 == i) {
				sp.setAngle(90);
			} else if (3 == i) {
				sp.setAngle(angle + 90);
			} else if (4 == i) {
				sp.setAngle(2 * angle + 90);
			}

		}

		if (_figureCount > TOWER_NUMBER) {

			// Cards past the fifth start hidden, with no angle and no move flag, until change
			// brings them in.
			for (i = 5; i < _figureCount; i++) {
				if (isTower) {
					sp = new WiKITowerFigureSprite(texture);
				} else {
					sp = new WiKIEnemyFigureSprite(texture);
				}

				sp.setTextureRect(frame);
				sp.setisShow(false);
				sp.setCentertPoint(point);
				sp.setPosition(point);
				sp.setDelegate(this);
				sp.setHeight(140 * Constant.scaleY);
				sp.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
				sp.setData(array.get(i));

				sp.setVisible(false);
				sp.onEnters();
				addChild(sp, 0, i);
				sprites.add(sp);

			}

		}
	}

	/**
	 * Going back picks the card five places earlier and going on picks the one five places later,
	 * both wrapping. With seven cards, card 0 dropping below 0 degrees picks card 5, which takes
	 * card 0's wrapped angle (e.g. 178), and _index moves from 0 to 1.
	 */
	public void change(int index, boolean next, float angle) {

		int i;
		if (!next) {
			i = index - 5;
			if (i < 0) {
				i = i + _figureCount;
			}

			if (_index == 0) {
				_index = _figureCount - 1;
			} else {
				_index--;
			}

		} else {
			i = index + 5;
			if (i >= _figureCount) {
				i = i - _figureCount;
			}

			if (_index >= _figureCount - 1) {
				_index = 0;
			} else {
				_index++;
			}

		}

		WiKIFigureSprite sprite = sprites.get(i);
		sprite.change(angle);
	}

	public void removeLayer() {
		super.removeAllChildren(true);
		this.removeAllChildren(true);
	}

	public boolean wyTouchesBegan(MotionEvent event) {
		_isStop = false;
		isTouchMove = false;
		return super.wyTouchesBegan(event);
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		isTouchMove = true;
		WYPoint point = convertTouchToNodeSpace(event);
		// Time in seconds with millisecond precision; after a gap of more than 0.2 s this
		// just records the point.
		double sec = System.currentTimeMillis() / 1000.0;
		if (sec - startTime > 0.2) {
			startTime = sec;
			lasPoint = point;
			return false;
		} else {

			startTime = sec;

			if (lasPoint != null) {
				// The y change between the last two move events becomes the step, e.g. 30 then 18
				// gives 12 degrees.
				f_angle = lasPoint.y - point.y;
			}
			lasPoint = point;

			return super.wyTouchesMoved(event);
		}
	}

	public boolean wyTouchesEnded(MotionEvent event) {

		_isStop = true;
		// Card _index+2, wrapped, is the middle slot; all visible cards shift by what it lacks to
		// reach 90 degrees, e.g. an angle of 80 shifts them by 10.
		int index = _index + 2;
		if (index >= _figureCount) {
			index = index - _figureCount;
		}

		WiKIFigureSprite sp = sprites.get(index);

		float temp = 90 - sp.getAngle();
		
		if(temp != 0){
			int i = _index;
			
			for (int count = 0; count < Math.min(SHOW_NUMBER, _figureCount); count++) {
				sp = sprites.get(i);
				sp.updata(temp);

				if (i >= _figureCount - 1) {
					i = 0;
				} else {
					i++;
				}
			}
		}
		
		return super.wyTouchesEnded(event);
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return wyTouchesEnded(event);
	}

	public WiKIFigureLayer initWithArray(boolean isTower,
			List<String[]> listTower, WYPoint point) {
		this.setTouchEnabled(true);

		this.f_angle = 0;
		this.isTower = isTower;
		this.array = listTower;
		this.point = point;
		onEnter_();
		return this;
	}

	public void onEnter_() {
		if (!isOnEnter) {
			isOnEnter = true;
			sprites.clear();

			// The enemy atlas is registered here because enemy cards build their sprites from it
			// in onEnters.
			ZwoptexManager.addZwoptex(zwoptexNameEnemy, R.raw.wiki_enemy);

			texture = Tools.makeTexture("main_wiki");
			texture.autoRelease();
			// add bg
			Sprite sprite;
			if (isTower) {
				sprite = ZwoptexManager
						.makeSprite(zwoptexName, "tower.png", texture);
			} else {
				sprite = ZwoptexManager
						.makeSprite(zwoptexName, "enemy.png", texture);
			}
			sprite.setAnchorPercent(0.5f, 0.5f);
			sprite.scale(Constant.scaleY * Constant.F_SMALL_SCALE);
			sprite.setPosition(Constant.screenWidth * 0.5f,
					sprite.getHeight() * Constant.scaleY * Constant.F_SMALL_SCALE);
			sprite.autoRelease();
			addChild(sprite);

			addTowerWithArray(array, point);

			TargetSelector tf = new TargetSelector(this, "updata(float)",
					new Object[] { 0f });
			schedule(tf, 0.01f);
		}
	}

	public void dealloc() {
		if (array != null) {
			// array is the caller's own list, stored by initWithArray, so this clear empties the
			// list the caller passed in.
			array.clear();
			array = null;
		}
		removeAllChildren(true);
	}

}
