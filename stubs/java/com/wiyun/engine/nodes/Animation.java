/* Stand-in for WiEngine's Animation (the engine can't be had): frames given as texture rects, each shown for a time. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;
import java.util.List;

public class Animation {
	final List<WYRect> frames = new ArrayList<WYRect>();
	final List<Float> durations = new ArrayList<Float>();

	public Animation(int id) {
	}

	public void addFrame(float duration, WYRect... rects) {
		for (WYRect r : rects) {
			frames.add(r);
			durations.add(duration);
		}
	}

	public float getDuration() {
		float d = 0;
		for (float f : durations)
			d += f;
		return d;
	}

	/** The frame shown at a time from the start. */
	public WYRect frameAt(float time) {
		for (int i = 0; i < frames.size(); i++) {
			time -= durations.get(i);
			if (time < 0)
				return frames.get(i);
		}
		return frames.get(frames.size() - 1);
	}
}
