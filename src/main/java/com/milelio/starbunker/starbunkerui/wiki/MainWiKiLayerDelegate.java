/*
 * Receives the category picked on MainWiKiLayer's menu, one call per tap.
 */
package com.milelio.starbunker.starbunkerui.wiki;

public interface MainWiKiLayerDelegate {

	void showSubDetail(MainWiKiLayer.WIKI_SUB_SYPE_ENUM subype);

}
