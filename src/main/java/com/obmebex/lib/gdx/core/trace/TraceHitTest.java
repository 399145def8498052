package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.math.Vector2;

/**
 * 描红碰撞点的形状识别
 */
public class TraceHitTest {

    /**
     * 测试即将的点
     *
     * @param marks       精灵的一画
     * @param markIndex   精灵一画的即将碰触到的点索引
     * @param position    精灵一画的产生碰触时的位置
     * @param tolerance   像素误差
     */
    public static boolean isMarkHit(Vector2[] marks, int markIndex, Vector2 position, double tolerance) {
        // For a target mark after the first, the hit is tested against the segment from the
        // previous mark. Mark 0 uses a plain radius test. Any other index returns false.
        if (markIndex - 1 >= 0 && markIndex < marks.length) {
            return isNearSegment(marks[markIndex], marks[markIndex - 1], position, tolerance);
        }
        if ((markIndex == 0) && markIndex < marks.length) {
            return isWithinRadius(marks[markIndex], position, tolerance);
        } else {
            return false;
        }
    }

    /**
     * 点是否处在周边范围内
     *
     * @param mark      目标点
     * @param point     测试点
     * @param tolerance 像素误差范围
     */
    public static boolean isWithinRadius(Vector2 mark, Vector2 point, double tolerance) {
        double distance = mark.cpy().sub(point).len();
        return distance < tolerance;
    }

    /**
     * 是否处于描红线段内
     * <p/>
     * 判定方法：
     * 将两点间切割为小段，使得每段小于描红误差，判定任意切割点与测试点的距离是否小于描红误差
     *
     * @param firstMark 目标点
     * @param lastMark  第二个目标点
     * @param point     测试点
     * @param tolerance 像素误差范围
     */
    public static boolean isNearSegment(Vector2 firstMark, Vector2 lastMark, Vector2 point, double tolerance) {
        double distance = firstMark.cpy().sub(lastMark).len();
        // The spacing between samples is at most the tolerance. Example: length 25 with tolerance
        // 10 gives 4 samples about 8.3 px apart. A zero-length segment gives 2 identical samples.
        int nPoints = (int) (distance / tolerance) + 2;
        Vector2[] line = new Vector2[nPoints];
        for (int idx = 0; idx < nPoints; ++idx) {
            float x = firstMark.x + (lastMark.x - firstMark.x) / (nPoints - 1) * idx;
            float y = firstMark.y + (lastMark.y - firstMark.y) / (nPoints - 1) * idx;
            line[idx] = new Vector2(x, y);
        }
        for (int idx = 0; idx < nPoints; ++idx) {
            if (line[idx].cpy().sub(point).len() < tolerance) {
                return true;
            }
        }
        return false;
    }
}
