/*
 * Callback the panel's owner implements; back calls soundSettingDisAppear with the closing panel.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.option;

public interface SoundSettingSpriteDelegate {

	public void soundSettingDisAppear(SoundSettingSprite soundSetting);
	public void resumMusic();
}
