/*
 * Empty info subclass; the VirginIV towers fill it through the inherited initWithInfo.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virginiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class VirginIVInfo extends TowerInfoClass {

}
