/*
 * Draws a progress bar from three sprites: a container, a bar cut to the current fraction of its
 * span, and an optional indicator that follows the bar's end. The fraction lives in a UsageEntry's
 * time field and is written directly by setProgress or tweened by animateProgress through the
 * world's tween manager. draw reads that fraction each frame and lays the pieces out horizontally
 * or vertically according to the mode.
 */
package com.obmebex.gdx.widget;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.util.common.UsageEntry;

public class ProgressBar extends SpriteEntity {
    public final static int HORIZONTAL = 0;
    public final static int VERTICAL = 1;

    /** 缺省进度更新动画时间 */
    public static final float DURATION_PROGRESS_UPDATE = 0.5f;

    /**
     * Holds the current fill fraction in its time field; draw multiplies it by the bar span.
     */
    private UsageEntry mProgressPercentage = new UsageEntry(0);

    /**
     * The running progress tween, if any; it is killed before a new value is set and cleared by
     * its own completion callback.
     */
    private Tween mProgressTween;

    private TextureRegion trBar;
    private Sprite mContainer;
    private Sprite mBar;
    /**
     * Span the bar fills, relative to the entity's position: min and max X for horizontal mode,
     * min and max Y for vertical mode.
     */
    private float mIndicatorMinX;
    private float mIndicatorMaxX;
    private float mIndicatorMinY;
    private float mIndicatorMaxY;
    private float mIndicatorOffsetX;
    private float mIndicatorOffsetY;
    private float mBarOffsetX;
    private float mBarOffsetY;
    private Sprite mIndicator;

    private int mMode;

    public ProgressBar(float x, float y, TextureRegion trContainer, TextureRegion trBar, TextureRegion trIndicator) {
        super(x, y, trContainer);

        this.trBar = trBar;
        mContainer = new Sprite(trContainer);
        mBar = new Sprite(trBar);
        // The bar is centred in the container: a 200-wide container with a 180-wide bar gives an
        // offset of 10 and an X span from 10 to 190.
        mBarOffsetX = (mContainer.getWidth() - mBar.getWidth()) / 2;
        mBarOffsetY = (mContainer.getHeight() - mBar.getHeight()) / 2;
        mIndicatorMinX = mBarOffsetX;
        mIndicatorMaxX = mBarOffsetX + mBar.getWidth();
        mIndicatorMinY = mBarOffsetY;
        mIndicatorMaxY = mBarOffsetY + mBar.getHeight();
        if (trIndicator != null) {
            mIndicator = new Sprite(trIndicator);
            // These offsets place the indicator one indicator size before the bar start;
            // horizontal drawing uses only the Y offset and vertical drawing only the X offset.
            mIndicatorOffsetY = mBarOffsetY - mIndicator.getHeight();
            mIndicatorOffsetX = mBarOffsetX - mIndicator.getWidth();
        }
    }

    public Sprite getIndicator() {
        return mIndicator;
    }

    public void setMode(int mode) {
        mMode = mode;
    }

    public int getMode() {
        return mMode;
    }

    public float getIndicatorMinX() {
        return mIndicatorMinX;
    }

    public void setIndicatorMinX(float indicatorMinX) {
        this.mIndicatorMinX = indicatorMinX;
    }

    public float getIndicatorMaxX() {
        return mIndicatorMaxX;
    }

    public void setIndicatorMaxX(float indicatorMaxX) {
        this.mIndicatorMaxX = indicatorMaxX;
    }

    public float getIndicatorOffsetY() {
        return mIndicatorOffsetY;
    }

    public void setIndicatorOffsetY(float indicatorYOffset) {
        this.mIndicatorOffsetY = indicatorYOffset;
    }

    public float getIndicatorMinY() {
        return mIndicatorMinY;
    }

    public void setIndicatorMinY(float indicatorMinY) {
        this.mIndicatorMinY = indicatorMinY;
    }

    public float getIndicatorMaxY() {
        return mIndicatorMaxY;
    }

    public void setIndicatorMaxY(float indicatorMaxY) {
        this.mIndicatorMaxY = indicatorMaxY;
    }

    public float getIndicatorOffsetX() {
        return mIndicatorOffsetX;
    }

    public void setIndicatorOffsetX(float indicatorOffsetX) {
        this.mIndicatorOffsetX = indicatorOffsetX;
    }

    public float getBarOffsetX() {
        return mBarOffsetX;
    }

    public void setBarOffsetX(float barOffsetX) {
        this.mBarOffsetX = barOffsetX;
    }

    public float getBarOffsetY() {
        return mBarOffsetY;
    }

    public void setBarOffsetY(float barOffsetY) {
        this.mBarOffsetY = barOffsetY;
    }

    /**
     * Sets the bar's full length (the span the progress fills) from its start.
     */
    public void setBarWidth(int barWidth) {
        // Example: with the start at 10, a width of 100 sets the end to 110, so full progress
        // fills 100 pixels.
        mIndicatorMaxX = mIndicatorMinX + barWidth;
    }

    /**
     * 设定进度跨度
     */
    public void setProgress(float progress, float max) {
        animateProgress(progress, max, 0f);
    }

    /**
     * 设定进度跨度，并指定过渡动画时间
     */
    public void animateProgress(float progress, float max, float duration) {
        // Fractions above 1 are capped, so 150 of 100 gives 1.
        float progressPercentage = progress / max;

        if (progressPercentage > 1) {
            progressPercentage = 1;
        }

        if (duration > 0) {
            // An unfinished tween is killed so it does not keep writing its old target over the
            // new one.
            if (mProgressTween != null && !mProgressTween.isFinished()) {
                mProgressTween.kill();
            }
            // tween type FloatHolderAccessor.VALUE animates the progress value
            mProgressTween = Tween.to(this.mProgressPercentage, FloatHolderAccessor.VALUE, duration).target(progressPercentage).start(getWorld().getTweenManager());
            // The callback clears the stored reference once the tween completes, so later calls
            // find no tween to kill.
            mProgressTween.setCallback(new TweenCallback() {
                @Override
                public void onEvent(int type, BaseTween<?> source) {
                    mProgressTween = null;
                }
            });
        } else {
            if (mProgressTween != null && !mProgressTween.isFinished()) {
                mProgressTween.kill();
            }
            this.mProgressPercentage.time = progressPercentage;
        }
    }

    /**
     * 返回当前进度
     */
    public float getProgress() {
        return this.mProgressPercentage.time;
    }

    @Override
    public void draw(Batch batch) {
        this.mContainer.setPosition(getX(), getY());
        this.mContainer.draw(batch);

        if (mMode == HORIZONTAL) {
            // Bar length is the span times the fraction, truncated: a span of 180 at 0.5 gives 90,
            // which sets both the region cut and the drawn width.
            int barWidth = (int) ((mIndicatorMaxX - mIndicatorMinX) * this.mProgressPercentage.time);

            this.mBar.setRegion(trBar, 0, 0, barWidth, (int) getHeight() * -1);
            this.mBar.setBounds(getX() + mBarOffsetX, getY() + mBarOffsetY, barWidth, getHeight());
            this.mBar.draw(batch);

            if (mIndicator != null) {
                // The indicator is centred on the bar's current end.
                this.mIndicator.setX(getX() + mIndicatorMinX + barWidth - mIndicator.getWidth() / 2);
                this.mIndicator.setY(getY() + mIndicatorOffsetY);
                this.mIndicator.draw(batch);
            }
        } else {
            // Vertical mode measures the bar on the Y span and draws it starting at getY() +
            // offset + height - barHeight, so its drawn position moves as the fill grows; the
            // indicator is centred at mIndicatorMinY + barHeight.
            int barHeight = (int) ((mIndicatorMaxY - mIndicatorMinY) * this.mProgressPercentage.time);

            this.mBar.setRegion(trBar, 0, 0, (int) getWidth(), barHeight * -1 + (int) mIndicatorMinY);
            this.mBar.setBounds(getX() + mBarOffsetX, getY() + mBarOffsetY + getHeight() - barHeight, getWidth(), mIndicatorMinY + barHeight);
            this.mBar.draw(batch);

            if (mIndicator != null) {
                this.mIndicator.setX(getX() + mIndicatorOffsetX);
                this.mIndicator.setY(getY() + mIndicatorMinY + barHeight - mIndicator.getHeight() / 2);
                this.mIndicator.draw(batch);
            }
        }
    }
}
