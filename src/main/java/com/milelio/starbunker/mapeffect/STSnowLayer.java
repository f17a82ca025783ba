/*
 * Sets up a snow particle emitter on this layer at z 10, tuned for life, gravity, speed, rotation,
 * color variance and the "snow" texture. It finishes by placing the emitter at (400, 768). Nothing
 * in this class calls onEnters.
 */
package com.milelio.starbunker.mapeffect;

import com.milelio.starbunker.tools.Tools;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.particle.ParticleSystem;
import com.wiyun.engine.types.WYPoint;

public class STSnowLayer extends Layer {

	void onEnters()

	{
		ParticleSystem emitter_ = ParticleSnow.make();
		addChild(emitter_, 10);

		WYPoint p = WYPoint
				.make(emitter_.getPositionX(), emitter_.getPositionY());
		emitter_.setPosition(p.x, p.y - 110);

		emitter_.setLifeVariance(1.5f, 1.0f);
		// Tilts the emitter 20 degrees.
		emitter_.setRotation(-20);
		emitter_.setRadialAccelerationVariance(0.00f, 0.00f);
		emitter_.setTangentialAccelerationVariance(0, 0);
		emitter_.setParticleGravity(0, -10);
		emitter_.setSpeedVariance(300, 30);

		emitter_.setStartColorVariance(0.9f, 0.9f, 0.9f, 1.0f, 0, 0, 0.1f, 0);
		// Dividing the particle count by the life span makes emission replace the whole pool once
		// per life: 100 particles living 2 seconds gives 50 per second.
		emitter_.setEmissionRate(emitter_.getParticleCount()
				/ emitter_.getLife());
		emitter_.setTexture(Texture2D.makeFilePNG(Tools.getResString("snow", 0)));
		emitter_.setPosition(400, 768);
	}

}
