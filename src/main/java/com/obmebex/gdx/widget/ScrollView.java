/*
 * A single-child frame that scrolls its content by shifting drawing and hit testing rather than by
 * moving the child. Drag callbacks move the displayed offsets (mScrollX, mScrollY) away from the
 * committed offsets (mLastScrollX, mLastScrollY). On release the committed offset is clamped to
 * [0, content size − layout size], and overscroll is animated back with a tween. A fling velocity
 * is caught by a gesture listener registered with the world; a tween decays it while update() adds
 * it into the offsets each frame, and a press cancels all of this and commits the offset on
 * screen. The tween manager, viewport and gesture registration all come from the world passed to
 * setWorld.
 */
package com.obmebex.gdx.widget;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityGroup;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.touch.GestureDetector.GestureAdapter;
import com.obmebex.gdx.touch.GestureDetector.GestureListener;
import com.obmebex.gdx.touch.drag.AbstractDragListener;
import com.obmebex.gdx.touch.feedback.TouchHandler;
import com.obmebex.gdx.tween.accessor.FloatHolderAccessor;
import com.obmebex.gdx.util.common.UsageEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义ScrollView。
 */
public class ScrollView extends FrameLayout {

    /**
     * Log tag, used only for the messages printed when GameConfig.DEBUG is set.
     */
    static final String TAG = "ScrollView";

    /**
     * Length passed to Tween.to for the tween that decays a fling velocity to zero after release;
     * update keeps moving the content while that velocity is nonzero.
     */
    public static final float FLING_SCROLL_DURATION = 1;

    /**
     * Length of the tween that pulls the displayed offset back to the clamped edge after a drag
     * ends past the scrollable range.
     */
    public static final float OVERSCROLL_DURATION = 0.25f;

    /**
     * Displayed horizontal offset, read by draw and findEntitiesAt; the value lives in the time
     * field so the tween manager can animate it through FloatHolderAccessor.VALUE.
     */
    private UsageEntry mScrollX = new UsageEntry();

    private UsageEntry mScrollY = new UsageEntry();

    /**
     * Committed horizontal offset that a drag is measured from; it is clamped on drag end and kept
     * equal to mScrollX by update during a fling.
     */
    private UsageEntry mLastScrollX = new UsageEntry();

    private UsageEntry mLastScrollY = new UsageEntry();

    /**
     * Set by onDrag only when some axis can scroll, and cleared at the end of onDragEnd; the fling
     * callback ignores velocities while it is false.
     */
    private boolean mIsDragging = false;

    /**
     * Fling velocity on the x axis, stored in time; a nonzero value makes update move mScrollX
     * each frame until a tween brings it to zero.
     */
    private UsageEntry mVelocityX = new UsageEntry();

    private UsageEntry mVelocityY = new UsageEntry();

    /**
     * Scratch transform rebuilt by computeTransform on each draw; the matrix it returns is the
     * same mComputedMatrixTransform instance every time.
     */
    private final Affine2 mWorldTransform = new Affine2();

    private final Matrix4 mComputedMatrixTransform = new Matrix4();

    /**
     * Batch matrix saved by setBatchTransform and put back by restoreBatchTransform; the two calls
     * must be paired, since a second save overwrites the first.
     */
    private final Matrix4 mOldMatrixTransform = new Matrix4();

    /**
     * Scratch rectangles: the view's area in content coordinates, and the screen scissor computed
     * from it.
     */
    private Rectangle mAreaBound = new Rectangle();

    private Rectangle mScissorBounds = new Rectangle();

    /**
     * Created in the constructor and registered with the world in setWorld.
     */
    private GestureListener mGestureListener;

    public ScrollView() {
        // 添加触摸
        addTouchListener(new TouchHandler() {

            @Override
            public void onPress( Entity entity, int pointer, float x, float y ) {
                // Stops any fling, bounce or scrollTo tween, then commits the offset currently on
                // screen, so a drag that starts now continues from where the content visibly is.
                resetScroll();
                mLastScrollX.time = mScrollX.time;
                mLastScrollY.time = mScrollY.time;
            }

            @Override
            public void onRelease( Entity entity, int pointer, float x, float y ) {
            }

            @Override
            public boolean isEnabled() {
                // Returns true, so the press listener is enabled and a touch reaches resetScroll
                // through this handler.
                return true;
            }

            @Override
            public boolean consumesTouch() {
                // Like the drag listener, the press leaves the touch to the children.
                return false;
            }

        });

        // Velocity is recorded only on scrollable axes and only while a drag is in progress; the
        // callback always returns false.
        mGestureListener = new GestureAdapter() {

            @Override
            public boolean fling( float velocityX, float velocityY, int button ) {
                if( mIsDragging ) {
                    if( isScrollableX() ) {
                        mVelocityX.time = velocityX;
                    }
                    if( isScrollableY() ) {
                        mVelocityY.time = velocityY;
                    }
                }
                return false;
            }

        };

        // 拖拽滚动
        addTouchListener( new AbstractDragListener() {

            @Override
            public boolean consumesTouch() {
                return false;
            }

            @Override
            public void onDrag( Entity entity, float touchX, float touchY, float orginTouchX, float orginTouchY, float offsetX, float offsetY ) {
                // Drags on content that fits inside the view are ignored entirely, so mIsDragging
                // stays false and no fling after them is recorded.
                if( isScrollableY() || isScrollableX() ) {
                    mIsDragging = true;
                    if( GameConfig.DEBUG ) {
                        Gdx.app.log( TAG, "drag, touch x:" + touchX + ", touch y:" + touchY );
                    }
                    if( isScrollableX() ) {
                        // The displayed offset follows the finger without clamping, so the content
                        // can be pulled past either edge; committed 100 with offsetX 30 gives 70,
                        // and with offsetX 130 gives −30 until onDragEnd bounces it back.
                        mScrollX.time = mLastScrollX.time + -1 * offsetX;
                    }
                    if( isScrollableY() ) {
                        mScrollY.time = mLastScrollY.time + -1 * offsetY;
                    }
                }
            }

            // On release the finger offset is folded into the committed offset, which is then
            // clamped; a clamped axis bounces back, and otherwise any recorded fling velocity
            // starts decaying.
            @Override
            public void onDragEnd( Entity entity, float touchX, float touchY, float orginTouchX, float orginTouchY, float offsetX, float offsetY ) {
                if( GameConfig.DEBUG ) {
                    Gdx.app.log( TAG, "drop" );
                }
                if( isScrollableX() ) {
                    mLastScrollX.time += -1f * offsetX;

                    boolean overScroll = false;
                    // Example: content 500, layout 300, committed 100 and offsetX −150 give 250,
                    // above the limit of 200, so the committed offset becomes 200 and mScrollX
                    // tweens from 250 down to it.
                    if( mLastScrollX.time < 0 ) {
                        mLastScrollX.time = 0;
                        overScroll = true;
                    }
                    else if( mLastScrollX.time > getContentWidth() - getLayoutWidth() ) {
                        mLastScrollX.time = getContentWidth() - getLayoutWidth();
                        overScroll = true;
                    }
                    if( overScroll ) {
                        // killScrollX also zeroes the velocity, so a fling cannot keep pushing the
                        // content against the bounce tween.
                        killScrollX();

                        Tween.to( mScrollX, FloatHolderAccessor.VALUE, OVERSCROLL_DURATION )
                                .target( mLastScrollX.time )
                                .start( getWorld().getTweenManager() );
                    }
                    else if( mVelocityX.time != 0 ) {
                        // Any earlier decay tween is killed first so that only one tween drives
                        // the velocity; the captured value is where the decay starts.
                        getWorld().getTweenManager().killTarget( mVelocityX );
                        Tween.to( mVelocityX, FloatHolderAccessor.VALUE, FLING_SCROLL_DURATION )
                                .target( 0 )
                                .start( getWorld().getTweenManager() );
                    }
                }
                // The y axis follows the same steps as x, using heights instead of widths.
                if( isScrollableY() ) {
                    mLastScrollY.time += -1f * offsetY;

                    // 超出上下边界时弹回边界
                    boolean overScroll = false;
                    if( mLastScrollY.time < 0 ) {
                        mLastScrollY.time = 0;
                        overScroll = true;
                    }
                    else if( mLastScrollY.time > getContentHeight() - getLayoutHeight() ) {
                        mLastScrollY.time = getContentHeight() - getLayoutHeight();
                        overScroll = true;
                    }
                    if( overScroll ) {
                        if( GameConfig.DEBUG ) {
                            Gdx.app.log( TAG, "overscroll y start, target:" + mLastScrollY.time );
                        }
                        killScrollY();

                        Tween.to( mScrollY, FloatHolderAccessor.VALUE, OVERSCROLL_DURATION )
                                .target( mLastScrollY.time )
                                .start( getWorld().getTweenManager() );
                    }
                    else if( mVelocityY.time != 0 ) {
                        if( GameConfig.DEBUG ) {
                            Gdx.app.log( TAG, "fling scroll y start, velocity:" + mVelocityY.time );
                        }
                        getWorld().getTweenManager().killTarget( mVelocityY );
                        Tween.to( mVelocityY, FloatHolderAccessor.VALUE, FLING_SCROLL_DURATION )
                                .target( 0 )
                                .start( getWorld().getTweenManager() );
                    }
                }

                // Cleared last, so a fling delivered after this point is ignored until the next
                // drag begins.
                mIsDragging = false;
            }

        });
    }

    /**
     * The given entity becomes the one allowed child through addChild.
     */
    public ScrollView(Entity child) {
        this();
        addChild(child);
    }

    @Override
    public void setWorld(GameWorld loader) {
        super.setWorld(loader);

        // Flings reach the gesture listener only after this registration, so a view without a
        // world never records fling velocity.
        loader.addGestureListener( mGestureListener );
    }

    /**
     * Stops every tween on the x offsets and the x velocity and zeroes the velocity, leaving
     * mScrollX and mLastScrollX where they are.
     */
    public void killScrollX() {
        getWorld().getTweenManager().killTarget( mScrollX );
        getWorld().getTweenManager().killTarget( mLastScrollX );
        getWorld().getTweenManager().killTarget( mVelocityX );
        mVelocityX.time = 0;
    }

    public void killScrollY() {
        getWorld().getTweenManager().killTarget( mScrollY );
        getWorld().getTweenManager().killTarget( mLastScrollY );
        getWorld().getTweenManager().killTarget( mVelocityY );
        mVelocityY.time = 0;
    }

    /**
     * Called on every press; afterwards nothing moves the content until a new drag, fling or
     * scrollTo call.
     */
    public void resetScroll() {
        killScrollX();
        killScrollY();
    }

    public float getScrollX() {
        return mScrollX.time;
    }

    public float getScrollY() {
        return mScrollY.time;
    }

    /**
     * Sets the displayed and committed offsets together so the next drag starts from x; the value
     * is not clamped to the scrollable range.
     */
    public void setScrollX( float x ) {
        mScrollX.time = x;
        mLastScrollX.time = x;
    }
    public void setScrollY( float y ) {
        mScrollY.time = y;
        mLastScrollY.time = y;
    }

    /**
     * Animates both offsets in one parallel timeline so a drag starting mid-animation begins from
     * the animated position; killScrollX first cancels any fling or bounce, and the target is not
     * clamped.
     */
    public void scrollToX( float x, float duration ) {
        killScrollX();

        Timeline.createParallel()
                .push( Tween.to( mScrollX, FloatHolderAccessor.VALUE, duration )
                        .target( x ) )
                .push( Tween.to( mLastScrollX, FloatHolderAccessor.VALUE, duration )
                        .target( x ) )
                .start( getWorld().getTweenManager() );
    }

    public void scrollToY( float y, float duration ) {
        killScrollY();

        Timeline.createParallel()
                .push( Tween.to( mScrollY, FloatHolderAccessor.VALUE, duration )
                        .target( y ) )
                .push( Tween.to( mLastScrollY, FloatHolderAccessor.VALUE, duration )
                        .target( y ) )
                .start( getWorld().getTweenManager() );
    }

    public GestureListener getGestureListener() {
        return mGestureListener;
    }

    @Override
    public void update( float deltaTime ) {
        super.update( deltaTime );

        // Adds the fling into the offset each frame: a positive velocity lowers the offset,
        // matching onDrag where offset = committed − finger movement; velocity 400 with deltaTime
        // 0.016 subtracts 6.4.
        if( isScrollableX() && mVelocityX.time != 0 ) {
            mScrollX.time += mVelocityX.time * -1 * deltaTime;

            // 限制在可滚动范围内
            if( mScrollX.time < 0 ) {
                mScrollX.time = 0;
            }
            else if( mScrollX.time > getContentWidth() - getLayoutWidth() ) {
                mScrollX.time = getContentWidth() - getLayoutWidth();
            }
            // Keeps the committed offset in step so a later drag or release starts from the flung
            // position.
            mLastScrollX.time = mScrollX.time;
        }
        if( isScrollableY() && mVelocityY.time != 0 ) {
            mScrollY.time += mVelocityY.time * -1 * deltaTime;

            // 限制在可滚动范围内
            if( mScrollY.time < 0 ) {
                mScrollY.time = 0;
            }
            else if( mScrollY.time > getContentHeight() - getLayoutHeight() ) {
                mScrollY.time = getContentHeight() - getLayoutHeight();
            }
            mLastScrollY.time = mScrollY.time;
        }
    }

    /**
     * Draws the child translated by the scroll offsets and clipped to this view's rectangle, then
     * gives the batch its old matrix back.
     */
    @Override
    public void draw( Batch batch ) {
        Matrix4 computedTransform = computeTransform();
        setBatchTransform( batch, computedTransform );

        // Flushes what was queued before the scissor is pushed, so earlier drawing is not clipped
        // by it.
        batch.flush();

        // Adding this view's own scroll to its position cancels that part of the −scroll
        // translation, so the area stays on the view itself instead of moving with its content.
        mAreaBound.set(mPosition.x + mScrollX.time,
                mPosition.y + mScrollY.time,
                getWidth(),
                getHeight() );

        getWorld().getViewport().calculateScissors( batch.getTransformMatrix(), mAreaBound, mScissorBounds );

        // pushScissors returns false when the clipped area is empty, and then the child is not
        // drawn at all.
        if (ScissorStack.pushScissors(mScissorBounds)) {
            super.draw( batch );

            // Flushes while the scissor is still active, so the child's queued sprites are
            // clipped.
            batch.flush();

            ScissorStack.popScissors();
        }

        // Runs whether or not the scissor was pushed, so the batch always leaves draw with its
        // original matrix.
        restoreBatchTransform( batch );

    }

    /**
     * Computes a scissor rectangle for any area using the batch's current transform, the same way
     * draw does for its own area.
     */
    public void calculateScissor( Batch batch, Rectangle area, Rectangle scissor ) {
        getWorld().getViewport().calculateScissors( batch.getTransformMatrix(), area, scissor );

        batch.getTransformMatrix();
    }

    @Override
    public boolean addChild( Entity child ) {
        // Only one direct child is allowed; content size is measured from child 0 alone.
        if( getChildren().size() > 0) {
            throw new IllegalStateException("ScrollView can host only one direct child");
        }

        return super.addChild(child);
    }


    // -2 表示 wrap content
    private boolean isScrollableY() {
        // Example: layout height 300 and content 500 make the view scrollable with offsets in [0,
        // 200]; content of 300 or less does not scroll.
        return getLayoutHeight() != -2
                && getLayoutHeight() < getContentHeight();
    }

    private boolean isScrollableX() {
        return getLayoutWidth() != -2
                && getLayoutWidth() < getContentWidth();
    }

    protected void setBatchTransform( Batch batch, Matrix4 matrix ) {
        // Saves a copy of the current matrix before replacing it; restoreBatchTransform must
        // follow.
        mOldMatrixTransform.set( batch.getTransformMatrix() );
        batch.setTransformMatrix( matrix );
    }

    protected void restoreBatchTransform( Batch batch ) {
        batch.setTransformMatrix( mOldMatrixTransform );
    }

    protected Matrix4 computeTransform() {
        // 累加所有上层ScrollView的滚动偏移
        float offsetX = getScrollX();
        float offsetY = getScrollY();

        for( EntityGroup g = this.getParent() ;
            g != null ;
            g = g.getParent() ) {

            if( g instanceof ScrollView ) {
                offsetX += ((ScrollView) g).getScrollX();
                offsetY += ((ScrollView) g).getScrollY();
            }
        }

        // Rotation 0 and scale 1 make a pure translation that replaces the batch matrix; an own y
        // offset of 40 inside a ScrollView scrolled by 100 translates by −140.
        mWorldTransform.setToTrnRotScl( -1 * offsetX, -1 * offsetY, 0, 1, 1 );

        mComputedMatrixTransform.set( mWorldTransform );
        return mComputedMatrixTransform;
    }

    /**
     * Child 0's width plus its horizontal margins; when getChild(0) gives null the result is 0,
     * and a view with a nonnegative layout width then never scrolls.
     */
    private float getContentWidth() {
        Entity child = getChild(0);
        if( child != null ) {
            return child.getWidth()
                    + child.getMarginLeft()
                    + child.getMarginRight();
        }
        return 0;
    }

    private float getContentHeight() {
        Entity child = getChild(0);
        if( child != null ) {
            return child.getHeight()
                    + child.getMarginTop()
                    + child.getMarginBottom();
        }
        return 0;
    }

    /**
     * Hit testing mirrors draw: a non-empty result always starts with this view, followed by hits
     * among the children tested in content coordinates, last child first.
     */
    @Override
    public List<Entity> findEntitiesAt( final float x, final float y ) {

        List<Entity> entities;
        // 当前节点不可见、disabled或未被点中, 返回空列表
        if (getVisibility() != Entity.VISIBLE || !isTouchEnabled() || !containsPoint(x, y)) {
            entities = new ArrayList<Entity>();
        } else {
            // 不管当前节点是否分发, 都把本节点加进去
            entities = new ArrayList<Entity>();
            entities.add( this );

            // 按滚动偏移换算坐标后分发给子节点
            float offsetX = x + mScrollX.time;
            // Example: a touch at y 50 with scroll 120 is tested against the children at y 170.
            float offsetY = y + mScrollY.time;
            for (int i = children.size() - 1; i >= 0; i--) {
                Entity child = children.get(i);
                if (child.getVisibility() != Entity.VISIBLE || !child.isTouchEnabled() ) {
                    continue;
                }

                if (child.containsPoint(offsetX, offsetY)) {
                    // Groups are searched recursively with the shifted point, and their results
                    // are appended.
                    if (child instanceof EntityGroup) {
                        entities.addAll( ((EntityGroup)child).findEntitiesAt( offsetX, offsetY ));
                    } else {
                        entities.add(child);
                    }
                }
            }
        }

        return entities;
    }

}
