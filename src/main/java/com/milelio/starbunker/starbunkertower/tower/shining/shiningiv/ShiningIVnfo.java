/*
 * Subclass of TowerInfoClass whose only member is a constructor that calls the parent one.
 */
package com.milelio.starbunker.starbunkertower.tower.shining.shiningiv;

import com.milelio.starbunker.starbunkertower.towerclass.TowerInfoClass;

public class ShiningIVnfo  extends TowerInfoClass{
    public ShiningIVnfo()
    {
        super();
    }

}
