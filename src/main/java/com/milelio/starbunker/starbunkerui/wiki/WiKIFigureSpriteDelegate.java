/*
 * Lets a card that left the arc have the layer swap in another card at the same angle.
 */
package com.milelio.starbunker.starbunkerui.wiki;

public interface WiKIFigureSpriteDelegate {

	void change(int tag, boolean next, float angle);
	
}
