/*
 * Shows one of several texture regions at a time, chosen by an integer level. Level L selects
 * region L minus the start level, so with start level 1 and four regions the valid levels are 1 to
 * 4. Changing the level swaps the sprite's region through setRegionAligned, which keeps the entity
 * centered as the region size changes. nextFrame and previousFrame step the level with wrap-around
 * or clamping, and setStartLevel shifts the numbering without changing which region is meant.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.KeyFrameAnimation;
import com.obmebex.gdx.animation.FrameSetAnimation;

/**
 * Level List
 */
public class LevelListEntity extends SpriteEntity {

    static final int DEFAULT_START_LEVEL = 1;

    private TextureRegion[] mRegions;
    private int mLevel;
    private int mStartLevel = DEFAULT_START_LEVEL;

    /**
     * Alignment passed to setRegionAligned; both are set to 1, which keeps the center fixed.
     */
    private int mAlignX;
    private int mAlignY;

    /**
     * Loads each image frame from a frameSetAnimation set variable.
     */
    public LevelListEntity(FrameSetAnimation animation) {
        this(0, 0, animation.getFrames());
    }

    /**
     * Loads each image frame from a key frame animation.
     */
    public LevelListEntity(KeyFrameAnimation animation) {
        this(0, 0, animation.getKeyFrames());
    }

    /**
     * Loads each image frame from an animation set variable.
     */
    public LevelListEntity(float x, float y, KeyFrameAnimation animation) {
        this(x, y, animation.getKeyFrames());
    }

    public LevelListEntity(float x, float y, float width, float height, KeyFrameAnimation animation) {
        this(x, y, width, height, animation.getKeyFrames());
    }

    /**
     * Size is taken from the first region, so the array must hold at least one region.
     */
    public LevelListEntity(float x, float y, TextureRegion[] regions) {
        this(x, y, regions[0].getRegionWidth(), regions[0].getRegionHeight(), regions);
    }

    public LevelListEntity(float x, float y, float width, float height,
                           TextureRegion[] regions) {
        // Starts on the first region and on the start level, which maps to index 0.
        super(x, y, width, height, regions[0]);
        mRegions = regions;
        mLevel = mStartLevel;

        mAlignX = 1;
        mAlignY = 1;
    }

    /**
     * Shares the source's region array and position; size comes from the first region, and the
     * level restarts at the default.
     */
    public LevelListEntity(LevelListEntity sprite) {
        this(sprite.getX(), sprite.getY(), sprite.getRegions());
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        // Levels at or above the start level plus the count are ignored, leaving level and region
        // unchanged. With start 1 and four regions, setLevel(5) gives index 4 and does nothing.
        int animationFrameIndex = level - mStartLevel;
        // Ensure that animation frame number is in range
        if (animationFrameIndex < mRegions.length) {
            mLevel = level;
            setRegionAligned(mRegions[animationFrameIndex], mAlignX, mAlignY);
        }
    }

    public void setStartLevel(int startLevel) {
        int originStartLevel = mStartLevel;
        mStartLevel = startLevel;
        // Shifts the current level by the same amount so it keeps pointing at the same region:
        // level 3 with start 1 becomes 12 when start becomes 10, still index 2. The shown region
        // is not refreshed.
        mLevel += (startLevel - originStartLevel);
    }

    public void previousFrame(boolean loop) {
        mLevel--;

        // Stepping below the first level wraps to the last one when looping; otherwise it stays on
        // the first.
        if (!isValidLevel()) {
            if (loop) {
                mLevel = mStartLevel + getLevelCount() - 1;
            } else {
                mLevel = mStartLevel;
            }
        }
        setLevel(mLevel);
    }

    public void nextFrame(boolean loop) {
        mLevel++;
        // Stepping past the last level wraps to the first when looping; otherwise it stays on the
        // last.
        if (!isValidLevel()) {
            if (loop) {
                mLevel = mStartLevel;
            } else {
                mLevel = mStartLevel + getLevelCount() - 1;
            }
        }

        setLevel(mLevel);
    }

    public int getLevelCount() {
        return mRegions.length;
    }

    /**
     * Changes the set of regions we're supporting.  Forces a refresh.
     */
    public void setRegions(TextureRegion[] regions) {
        mRegions = regions;
        // Shows the start level's region of the new array, re-centered against the current size.
        setLevel(mStartLevel);
    }

    public TextureRegion[] getRegions() {
        return mRegions;
    }


    public boolean isValidLevel() {
        return mLevel >= mStartLevel && mLevel - mStartLevel < getLevelCount();
    }
}
