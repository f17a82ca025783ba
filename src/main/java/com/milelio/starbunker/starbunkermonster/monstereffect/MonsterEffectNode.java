/*
 * One animation frame of an effect, as read from config.
 */
package com.milelio.starbunker.starbunkermonster.monstereffect;

public class MonsterEffectNode 
{
	    public int    index;
		public String picName;
		/**
		 * px, py, pw and ph give the frame's source rectangle on the texture. off_x and off_y are
		 * added to the draw position by the base ShowEffect.
		 */
		public int    px;
		public int    py;
		public int    x;
		public int    y;
		public int    pw;
		public int    ph;
		public int    source_w;
		public int    source_h;
		public float  off_x;
		public float  off_y;
}
