/*
 * Action type built by each of the VirginI towers; it adds nothing to TowerActionClass.
 */
package com.milelio.starbunker.starbunkertower.tower.virgin.virgini;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class VirginIAction extends TowerActionClass {
}
