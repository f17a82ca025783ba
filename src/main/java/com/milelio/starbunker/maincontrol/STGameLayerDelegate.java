package com.milelio.starbunker.maincontrol;

/**
 * Callbacks the game logic uses to refresh the arms preview and toggle the pause menu.
 */
public interface STGameLayerDelegate {

	/**
	 * 重新添加武器展示在标题铺
	 * 
	 */
	public void addPreviewArms();
	/**
	 * 暂停游戏菜单按钮是否可用
	 * 
	 * @param enable false 不可用
	 */
	public void setMenuIsEnabled(boolean enable);
}
