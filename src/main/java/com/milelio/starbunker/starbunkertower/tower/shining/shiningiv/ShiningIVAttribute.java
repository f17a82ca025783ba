/*
 * Subclass of TowerAttributeClass that adds nothing beyond calling the parent constructor.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerAttributeClass;

public class ShiningIVAttribute extends TowerAttributeClass {
    public ShiningIVAttribute() {
        super();
    }
}
