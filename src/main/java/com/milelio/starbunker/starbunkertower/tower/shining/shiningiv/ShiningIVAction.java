/*
 * Subclass of TowerActionClass with no behaviour of its own; ShiningIVTower builds its action from
 * it.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerActionClass;

public class ShiningIVAction extends TowerActionClass {
    public ShiningIVAction() {
        super();
    }
};
