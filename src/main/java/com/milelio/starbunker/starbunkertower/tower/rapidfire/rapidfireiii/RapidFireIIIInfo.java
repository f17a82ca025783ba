/*
 * An empty subclass of TowerInfoClass, so all info behaviour comes from the parent.
 */
package com.milelio.starbunker.starbunkertower.tower.rapidfire.rapidfireiii;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class RapidFireIIIInfo extends TowerInfoClass {

}
