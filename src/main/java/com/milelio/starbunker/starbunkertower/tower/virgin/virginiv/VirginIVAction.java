/*
 * Empty tower-action subclass; the VirginIV towers create it and configure it through the
 * inherited initActionWithLayer.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class VirginIVAction extends TowerActionClass{
	
}
