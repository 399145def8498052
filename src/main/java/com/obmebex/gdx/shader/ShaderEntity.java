/*
 * Wraps a ShaderDrawable so it can take part in the entity system: each draw first copies the
 * entity's position, size, rotation, alpha, origin and scale onto the drawable and then lets it
 * draw, and each update forwards the tick to the drawable's clock. Zoom is stored only on the
 * drawable.
 */
package com.obmebex.gdx.shader;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.obmebex.gdx.entity.Entity;

public class ShaderEntity extends Entity {

    private ShaderDrawable mShaderDrawable;

    public ShaderEntity(ShaderDrawable shaderDrawable) {
        mShaderDrawable = shaderDrawable;
    }

    @Override
    public void draw(Batch batch) {
        syncWithEntity();
        mShaderDrawable.draw(batch);
    }

    @Override
    public void update(float tick) {
        mShaderDrawable.seek(tick);
    }

    public void setZoom(float z) {
        mShaderDrawable.setZoom(z);
    }

    public float getZoom() {
        return mShaderDrawable.getZoom();
    }

    /**
     * Each property is written only when it differs, so an unchanged entity costs only
     * comparisons. The entity has a single uniform scale, so the drawable's x and y scale are both
     * compared against it and set together.
     */
    private void syncWithEntity() {
        // 位置
        if (mShaderDrawable.getX() != getX() || mShaderDrawable.getY() != getY()) {
            mShaderDrawable.setPosition(getX(), getY());
        }

        // 大小
        if (mShaderDrawable.getWidth() != getWidth() || mShaderDrawable.getHeight() != getHeight()) {
            mShaderDrawable.setSize(getWidth(), getHeight());
        }

        // 旋转
        if (mShaderDrawable.getRotation() != getRotation()) {
            mShaderDrawable.setRotation(getRotation());
        }

        // 透明度
        if (mShaderDrawable.getColor().a != getAlpha()) {
            mShaderDrawable.setAlpha(getAlpha());
        }

        // 缩放原点
        if (mShaderDrawable.getOriginX() != getOrigin().x || mShaderDrawable.getOriginY() != getOrigin().y) {
            mShaderDrawable.setOrigin(getOrigin().x, getOrigin().y);
        }

        // 缩放比例
        if (mShaderDrawable.getScaleX() != getScale() || mShaderDrawable.getScaleY() != getScale()) {
            mShaderDrawable.setScale(getScale());
        }
    }
}
