/*
 * One effect frame: its picture rectangle and offset, plus a placement map keyed by the direction
 * ordinal as a string.
 */
package com.milelio.starbunker.starbunkertower.towereffect;

import com.milelio.starbunker.picclass.PicNode;

import java.util.Map;

public class TowerEffectNode {
	PicNode picNode;
	Map<String, TowerEffectInfoNode> infoDict;

	public TowerEffectNode() {

	}
}
