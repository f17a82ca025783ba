/*
 * Declares setEnergy, by which an enemy card draws its stat icon rows.
 */
package com.milelio.starbunker.starbunkerui.wiki;

public interface WiKIEnemyFigureSpriteInterface {

	void setEnergy(int type, int energyValue);
	
}
