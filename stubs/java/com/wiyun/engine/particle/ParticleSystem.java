/*
 * Stand-in for WiEngine's ParticleSystem (the engine can't be had): an emitter. It draws and emits
 * nothing; it keeps its settings.
 */
package com.wiyun.engine.particle;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

public class ParticleSystem extends Node {
	private final int particleCount;
	private float life;
	private float lifeVariance;
	private float emissionRate;
	private Texture2D texture;

	protected ParticleSystem(int particleCount) {
		this.particleCount = particleCount;
	}

	public int getParticleCount() {
		return particleCount;
	}

	public void setLifeVariance(float life, float variance) {
		this.life = life;
		this.lifeVariance = variance;
	}

	public float getLife() {
		return life;
	}

	public float getLifeVariance() {
		return lifeVariance;
	}

	public void setEmissionRate(float rate) {
		emissionRate = rate;
	}

	public float getEmissionRate() {
		return emissionRate;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	public Texture2D getTexture() {
		return texture;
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
