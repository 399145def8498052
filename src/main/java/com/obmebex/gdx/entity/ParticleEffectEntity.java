/*
 * Wraps a libGDX ParticleEffect as an Entity. Each update moves the effect to the entity's
 * position before advancing it, and draw renders it into the shared batch.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;

public class ParticleEffectEntity extends Entity {

    private ParticleEffect mParticleEffect;

    public ParticleEffectEntity(float x, float y, ParticleEffect particleEffect) {
        this(particleEffect);
        setPosition(x, y);
    }

    public ParticleEffectEntity(ParticleEffect particleEffect) {
        mParticleEffect = particleEffect;
    }

    public float getDuration() {
        float duration = 0;
        int n = mParticleEffect.getEmitters().size;
        for (int i = 0; i < n; i++) {
            // Emitter durations are in milliseconds, and the longest one is returned in seconds.
            // Emitters of 1500 and 800 give 1.5; no emitters give 0.
            float emittorDuration = mParticleEffect.getEmitters().get(i).duration / 1000.0f;
            if (emittorDuration > duration)
                duration = emittorDuration;
        }

        return duration;
    }

    public void setDuration(int duration) {
        mParticleEffect.setDuration(duration);
    }

    public void start() {
        mParticleEffect.start();
    }

    @Override
    public void update(float dt) {
        // Set before the update so particles emitted this frame start at the entity's current
        // position.
        mParticleEffect.setPosition(getX(), getY());
        mParticleEffect.update(dt);
    }

    @Override
    public void draw(Batch batch) {
        mParticleEffect.draw(batch);
    }
}
