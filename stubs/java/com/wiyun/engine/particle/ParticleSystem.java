/*
 * Stand-in for WiEngine's ParticleSystem (the engine can't be had): an emitter. It draws and emits
 * nothing; it keeps the particle count and life the game reads back.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int particleCount;
	private float life;

	protected ParticleSystem(int particleCount) {
		this.particleCount = particleCount;
	}

	public int getParticleCount() {
		return particleCount;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
	}

	public float getLife() {
		return life;
	}

	public void setEmissionRate(float rate) {
	}

	public void setTexture(Texture2D texture) {
	}

	public void setRadialAccelerationVariance(float accel, float variance) {
	}

	public void setTangentialAccelerationVariance(float accel, float variance) {
	}

	public void setParticleGravity(float x, float y) {
	}

	public void setSpeedVariance(float speed, float variance) {
	}

	public void setStartColorVariance(float r, float g, float b, float a, float rVar, float gVar, float bVar, float aVar) {
	}
}
