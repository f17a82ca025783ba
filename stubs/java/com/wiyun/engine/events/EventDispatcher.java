/* Stand-in for WiEngine's EventDispatcher (the engine can't be had): the Director hands touches to touch-enabled nodes; removing a node's handler turns its touches off. */
package com.wiyun.engine.events;

import com.wiyun.engine.nodes.Node;

public class EventDispatcher {
	private static final EventDispatcher instance = new EventDispatcher();

	public static EventDispatcher getInstance() {
		return instance;
	}

	public void removeTouchHandler(Node node) {
		node.setTouchEnabled(false);
	}
}
