/*
 * Callbacks a prop layer uses to trigger its effect and report its removal.
 */
package com.milelio.starbunker.Props;

public interface STPropsLayerDelegate {
	void deleteProps();//代理
	void attack();//代理
}
