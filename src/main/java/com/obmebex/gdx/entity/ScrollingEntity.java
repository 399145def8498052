/*
 * Displays a texture region as a TiledSprite whose content scrolls at a set velocity on each
 * update. The scroll direction picks the tile modes on the sprite, and a flag chooses between two
 * modes for the axis that does not scroll. update first syncs the sprite through SpriteEntity and
 * then, unless stopped, scrolls it by velocity times frame time. draw renders the tiled sprite
 * directly.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.graphicsutil.TiledSprite;

public class ScrollingEntity extends SpriteEntity {

    /**
     * Direction codes accepted by setDirection; any other value leaves the tile mode unchanged.
     */
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int BOTH = 2;

    private TiledSprite mTiledSprite;

    private Vector2 mVelocity;

    private int mDirection;
    private boolean mScaleOtherDirection;

    private boolean mIsScrolling = true;

    public ScrollingEntity(TextureRegion region, int scrollingDirection, boolean scaleOtherDirection) {
        super(new TiledSprite(region));
        // The same TiledSprite passed to super is kept here so its tiling methods can be called
        // without casting each time.
        mTiledSprite = (TiledSprite) getSprite();

        mVelocity = new Vector2(0, 0);

        mDirection = scrollingDirection;
        mScaleOtherDirection = scaleOtherDirection;

        setDirection(mDirection);
    }

    public ScrollingEntity(TextureRegion region, Vector2 velocity, boolean scaleOtherDirection) {
        super(new TiledSprite(region));
        mTiledSprite = (TiledSprite) getSprite();

        // The caller's vector is kept, not copied, so changing it later changes the scroll speed.
        mVelocity = velocity;

        mScaleOtherDirection = scaleOtherDirection;

        // Direction follows the nonzero velocity components; a zero velocity leaves it at the
        // default 0, which is HORIZONTAL.
        if (mVelocity.x != 0 && mVelocity.y != 0) {
            mDirection = BOTH;
        } else if (mVelocity.x != 0) {
            mDirection = HORIZONTAL;
        } else if (mVelocity.y != 0) {
            mDirection = VERTICAL;
        }

        setDirection(mDirection);
    }

    public ScrollingEntity(TextureRegion region, Vector2 velocity) {
        this(region, velocity, true);
    }

    public ScrollingEntity(TextureRegion region, int scrollingDirection) {
        this(region, scrollingDirection, true);
    }

    public Vector2 getVelocity() {
        return mVelocity;
    }

    /**
     * Only the speed changes; direction and tile mode keep their current values.
     */
    public void setVelocity(Vector2 velocity) {
        mVelocity = velocity;
    }

    public int getDirection() {
        return mDirection;
    }

    public void setDirection(int scrollingDirection) {
        mDirection = scrollingDirection;

        // BOTH sets mode (0,0) and matches neither branch below.
        if (mDirection == BOTH) {
            mTiledSprite.setTileMode(0, 0);
        }

        if (mDirection == HORIZONTAL) {
            if (mScaleOtherDirection) {
                mTiledSprite.setTileMode(0, 1);
            } else {
                mTiledSprite.setTileMode(0, 2);
            }
        } else if (mDirection == VERTICAL) {
            if (mScaleOtherDirection) {
                mTiledSprite.setTileMode(1, 0);
            } else {
                mTiledSprite.setTileMode(2, 0);
            }
        }
    }

    /**
     * Scrolls the image
     */
    public void scroll(float xAmount, float yAmount) {
        mTiledSprite.scroll(xAmount, yAmount);
    }

    /**
     * Stops scrolling
     */
    public void stopScrolling() {
        mIsScrolling = false;
    }

    /**
     * Starts scrolling
     */
    public void startScrolling() {
        mIsScrolling = true;
    }

    @Override
    public void update(float dt) {
        super.update(dt);
        if (mIsScrolling) {
            // Scrolling scales with frame time: velocity (50,0) with dt 0.02 scrolls by 1 unit
            // along x.
            scroll(mVelocity.x * dt, mVelocity.y * dt);
        }
    }

    @Override
    public void draw(Batch batch) {
        // Draws the tiled sprite directly instead of through SpriteEntity.draw, so the texture
        // check and premultiplied-alpha blending there are not applied.
        mTiledSprite.draw(batch);
    }
}
