/*
 * Binds a libGDX Sprite to an Entity. The entity holds position, size, rotation, alpha, scale and
 * origin, and updateSprite copies them onto the sprite before each draw. With adjustBound the
 * direction reverses for size, so the region's size times scale sets the entity's size and origin.
 * applyRegion swaps the texture region while keeping a chosen edge or the center of the entity
 * fixed. draw can also switch the batch's source blend factor for premultiplied-alpha textures.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class SpriteEntity extends Entity {

    /**
     * Transient, so Java serialization leaves it out. The SpriteEntity copy constructor shares one
     * instance between both entities.
     */
    protected transient Sprite sprite;

    /**
     * When set, draw uses GL_ONE as the source blend factor because colors already carry alpha.
     */
    protected boolean premultiplyAlpha = false;

    /**
     * When set, the sprite's region size times scale decides the entity size instead of the
     * reverse.
     */
    protected boolean adjustBound = false;

    public SpriteEntity(float x, float y, float width, float height, Sprite sprite) {
        super(x, y, width, height);
        this.sprite = sprite;
        // Marks the inherited dirty state so the new sprite is picked up.
        dirty = true;
    }

    public SpriteEntity(float x, float y, Sprite sprite) {
        this(x, y, sprite.getWidth(), sprite.getHeight(), sprite);
    }

    public SpriteEntity(Vector2 position, Sprite sprite) {
        this(position.x, position.y, sprite.getWidth(), sprite.getHeight(), sprite);
    }

    public SpriteEntity(Sprite sprite) {
        this(0, 0, sprite.getWidth(), sprite.getHeight(), sprite);
    }

    /**
     * The empty Sprite has no texture, so draw skips it until a region is set.
     */
    public SpriteEntity() {
        this(0, 0, 0, 0, new Sprite());
    }

    public SpriteEntity(TextureRegion region) {
        this(0, 0, region);
    }

    public SpriteEntity(float x, float y, TextureRegion region) {
        this(x, y, region.getRegionWidth(), region.getRegionHeight(), region);
    }

    public SpriteEntity(float x, float y, float width, float height, TextureRegion region) {
        this(x, y, width, height, new Sprite(region));
    }

    public SpriteEntity(Entity entity) {
        this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), new Sprite());
    }

    public SpriteEntity(Entity entity, Sprite sprite) {
        this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), sprite);
    }

    public SpriteEntity(SpriteEntity entity) {
        this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), entity.getSprite());
    }

    // /////////////////////////////////////////////////////////////////////////
    // Method
    // /////////////////////////////////////////////////////////////////////////

    public Sprite getSprite() {
        return sprite;
    }

    public void setSprite(Sprite sprite) {
        this.sprite = sprite;
        dirty = true;
    }

    public boolean isPremultiplyAlpha() {
        return premultiplyAlpha;
    }

    public void setPremultiplyAlpha(boolean premultiplyAlpha) {
        this.premultiplyAlpha = premultiplyAlpha;
    }

    public boolean isAdjustBound() {
        return adjustBound;
    }

    public void setAdjustBound(boolean adjustBound) {
        this.adjustBound = adjustBound;
    }

    public void setRegion(TextureRegion newTextureRegion) {
        setRegionAligned(newTextureRegion, 1, 1);
    }

    public void setRegionAligned(TextureRegion newTextureRegion, int alignX, int alignY) {
        applyRegion(this, newTextureRegion, alignX, alignY);
    }

    /**
     * Alignment 0 keeps x or y, 1 keeps the center, and any other value keeps the far edge. With
     * width 100 and a 60-wide region, xDiff is -40, so align 1 moves x right by 20 and align 2 by
     * 40. The entity then takes the region's size.
     */
    public static void applyRegion(SpriteEntity entity, TextureRegion newTextureRegion, int alignX, int alignY) {
        float xDiff = newTextureRegion.getRegionWidth() - entity.getWidth();
        float yDiff = newTextureRegion.getRegionHeight() - entity.getHeight();

        if (alignX != 0) {
            if (alignX == 1) {
                entity.setX(entity.getX() - xDiff / 2);
            } else {
                entity.setX(entity.getX() - xDiff);
            }
        }

        if (alignY != 0) {
            if (alignY == 1) {
                entity.setY(entity.getY() - yDiff / 2);
            } else {
                entity.setY(entity.getY() - yDiff);
            }
        }
        entity.setWidth(newTextureRegion.getRegionWidth());
        entity.setHeight(newTextureRegion.getRegionHeight());
        entity.getSprite().setRegion(newTextureRegion);
        entity.dirty = true;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Update
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void update(float dt) {
        updateSprite();
    }

    @Override
    public void draw(Batch batch) {
        // Nothing is drawn while the sprite has no texture.
        if (sprite.getTexture() != null) {
            // Synced again here so changes made after update in the same frame are drawn.
            updateSprite();

            if (premultiplyAlpha) {
                // The original blend factors are saved and restored right after drawing, so later
                // draws in the batch keep their blending.
                int orgBlendSrcFunc = batch.getBlendSrcFunc();
                int orgBlendDestFunc = batch.getBlendDstFunc();

                batch.setBlendFunction(GL20.GL_ONE, orgBlendDestFunc);
                sprite.draw(batch);
                batch.setBlendFunction(orgBlendSrcFunc, orgBlendDestFunc);
            } else {
                sprite.draw(batch);
            }
        }
    }

    /**
     * Each property is written only when it differs from the entity's, so unchanged sprites are
     * left as they are.
     */
    private void updateSprite() {
        // Update position
        if (sprite.getX() != getX() || sprite.getY() != getY()) {
            sprite.setPosition(getX(), getY());
        }

        // Update rotation
        if (sprite.getRotation() != getRotation()) {
            sprite.setRotation(getRotation());
        }

        // Update alpha
        if (sprite.getColor().a != getAlpha()) {
            sprite.setAlpha(getAlpha());
        }

        // Update size
        if (adjustBound) {
            // Scale is baked into the size and the sprite's own scale reset to 1. For example, a
            // 32x16 region at scale 2 gives a 64x32 sprite with origin (32,16), which the entity
            // then takes as its size and origin.
            if (sprite.getWidth() != sprite.getRegionWidth() * getScale()
                || sprite.getHeight() != sprite.getRegionHeight() * getScale()) {
                sprite.setSize(sprite.getRegionWidth() * getScale(), sprite.getRegionHeight() * getScale());
            }
            sprite.setScale(1.0f);
            sprite.setOrigin(sprite.getWidth() / 2, sprite.getHeight() / 2);

            if (sprite.getWidth() != getWidth() || sprite.getHeight() != getHeight()) {
                setWidth(sprite.getWidth());
                setHeight(sprite.getHeight());
                dirty = true;
            }

            if (sprite.getOriginX() != getOrigin().x || sprite.getOriginY() != getOrigin().y) {
                setOrigin(sprite.getOriginX(), sprite.getOriginY());
            }
        } else {
            // Otherwise the entity drives the sprite: size, origin and scale are copied from it.
            if (sprite.getWidth() != getWidth() || sprite.getHeight() != getHeight()) {
                sprite.setSize(getWidth(), getHeight());
            }

            if (sprite.getOriginX() != getOrigin().x || sprite.getOriginY() != getOrigin().y) {
                sprite.setOrigin(getOrigin().x, getOrigin().y);
            }

            if (sprite.getScaleX() != getScale() || sprite.getScaleY() != getScale()) {
                sprite.setScale(getScale());
            }
        }
    }


    /**
     * 检查图片内容是否相同
     */
    public boolean isSameRegion(TextureRegion sprite) {
        // Textures are compared by identity and regions by pixel rectangle, so two separate region
        // objects over the same area match.
        return getSprite().getTexture() == sprite.getTexture() &&
                getSprite().getRegionX() == sprite.getRegionX() &&
                getSprite().getRegionY() == sprite.getRegionY() &&
                getSprite().getRegionWidth() == sprite.getRegionWidth() &&
                getSprite().getRegionHeight() == sprite.getRegionHeight();
    }
}
