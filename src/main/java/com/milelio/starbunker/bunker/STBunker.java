/*
 * STBunker is a sprite that draws a bunker from texture rects read from a CSV file. It adds four
 * fading corner overlays and four bobbing arrow markers, one per tower slot. Placing a tower into
 * a slot hides that slot's arrow and records the tower id; removing it shows the arrow again and
 * resets the corner image. fireAt turns a direction into one of six fire points, takes a free one
 * nearby, and shows a short flashing muzzle sprite that a scheduled callback removes later. init
 * must run first, because it builds rectDic and actionFade, which addBunker and removeTowerAt
 * depend on.
 */
package com.milelio.starbunker.bunker;

import com.milelio.starbunker.R;
import com.milelio.starbunker.configclass.ConfigClass;
import com.milelio.starbunker.maincontrol.STTextureCache;
import com.milelio.starbunker.map.STMapPoint;
import com.milelio.starbunker.picclass.PicNode;
import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.actions.Repeat;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;
import com.wiyun.engine.utils.ZwoptexManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 地堡：四个角可放置炮台，并按方向显示开火效果
 */
public class STBunker extends Sprite {

	/**
	 * TAG_ATTACT is the z-order for arrows and the base tag for fire sprites (tags 10..15).
	 * TAG_POINT is the base tag for arrows (tags 20..23), so the two tag ranges never overlap.
	 */
	final int TAG_ATTACT = 10;
	final int TAG_POINT = 20;

	/**
	 * Only the first four entries are read, by containMapPoint, so the list needs at least four
	 * points before fireAt is called.
	 */
	public List<STMapPoint> bParray;
	/**
	 * Indexed by corner slot 0..3 after placeTowerAt/removeTowerAt have remapped the caller's
	 * index.
	 */
	boolean isPlaced[] = new boolean[4];
	int towerID[] = new int[4];
	boolean isFire[] = new boolean[8];

	RepeatForever actionFade;
	Map<String, WYRect> rectDic;

	/**
	 * Corner overlay sprites, created in addBunker. Entry i uses the rect rBunker<i>.png and sits
	 * at cornerPoint[i].
	 */
	Sprite[] cornerSp = new Sprite[4];
	WYPoint[] cornerPoint = new WYPoint[] {
			WYPoint.make(103, 120),
			WYPoint.make(103, 58),
			WYPoint.make(32, 58),
			WYPoint.make(34, 120),
	};
	/**
	 * The six fire-point positions for marine towers, in the bunker's local coordinates and
	 * indexed by the fire point d (0..5). dirPointF and dirPointR are the matching tables for
	 * firebat and shining.
	 */
	WYPoint[] dirPoint = new WYPoint[] {
			WYPoint.make(120, 93),
			WYPoint.make(119, 55),
			WYPoint.make(92, 38),
			WYPoint.make(43, 38),
			WYPoint.make(16, 57),
			WYPoint.make(15, 98)
	};

	WYPoint[] dirPointF = new WYPoint[] {
			WYPoint.make(120, 92),
			WYPoint.make(113, 55),
			WYPoint.make(92, 38),
			WYPoint.make(43, 38),
			WYPoint.make(22, 57),
			WYPoint.make(15, 91)
	};

	WYPoint[] dirPointR = new WYPoint[] {
			WYPoint.make(120, 92),
			WYPoint.make(113, 55),
			WYPoint.make(92, 38),
			WYPoint.make(43, 38),
			WYPoint.make(22, 57),
			WYPoint.make(15, 91)
	};
	/**
	 * Arrow positions per slot, a little above the matching cornerPoint entry.
	 */
	WYPoint[] posPoint = new WYPoint[] {
			WYPoint.make(101, 130),
			WYPoint.make(101, 71),
			WYPoint.make(32, 71),
			WYPoint.make(34, 130),
	};

	Texture2D texture = null;
	String zwoptexName = "bunker";

	public STBunker(Texture2D texture) {
		super(texture);

	}

	/**
	 * 将某位置设为未放置
	 * @param i 位置
	 */
	public void setisPlaced(int i){
		// Clears only the flag, using the raw slot with no remapping; the arrow and towerID are
		// left as they are.
		this.isPlaced[i] = false;
	}

	/**
	 * 获得某位置炮台的ID
	 * @param i 位置
	 * @return 炮台ID
	 */
	public int getTowerID(int i){
		return this.towerID[i];
	}

	/**
	 * 增加四个点
	 */
	public void addFourPoint(){
		for (int i=0; i<4; i++) {
			texture = STTextureCache.shareCache().getTowerTextureWithId("bunker");
			ZwoptexManager.addZwoptex(zwoptexName, R.raw.bunker);
			Sprite sp = ZwoptexManager.makeSprite(zwoptexName, "bunkArrow.png", texture);
			sp.setPosition(this.posPoint[i]);
			sp.setAlpha(0xff);

			// 箭头原地上下跳动
			IntervalAction aimove = (IntervalAction) JumpBy.make(1, 0, 0, 8, 1).autoRelease();
			IntervalAction rever = (IntervalAction) aimove.reverse().autoRelease();
			IntervalAction seq = (IntervalAction) Sequence.make(aimove, rever).autoRelease();
			Action rep = RepeatForever.make(seq).autoRelease();
			sp.runAction(rep);
			
			// The tag i+TAG_POINT lets showPoint and removePoint find the arrow by slot.
			addChild(sp, TAG_ATTACT, i+TAG_POINT);
		}
	}

	/**
	 * 隐藏某位置的箭头
	 * @param index 那个点
	 */
	public void showPoint(int index){
		// Sets the arrow's alpha to 0, which hides it. index must be 0..3 and addFourPoint must
		// already have run, or getChild finds nothing.
		Node nd = getChild(index+TAG_POINT);
		Sprite.from_2(nd.getPointer()).setAlpha(0);
	}

	/**
	 * 重新显示某位置的箭头
	 * @param index 那个点
	 */
	public void removePoint(int index){
		Node nd = getChild(index+TAG_POINT);
		// Sets the arrow's alpha back to fully opaque.
		Sprite.from_2(nd.getPointer()).setAlpha(0xff);
	}

	/**
	 * 点数组是否包含地图上某个点
	 * @param p 地图上的那个点
	 * @return 返回map中哪个点
	 */
	public int containMapPoint(STMapPoint p){
		// Linear scan that returns the first of the four slots whose x and y both equal p's, or -1
		// if none match.
		int i=0;
		for(i=0;i<4;i++){
			STMapPoint pp = bParray.get(i);
			if (pp.x == p.x && pp.y == p.y) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 根据key，返回id
	 * @param key 炮台类型
	 * @return id，未知类型为-1
	 */
	public int  towerIDWithKey(String key){
		int id = -1;
		// Matches on prefix, so for example "marine2" gives 0.
		if (key.startsWith("marine")) {
			id = 0;
		}else if (key.startsWith("firebat")){
			id = 1;
		}else if (key.startsWith("shining")) {
			id = 2;
		}
		return id;
	}

	/**
	 * 根据key，返回炮弹文件名
	 * @param key 炮台类型，返回炮弹文件名
	 * @return 文件名
	 */
	public String towerImgFileWithKey(String key){
		String imgName = "";
		if (key.startsWith("marine")) {
			imgName = "gunBunker";
		}else if (key.startsWith("firebat")){
			imgName = "fireBunker";
		}else if (key.startsWith("shining")) {
			imgName = "ghostBunker";
		}
		return imgName;
	}

	/**
	 * 在某位置放置炮台，位置先换算为地堡角的序号
	 * @param key 炮台类型
	 * @return 该位置已有炮台时返回false
	 */
	public boolean placeTowerAt(int index , String key){
		// Maps the caller's index to a corner slot: 0→2, 1→1, 2→3, 3→0. Other values pass through
		// unchanged but must still be 0..3 to index the arrays. Example: placeTowerAt(0,
		// "firebat") sets isPlaced[2], sets towerID[2] to 1 and hides arrow tag 22.
		switch (index) {
		case 0:
			index = 2;
			break;
		case 1:
			index = 1;
			break;
		case 2:
			index = 3;
			break;
		case 3:
			index = 0;
			break;
		default:
			break;
		}
		// A second placement into the same slot is rejected before any state changes.
		if (isPlaced[index]) {
			return false;
		}
		showPoint(index);
		
		isPlaced[index] = true;
		towerID[index] = towerIDWithKey(key);
		return true;
	}

	/**
	 * 移除某位置的炮台，位置先换算为地堡角的序号
	 * @param key 炮台类型
	 * @return 该位置没有炮台时返回false
	 */
	public boolean removeTowerAt(int index , String key){
		switch (index) {
		case 0:
			index = 2;
			break;
		case 1:
			index = 1;
			break;
		case 2:
			index = 3;
			break;
		case 3:
			index = 0;
			break;
		default:
			break;
		}
		if (!isPlaced[index]) {
			return false;
		}
		removePoint(index);
		isPlaced[index] = false;
		towerID[index] = -1;
		// Puts the corner sprite back on its rBunker<slot>.png rect; addBunker must have run.
		cornerSp[index].setTextureRect(this.rectDic.get(String.format("rBunker%d.png", index)));
		return true;
	}

	/**
	 * 返回攻击矩阵
	 * @param dirction 方向
	 * @return int attacr array 攻击方向
	 */
	public List<Integer> attackArrayWithDirction(int dirction){
		// Integer math, capped at 5. dirction 20 gives 200/45 = 4; dirction 30 gives 300/45 = 6,
		// capped to 5. The result is a one-element list.
		int hour = dirction * 10;
		int d = hour / 45;
		List<Integer> array = new ArrayList<Integer>();
		if (d > 5 ) {
			d = 5;
		}
		array.add(d);
		return array;
	}

	/**
	 * 得到方向：依次尝试该方向及相邻方向，返回第一个空闲的开火点
	 * @param i 方向
	 * @return 开火点序号，全部占用时为-1
	 */
	public int getFirePointIndex(int i){
		// Candidates are tried in the order i, i-1, i+1, i-2, i+2, wrapping modulo 6. For i=0 that
		// is 0,5,1,4,2; for i=5 it is 5,4,0,3,1.
		int index[] = new int[] {
				i,
				i-1<0?6+i-1:i-1,
				i+1>=6?i+1-6:i+1,
				i-2<0?6+i-2:i - 2,
				i+2>=6?i+2-6:i+2
		};
		for (int j = 0; j < index.length; j++) {
			// A point is free when no child carries tag index+10. Fire sprites keep that tag until
			// their removal callback runs.
			Node n = getChild(index[j]+TAG_ATTACT);
			if (n == null) {
				return index[j];
			}
		}
		return -1;
	}

	/**
	 * @param key 炮弹类型，发射什么炮弹
	 */
	public void fireAt(STMapPoint p , String key , int dirction){
		if (containMapPoint(p) < 0) {
			return;
		}
		// Same direction-to-point math as attackArrayWithDirction.
		int hour = dirction * 10;
		int d = hour / 45;
		if (d > 5 ) {
			d = 5;
		}
		d = getFirePointIndex(d);
		if (d < 0) {
			return;
		}
		texture = STTextureCache.shareCache().getTowerTextureWithId("bunker");
		ZwoptexManager.addZwoptex(zwoptexName, R.raw.bunker);
		// The image name is the key's prefix plus the point index, for example gunBunker3.png.
		Sprite sp = ZwoptexManager.makeSprite(zwoptexName, String.format("%s%d.png", towerImgFileWithKey(key) , d), texture);
		addChild(sp, 8, d+TAG_ATTACT);

		if (key.startsWith("marine")) {
			sp.setPosition(this.dirPoint[d]);
		}else if (key.startsWith("firebat")){
			sp.setPosition(this.dirPointF[d]);
		}else if (key.startsWith("shining")) {
			sp.setPosition(this.dirPointR[d]);
		}
		if (key.startsWith("marine")) {
			// Marine: three 0.05s in/out flashes take 0.3s, and removal is scheduled at 0.4s,
			// after the animation ends.
			sp.setAlpha(0x00);
			FadeIn f = FadeIn.make(0.05f);
			FadeOut f01 = FadeOut.make(0.05f);
			IntervalAction seq = (IntervalAction) Sequence.make(f, f01).autoRelease();
			Repeat rep =  (Repeat) Repeat.make(seq, 3).autoRelease();
			sp.runAction(rep);
			f01.autoRelease();
			f.autoRelease();
			// The signature string must exactly match removeFromParentAndCleanup below for the
			// scheduled call to resolve.
			scheduleOnce(new TargetSelector(this, "removeFromParentAndCleanup(float, com.wiyun.engine.nodes.Sprite, boolean)", new Object[]{0.0001f , sp ,true}) , 0.4f);
		}else if (key.startsWith("firebat") || key.startsWith("shining")) {
			// Firebat and shining: a single 0.25s + 0.25s flash lasting 0.5s, removed at 0.6s.
			sp.setAlpha(0x00);
			FadeIn f = FadeIn.make(0.25f);
			FadeOut f01 = FadeOut.make(0.25f);
			IntervalAction seq = (IntervalAction) Sequence.make(f, f01).autoRelease();
			Repeat rep =  (Repeat) Repeat.make(seq, 1).autoRelease();
			sp.runAction(rep);
			f01.autoRelease();
			f.autoRelease();
			scheduleOnce(new TargetSelector(this, "removeFromParentAndCleanup(float, com.wiyun.engine.nodes.Sprite, boolean)", new Object[]{0.0001f , sp ,true}) , 0.6f);
		}

	}

	/**
	 * 开火效果结束后移除精灵
	 */
	public void removeFromParentAndCleanup(float num, Sprite sp , boolean ifsp) {

		if (sp != null) {
			sp.removeAllChildren(true);
			// Detaching the sprite frees its tag, so getFirePointIndex can reuse that fire point.
			sp.getParent().removeChild(sp, ifsp);
			sp.autoRelease();
		}
	}

	public void addBunker(){
		// Corner overlays use a separately loaded PNG, while the bunker itself switches to the
		// Bunker.png rect within its own texture.
		Texture2D texture2 = Texture2D.makeFilePNG(Tools.getResString("bunker", 0));
		setTextureRect(rectDic.get("Bunker.png"));
		for (int i=0; i<4; i++) {


			cornerSp[i] = Sprite.make(texture2, rectDic.get(String.format("rBunker%d.png", i)));
			addChild(cornerSp[i]);
			cornerSp[i].setPosition(this.cornerPoint[i]);
		}
		for (int i=0; i<4; i++) {
			// Each corner runs its own copy, so the actionFade template is never run directly.
			Action actionCopyFade = actionFade.copy();
			cornerSp[i].runAction(actionCopyFade);
			actionCopyFade.autoRelease();
		}
		addFourPoint();
	}

	/**
	 * 初始化
	 */
	public void onEnters() {
		texture = getTexture();
		String csv = "bunker.csv";
		// Loads frame rects from bunker.csv and converts each PicNode into a WYRect under the same
		// frame name.
		Map<String, PicNode> playanimationRectDic = ConfigClass.CreatePicNodeArrayByConfigForAssets(csv);
		rectDic = new HashMap<String, WYRect>();
		Iterator iter = playanimationRectDic.keySet().iterator();
		while (iter.hasNext()) {
			String key = (String) iter.next();
			PicNode tmp = playanimationRectDic.get(key);

			WYRect tmpRect = WYRect.make(tmp.x, tmp.y, tmp.w, tmp.h);
			this.rectDic.put(key, tmpRect);
		}

		// A one-second pulse (0.5s in, 0.5s out), repeated forever, used by the corner overlays.
		FadeIn f01 = FadeIn.make(0.5f);
		FadeOut f02 = FadeOut.make(0.5f);
		Sequence actionFadeSeqence = Sequence.make(f01,f02);
		actionFade = RepeatForever.make(actionFadeSeqence);
		addBunker();
	}

	// init make
	public STBunker init(){
		onEnters();
		return this;

	}

	public void onExits() {
		// Detaches from the parent, removes the children with cleanup, then clears rectDic and
		// actionFade. removeTowerAt and addBunker need onEnters to run again before they can be
		// used.
		super.onExit();
		if (this.getParent() != null) {
			getParent().removeChild(this, true);
		}
		this.removeAllChildren(true);
		dealloc();
	}

	public void dealloc(){
		this.actionFade = null;
		if (this.rectDic != null) {
			rectDic.clear();
			rectDic = null;
		}
	}
}
