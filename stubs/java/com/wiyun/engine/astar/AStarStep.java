/* Stand-in for WiEngine's AStarStep (the engine can't be had): one step of a path, a map cell. */
package com.wiyun.engine.astar;

public class AStarStep {
	public int x;
	public int y;
}
