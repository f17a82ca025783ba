package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

/**
 * 地球界面和选择塔的界面通讯
 */
public interface STMainMenuLevelSpriteDelegate {
	/**
	 * 跳转到选择塔界面
	 */
	public void startToselectTower(int levelId) ;
}
