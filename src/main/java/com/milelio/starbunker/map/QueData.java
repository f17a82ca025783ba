/*
 * Holds one search-queue entry: cell, coordinates, steps and priority.
 */
package com.milelio.starbunker.map;

public class QueData {
	public int  step;
	public int state;
	public int w;
	public int  x;
	public int  y;
}
