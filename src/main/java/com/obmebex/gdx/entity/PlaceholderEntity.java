/*
 * An entity that draws and updates nothing and only occupies space, falling back to its preferred
 * size when its own size is unset.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;

public class PlaceholderEntity extends Entity {

    public PlaceholderEntity() {
    }

    public PlaceholderEntity(float x, float y) {
        setPosition(new Vector2(x, y));
    }

    @Override
    public void draw(Batch batch) {

    }

    @Override
    public void update(float dt) {

    }

    @Override
    public float getWidth() {
        // The preferred width is used only while the stored width is exactly zero: width 0 with
        // preferred width 40 gives 40, while width 10 gives 10.
        return this.getPreferredWidth() > 0 && super.getWidth() == 0? this.getPreferredWidth() : super.getWidth();
    }

    @Override
    public float getHeight() {
        return this.getPreferredHeight() > 0 && super.getHeight() == 0? this.getPreferredHeight() : super.getHeight();
    }
}
