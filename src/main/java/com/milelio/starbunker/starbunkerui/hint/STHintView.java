/*
 * Holds no state; its only member is an empty no-argument constructor.
 */
package com.milelio.starbunker.starbunkerui.hint;

public class STHintView {
	/* 游戏中提示用的界面 */

	public STHintView()
	{
		
	}
	
}
