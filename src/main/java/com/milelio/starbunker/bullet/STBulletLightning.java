/*
 * Only marks the bullet alive with a five-step life. It has no sprite or movement.
 */
package com.milelio.starbunker.bullet;

public class STBulletLightning   extends STBulletNode{

	@Override
	public void onEnter() {
		isDied = false;
		data.lifeCycle = 5;
		
	}
}
