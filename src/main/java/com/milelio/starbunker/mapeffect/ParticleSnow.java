package com.milelio.starbunker.mapeffect;

import com.wiyun.engine.particle.ParticleSystem;

/**
 * The snow emitter of the weather layer: 200 flakes, each living about 4 s, falling from the top.
 * STSnowLayer sets the rest.
 */
public class ParticleSnow extends ParticleSystem {

	protected ParticleSnow() {
		super(200);
		setLifeVariance(4.0f, 1.0f);
	}

	public static ParticleSystem make() {
		return new ParticleSnow();
	}
}
