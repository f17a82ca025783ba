/*
 * Plain mutable record for one image frame: its index, position, size, source size, offsets and
 * picture name.
 */
package com.milelio.starbunker.picclass;

public class PicNode {
	public int index;
	public int x;
	public int y;
	public int w;
	public int h;
	public int source_w;
	public int source_h;
	public float off_x;
	public float off_y;
	public float map_off_x;
	public float map_off_y;
	public String picName;

	

	/**
	 * Only returns this, so creation can be chained.
	 */
	public PicNode init() {
		return this;	
	}

}
