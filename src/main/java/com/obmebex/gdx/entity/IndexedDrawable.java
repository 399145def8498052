package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * For objects drawn as several numbered parts; the returned indices are passed one at a time to
 * draw.
 */
public interface IndexedDrawable {

    int[] getIndices();

    void draw(Batch batch, int i);
}
