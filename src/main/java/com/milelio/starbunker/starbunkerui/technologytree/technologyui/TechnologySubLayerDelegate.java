/*
 * Single callback answering, for a given grade, whether the main base qualifies.
 */
package com.milelio.starbunker.starbunkerui.technologytree.technologyui;

/**
 * 
 * @describe 技术科技的滑动层代理
 */
public interface TechnologySubLayerDelegate {
	
	boolean isMainBaseCanGrade(int grade);
}
