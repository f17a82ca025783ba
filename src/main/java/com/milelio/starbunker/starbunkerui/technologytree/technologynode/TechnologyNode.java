/*
 * Plain data holder for one technology entry, with public fields and no behaviour.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologynode;

public class TechnologyNode {
	/** TechnologyNode Info **/
	public String key; // 名字
	public String desc;
	public String warning;
	public int price; // price
	public int grade;
	public int mainBaseGrade;
	public boolean isOpen;
	
}
