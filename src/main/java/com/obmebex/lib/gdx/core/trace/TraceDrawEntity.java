/*
 * Draws the traced line as filled shapes: a list of finished segments plus the segment being
 * drawn. The controller adds points, moves the segment into history at each hit mark with
 * startNewPath, and on a reset drops only the current segment. In redraw status it replays the
 * history point by point over time and leaves out the current segment.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.GdxConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEngine;
import com.obmebex.gdx.game.GameScreen;
import com.obmebex.gdx.shape.PathEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描红目标渲染实体.
 */
public class TraceDrawEntity extends Entity {

    public static final int DEFAULT_LINE_WIDTH = 60;
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_REDRAW = 1;
    public static final float DURATION_TICK_MAX = 0.06f;

    /**
     * Finished segments, freed in dispose.
     */
    private List<PathEntity> mPreviousPaths;
    private PathEntity mCurrentPath;

    private float mLineWidth = DEFAULT_LINE_WIDTH;
    // 每段绘画颜色
    private Color mTraceColor = Color.valueOf("442518");

    /** 重画开始时间 */
    private float mRedrawStartTime;
    /** 每个重画点的用时 */
    private float mRedrawTickDuration;


    public TraceDrawEntity() {
        this(GdxConfig.designWidth, GdxConfig.designHeight);
    }

    /**
     * TraceDrawEntity, 需要提供相应的描红区域: 即描红最大范围
     *
     * @param width  描红的最大宽度(像素)
     * @param height 描红的最大高度(像素)
     */
    public TraceDrawEntity(float width, float height) {

        mPreviousPaths = new ArrayList<PathEntity>();

        if (mCurrentPath != null)
            mCurrentPath.dispose();
        setWidth(width);
        setHeight(height);
        mCurrentPath = new PathEntity(mLineWidth);
        mCurrentPath.setColor(mTraceColor);
        for (int idx = 0; idx < mPreviousPaths.size(); ++idx) {
            mPreviousPaths.get(idx).dispose();
        }
        mPreviousPaths.clear();
    }

    /**
     * 更新不需要做任何事情
     */
    @Override
    public void update(float delta) {
    }

    /**
     * 渲染函数
     */
    @Override
    public void draw(Batch batch) {
        GameScreen screen = GameEngine.getInstance().getScreen(batch);
        ShapeRenderer shapeRenderer = screen.getShapeRenderer(ShapeRenderer.ShapeType.Filled);

        // Normal status draws every segment in full, oldest first, so the current segment lies on
        // top.
        if (getStatus() == STATUS_NORMAL) {
            // 描红绘画过程中总要画出所有历史笔画
            for (int idx = 0; idx < mPreviousPaths.size(); ++idx) {
                drawPath(mPreviousPaths.get(idx), shapeRenderer);
            }
            drawPath(mCurrentPath, shapeRenderer);
        } else if (getStatus() == STATUS_REDRAW) {
            // 计算从上次重画开始到当前为止, 应重画的点个数
            int maxNum = (int) ((getElapsedTime() - mRedrawStartTime) / mRedrawTickDuration);
            // 已重画的点个数
            int usedTime = 0;
            // Whole segments are drawn while their running point total stays below maxNum; the
            // segment that reaches it is drawn only up to the remaining count. Example: maxNum 10
            // with segments of 4 and 8 points draws all 4, then points 0 to 6 of the second.
            for (int idx = 0; idx < mPreviousPaths.size(); ++idx) {
                if (mPreviousPaths.get(idx).getPointCount() + usedTime < maxNum) {
                    drawPath(mPreviousPaths.get(idx), shapeRenderer);
                    usedTime += mPreviousPaths.get(idx).getPointCount();
                    continue;
                }

                // Stops once the count is used up, so later segments stay hidden.
                if (usedTime >= maxNum) { break; }

                drawPathRange(mPreviousPaths.get(idx), shapeRenderer, 0, maxNum - usedTime);
                usedTime = maxNum;
            }
        }

        screen.finish();
    }

    /**
     * 释放资源
     */
    @Override
    public void dispose() {
        mCurrentPath.dispose();
        for (int idx = 0; idx < mPreviousPaths.size(); ++idx) {
            mPreviousPaths.get(idx).dispose();
        }
        mPreviousPaths.clear();
    }


    /**
     * 获取描红线宽, 单位为像素
     */
    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * 设置描红线宽, 单位为像素
     */
    public void setLineWidth(float lineWidth) {
        // The width applies to every existing segment as well as new ones.
        mLineWidth = lineWidth;
        mCurrentPath.setLineWidth(lineWidth);
        for (int idx = 0; idx < mPreviousPaths.size(); ++idx) {
            mPreviousPaths.get(idx).setLineWidth(lineWidth);
        }
    }

    public Color getTraceColor() {
        return mTraceColor;
    }

    public void setTraceColor(Color traceColor) {
        if (mTraceColor != traceColor) {
            mTraceColor = traceColor;
            // A segment that already has points is moved to history so its drawn part keeps the
            // old color; an empty segment is just recolored.
            if (mCurrentPath.getPointCount() > 0) {
                startNewPath();
            } else {
                mCurrentPath.setColor(traceColor);
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // Alpha is passed to every segment, including the current one.
        super.setAlpha(alpha);

        for (PathEntity path : mPreviousPaths) {
            path.setAlpha(alpha);
        }
        mCurrentPath.setAlpha(alpha);
    }

    public PathEntity getCurrentPath() {
        return mCurrentPath;
    }

    public List<PathEntity> getPreviousPaths() {
        return mPreviousPaths;
    }

    /**
     * 在当前路径添加点
     */
    public void addPoint(float x, float y) {
        mCurrentPath.addPoint(new Vector2(x, y));
    }

    /**
     * 将当前路径放入历史路径中,并新建路径用于绘画
     */
    public void startNewPath() {
        // The old segment is not disposed here; it stays in history until dispose.
        mPreviousPaths.add(mCurrentPath);
        mCurrentPath = new PathEntity(mLineWidth);
        mCurrentPath.setColor(mTraceColor);
    }

    /**
     * 清除当前路径(用于抬手重画,而不用开辟新画)
     */
    public void clearCurrentPath() {
        // History stays untouched, so only the part since the last startNewPath disappears.
        mCurrentPath.dispose();
        mCurrentPath = new PathEntity(mLineWidth);
        mCurrentPath.setColor(mTraceColor);
    }

    /**
     * 开始重画
     */
    public void startRedraw(float duration) {
        //所有的绘画点个数
        int count = 0;
        for (int idx = 0; idx < mPreviousPaths.size(); ++idx) {
            for (int idjx = 0; idjx < mPreviousPaths.get(idx).getPointCount(); ++idjx) {
            	count++;
            }
        }

        // 每个点的用时不超过 DURATION_TICK_MAX
        mRedrawTickDuration = duration / count;
        // Example: 2 s over 100 points gives 0.02 s per point; over 20 points 0.1 s is capped to
        // 0.06 s. With no points and a positive duration the division gives infinity, which the
        // cap turns into 0.06 s.
        if (mRedrawTickDuration > DURATION_TICK_MAX) {
            mRedrawTickDuration = DURATION_TICK_MAX;
        }
        setStatus(STATUS_REDRAW);
        // draw measures elapsed time from this moment to decide how many points are shown.
        mRedrawStartTime = getElapsedTime();
    }

    /**
     * 绘制完整的一条线
     */
    private void drawPath(PathEntity path, ShapeRenderer shapeRenderer) {
        drawPathRange(path, shapeRenderer, 0, path.getPointCount());
    }

    /**
     * 绘制的一笔的某一范围
     */
    private void drawPathRange(PathEntity path, ShapeRenderer shapeRenderer, int nFirst, int nLast) {
        shapeRenderer.setColor(path.getColor());
        // Path points are relative to this entity: its position becomes the offset and its opacity
        // is copied onto each path before rendering.
        path.setOpacity(getOpacity());
        path.setOrigin(0, 0);
        path.setOffset(getX(), getY());
        path.renderRange(shapeRenderer, nFirst, nLast);
    }
}
