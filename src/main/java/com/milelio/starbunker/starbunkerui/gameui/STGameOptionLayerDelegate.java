/*
 * Callback for learning when an STGameOptionLayer has removed itself.
 */
package com.milelio.starbunker.starbunkerui.gameui;

public interface STGameOptionLayerDelegate 
{
	 void gameOptionDidRemoved();
}
