/*
 * Callback from STModeTypeLayer.easyOrHard, receiving the mode just stored in STLogic.
 */
package com.milelio.starbunker.starbunkerui.mainmenu.eatrth;

import com.milelio.starbunker.maincontrol.STLogic;

//=================================================================//
/**
 * STModeTypeLayerDelegate
 * 选择过程回调
 */
//=================================================================//
public interface STModeTypeLayerDelegate {
    void setGameMode(STLogic.Modetype type);
}
