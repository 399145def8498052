/*
 * Sprite the player drags along the marks of each stroke in TraceData, copying its movement into
 * TraceDrawEntity. A press starts tracing, and each drag step is cut into points at most 10 px
 * apart and judged by processDragPoint, which hits the next mark, resets the stroke or records the
 * closest approach. Hitting the last mark ends the stroke, and the next stroke starts at once.
 * startStroke must run before the first drag, since the marks array is only set there.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.shape.LineShape;
import com.obmebex.gdx.touch.drag.AbstractDragListener;
import com.obmebex.gdx.touch.feedback.TouchHandler;

/**
 * 描红控制实体.
 */
public class TraceControlEntity extends SpriteEntity {

    /**
     * 匹配误差范围, 单位为像素
     */
    public final static float MATCH_DISTANCE_MARGIN_OF_ERROR = 3f;

    /**
     * 回溯距离误差范围, 单位为像素
     */
    public final static float BACKTRACK_DISTANCE_MARGIN_OF_ERROR = 20f;

    /**
     * 扩增触碰区域的像素值
     */
    public static final float TOUCH_PADDING = 15f;

    protected TraceData mTraceData;

    /**
     * Index of the next target mark in mStrokeMarks; startStroke sets it to 1 because mark 0 is
     * where the control begins.
     */
    protected int mMarkIndex;
    protected int mStrokeIndex;
    protected Vector2[] mStrokeMarks;

    protected TraceDrawEntity mTraceDrawEntity;
    protected TraceCallback mTraceCallback;

    protected TextureRegion mRegionNormal;
    protected TextureRegion mRegionHot;

    // 每一画的起画点(上一个路径点)
    protected Vector2 mTraceStartPosition;
    // 有效触碰范围(两个相邻绘画点)
    protected LineShape mTraceBoundaryLine;

    // 执行描红的时候, 与下一目标绘画点的最小值
    protected float mMinDistanceToTargetMark;

    /**
     * Set on press; cleared on reset, on completion and at a non-continuous stroke end. Drag
     * points are ignored while it is false.
     */
    protected boolean mIsTracing;

    // 匹配距离(像素)
    protected float mMatchDistance;

    // 有效范围距离(像素)
    protected float mBoundaryDistance;

    // 上一拖拽事件点
    protected Vector2 mDragPreviousPosition = new Vector2();

    // 拖拽开始时控件中心点
    protected Vector2 mDragStartPosition = new Vector2();

    /**
     * 构造函数
     */
    public TraceControlEntity(TextureRegion region, TraceDrawEntity entity, TraceData traceData) {
        this(region, region, entity, traceData);
    }

    /**
     * 构造函数
     */
    public TraceControlEntity(TextureRegion regionNormal, TextureRegion regionHot, TraceDrawEntity entity, TraceData traceData) {
        super(regionNormal);
        mTraceBoundaryLine = new LineShape();
        mRegionNormal = regionNormal;
        mRegionHot = regionHot;
        mTraceDrawEntity = entity;
        mTraceData = traceData;

        mStrokeIndex = 0;
        // Example: a region 80 px wide gives a match distance of 60 px and a boundary distance of
        // 120 px.
        mMatchDistance = regionNormal.getRegionWidth() * 0.75f;
        mBoundaryDistance = mMatchDistance * 2f;

        addTouchHandler(new TouchHandler() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                mIsTracing = true;
                // 此处记录的就是控件中心点
                mDragStartPosition.set(getCenterX(), getCenterY());

                // The path starts at the control's center rather than the touch point; drags add
                // their deltas to this same center.
                mDragPreviousPosition.set(mDragStartPosition.x, mDragStartPosition.y);

                // 开始新的路径
                mTraceDrawEntity.getCurrentPath().addPoint(mDragStartPosition.cpy());
            }

            @Override
            public void onRelease(Entity e, int pointer, float x, float y) {
            }
        });

        addDragListener(new AbstractDragListener() {
            @Override
            public void onDrag(Entity e, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {
                // 当前点
                Vector2 newPoint = new Vector2(mDragStartPosition.x + deltaX, mDragStartPosition.y + deltaY);
                if (GameConfig.debugLog) {
                    Gdx.app.log("onDrag", "x:" + newPoint.x + ", y:" + newPoint.y);
                }
                /**
                 * 判断两点距离, 过大话,内插修正点坐标.
                 */
                float dst = newPoint.dst(mDragPreviousPosition);
                // Longer steps are cut into ceil(dst / fixStep) equal parts passed on in order, so
                // a 25 px step becomes three steps of about 8.3 px, the last landing on newPoint.
                float fixStep = 10f;
                if (dst > fixStep) {
                	int devide = (int) Math.ceil(dst / fixStep);    //需要增加的点数
                	float delX = mDragPreviousPosition.x, delY = mDragPreviousPosition.y;
                	float dX = (newPoint.x - mDragPreviousPosition.x) / devide;
                	float dY = (newPoint.y - mDragPreviousPosition.y) / devide;
                	for (int idx = 0; idx < devide; idx++) {
                		processDragPoint((idx + 1) * dX + delX, (idx + 1) * dY + delY);
                	}
                } else {
	                processDragPoint(newPoint.x, newPoint.y);
                }
            }

            @Override
            public void onDragEnd(Entity e, float touchX, float touchY, float startTouchX, float startTouchY, float deltaX, float deltaY) {
                // On release isNearMark hits the mark on range alone, while drag steps wait for
                // the control to move away from it again.
                if (mIsTracing) {
                    addTracePoint(mDragStartPosition.x + deltaX, mDragStartPosition.y + deltaY);

                    // 可能是碰触到最后一个点, 需要再次判定
                    if (mMarkIndex < mStrokeMarks.length && isNearMark(mMarkIndex)) {
                        advanceMark();
                    }
                }
            }
        });
    }

    /**
     * Moves the control and path to one interpolated point, then, while marks remain, weighs its
     * distance to the target mark against the previous mark and the closest approach so far.
     */
    private void processDragPoint(float delX, float delY) {
    	/**
         * 仅在描红状态下处理拖拽点.
         */
        if (mIsTracing) {
            // 记录上一事件
            mDragPreviousPosition.set(delX, delY);
            Gdx.app.log("dragTo", delX + ", " + delY);

            addTracePoint(delX, delY);

            if (mMarkIndex < mStrokeMarks.length) {

                // mMarkIndex is at least 1 here, since startStroke sets it to 1 and it only grows,
                // so index mMarkIndex - 1 is valid.
                float distanceToCurrentMark = getCenter().cpy().sub(mStrokeMarks[mMarkIndex - 1]).len(); // 距离上一个mark
                float distanceToNextMark = getCenter().cpy().sub(mStrokeMarks[mMarkIndex]).len();       // 距离下一目标

                // The first case hits once the control, inside the match distance, is 3 px farther
                // than its closest approach (match 60, closest 20, now 24); the second hits when
                // it was once inside the match distance and now leaves it.
                if ((distanceToNextMark <= mMatchDistance && distanceToNextMark <= distanceToCurrentMark && distanceToNextMark >= mMinDistanceToTargetMark + MATCH_DISTANCE_MARGIN_OF_ERROR) // 移动到了更近的目标区域
                        || (distanceToNextMark > mMatchDistance && distanceToNextMark <= distanceToCurrentMark && mMinDistanceToTargetMark <= mMatchDistance) // 从更远的位置移动到目标区域内
                ) {
                    advanceMark();
                } else if (!isWithinBoundary()) { // 超出有效范围
                    resetStroke();
                } else if (distanceToNextMark > mMinDistanceToTargetMark + BACKTRACK_DISTANCE_MARGIN_OF_ERROR) { // 回溯. 返回的距离可能会高些
                    resetStroke();
                } else if (distanceToNextMark < mMinDistanceToTargetMark) { // 向目标移动
                    mMinDistanceToTargetMark = distanceToNextMark;
                }
            }
        }
    }
    /**
     * 重写自定义形状边距
     *
     * @return 当前实体的包围盒
     */
    @Override
    public Shape2D getBoundingShape() {
        // Example: an 80 x 60 sprite gets a touch circle of radius 40 + 15 = 55 px around its
        // center.
        return new Circle(getCenter(), Math.max(getWidth(), getHeight()) / 2 + TOUCH_PADDING);
    }


    /**
     * 绘制
     */
    @Override
    public void draw(Batch batch) {
        if (mRegionNormal != mRegionHot) {
            if (mIsTracing) {
                setRegion(mRegionHot);
            } else {
                setRegion(mRegionNormal);
            }
        }
        super.draw(batch);
    }

    public void setDistances(float matchDistance, float boundaryDistance) {
        mMatchDistance = matchDistance;
        mBoundaryDistance = boundaryDistance;
    }

    /**
     * 当前笔画索引
     */
    public int getStrokeIndex() {
        return mStrokeIndex;
    }

    public int getMarkIndex() {
        return mMarkIndex;
    }

    /**
     * 前进一步
     */
    public void addTracePoint(float x, float y) {
        // Moves the control and extends the current drawn path by the same point.
        setCenterPosition(x, y);
        mTraceDrawEntity.addPoint(x, y);
    }

    /**
     * True when the control is within the match distance of the mark and nearer to it than to the
     * previous mark; at index 0 only the range counts.
     */
    public boolean isNearMark(int markIndex) {
        Vector2 position = getCenter();
        float distanceToTargetMark = position.cpy().sub(mStrokeMarks[markIndex]).len();
        float distanceToPreviousMark = markIndex > 0 ? position.cpy().sub(mStrokeMarks[markIndex - 1]).len() : Float.MAX_VALUE;
        return distanceToTargetMark < mMatchDistance && distanceToTargetMark < distanceToPreviousMark;
    }

    /**
     * 判断当前位置是否处在有效范围内
     */
    public boolean isWithinBoundary() {
        // The band is the segment from previous to target mark, shrinking to the target alone at
        // index 0; the shared line object is reassigned each call.
        if (mMarkIndex - 1 >= 0) {
            mTraceBoundaryLine.start = mStrokeMarks[mMarkIndex - 1];
            mTraceBoundaryLine.end = mStrokeMarks[mMarkIndex];
        } else {
            mTraceBoundaryLine.start = mStrokeMarks[mMarkIndex];
            mTraceBoundaryLine.end = mStrokeMarks[mMarkIndex];
        }
        return mTraceBoundaryLine.distanceTo(getCenter()) < mBoundaryDistance;
    }

    /**
     * 判断当前笔画是否完成
     */
    public boolean isStrokeComplete() {
        return mMarkIndex >= mStrokeMarks.length;
    }

    public void startStroke() {
        mStrokeMarks = mTraceData.getStroke(mStrokeIndex);
        // Mark 1 is the first target, since the control is placed on mark 0; an empty stroke
        // leaves the control where it is.
        mMarkIndex = 1;
        if (mStrokeMarks.length > 0) {
            mTraceStartPosition = mStrokeMarks[0];
            // 将所遥控的精灵移动到某一画的起始位置
            setCenterPosition(mTraceStartPosition);
        }
        mMinDistanceToTargetMark = Float.MAX_VALUE;
        if (mTraceCallback != null) {
            mTraceCallback.onStrokeStart(mTraceData, mStrokeIndex);
        }
    }

    public void advanceMark() {
        // The callback gets the index of the mark just reached, before it is incremented.
        if (mTraceCallback != null) {
            mTraceCallback.onMarkHit(mTraceData, mStrokeIndex, mMarkIndex);
        }
        // Later resets return the control to this hit point, and the finished segment moves into
        // history so a reset only clears what follows.
        mTraceStartPosition = getCenter();
        mTraceDrawEntity.startNewPath();
        mMarkIndex++;
        mMinDistanceToTargetMark = Float.MAX_VALUE;
        if (isStrokeComplete()) {
            boolean canContinue = false;
            // 文件是否含有多画
            if (mIsTracing && mStrokeIndex + 1 < mTraceData.getStrokeCount()) {
                // Continuity needs tracing to be on and the next stroke's first mark to equal this
                // stroke's last mark exactly, as Vector2.equals compares coordinates.
                Vector2 nextStrokeStartingPosition = mTraceData.getStroke(mStrokeIndex + 1)[0];

                Vector2 currentStrokeEndingPosition = mStrokeMarks[mStrokeMarks.length - 1];
                // 判断当前画节点与下一笔的起始点, 连续画并不需要抬手, 而非连续画需要抬手
                if (nextStrokeStartingPosition.equals(currentStrokeEndingPosition)) {
                    canContinue = true;
                }
            }
            onStrokeFinished(canContinue);
        } else {
            mTraceDrawEntity.getCurrentPath().addPoint(getCenter());
        }
    }

    public void onStrokeFinished(boolean canContinue) {
        if (mTraceCallback != null) {
            mTraceCallback.onStrokeEnd(mTraceData, mStrokeIndex, canContinue);
        }
        // After the last stroke the trace completes; otherwise the index moves on and startStroke
        // places the control on the next stroke's first mark.
        if (mStrokeIndex + 1 >= mTraceData.getStrokeCount()) {
            completeTrace();
        } else {
            if (!canContinue) {
                // 某一画结束后,是否可以继续拖拽的标记
                mIsTracing = false;
            }
            mStrokeIndex++;
            startStroke();
        }
    }

    public void resetStroke() {
        // Only the segment since the last hit mark is cleared; earlier segments stay drawn.
        // Tracing stops until the next press.
        mTraceDrawEntity.clearCurrentPath();
        mIsTracing = false;
        mMinDistanceToTargetMark = Float.MAX_VALUE;
        setCenterPosition(mTraceStartPosition);
        if (mTraceCallback != null) {
            mTraceCallback.onStrokeReset(mTraceData, mStrokeIndex, mMarkIndex);
        }
    }

    public void completeTrace() {
        mIsTracing = false;
        if (mTraceCallback != null) {
            mTraceCallback.onComplete(mTraceData);
        }
    }

    public void setTraceCallback(TraceCallback callback) {
        mTraceCallback = callback;
    }

    public TraceCallback getTraceCallback() {
        return mTraceCallback;
    }

    /**
     * 描红的回调函数
     */
    public static interface TraceCallback {
        /**
         * 描红全部结束
         */
        void onComplete(TraceData data);

        /**
         * 描红某一笔开始
         */
        void onStrokeStart(TraceData data, int stroke);

        /**
         * 描红某一笔重置
         */
        void onStrokeReset(TraceData data, int stroke, int mark);

        /**
         * 描红某一笔结束
         */
        void onStrokeEnd(TraceData data, int stroke, boolean continuous);

        /**
         * 碰到某一标记点
         */
        void onMarkHit(TraceData data, int stroke, int mark);
    }

}
