package com.obmebex.gdx.entity;

/**
 * Per-frame logic hook called once per render cycle.
 */
public interface Updatable {

    /**
     * Puts the necessary game logic for one frame render cycle
     *
     * @param dt delta time.
     */

    public void update(float dt);
}
