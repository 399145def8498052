/*
 * Parses stroke coordinates from text, one stroke per line, into point arrays that
 * TraceControlEntity walks as marks. The empty constructor leaves strokes null until setStrokes is
 * called.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描红数据
 */
public class TraceData {

    static final float MIN_POINT_SPACING = 10;

    private Vector2[][] strokes;

    /**
     * 解析描红数据, 每行为一画
     */
    public TraceData(String data) {
        // Lines are split on \r\n only; a blank line is skipped and leaves a null entry at its
        // index, which getStrokeCount still counts.
        String[] traceLines = data.split("\r\n");
        strokes = new Vector2[traceLines.length][];
        for (int idx = 0; idx < traceLines.length; ++idx) {
            String strokeDataString = traceLines[idx];
            if (strokeDataString.trim().isEmpty()) {
                continue;
            }

            String[] strokeDataArray = strokeDataString.split(";"); // 可通过分号拆分坐标点Vector
            List<Vector2> strokeData = new ArrayList<Vector2>();
            for (int dx = 0; dx < strokeDataArray.length; ++dx) {
                String markString = strokeDataArray[dx];
                String[] coordinates = markString.split(",");
                float x = Float.parseFloat(coordinates[0]);
                float y = Float.parseFloat(coordinates[1]);

                /**
                 * 增加对点坐标相隔小于 10 像素的情况处理: 取消小于的点坐标.
                 */
                if (!strokeData.isEmpty() && strokeData.get(strokeData.size() - 1).dst(x, y) < MIN_POINT_SPACING && !(dx - 1 == 0 && dx == strokeDataArray.length - 1)) {
                	// A point under 10 px from the last kept point is dropped, except the second
                	// point of a two-point line: "0,0;5,0" keeps both, while "0,0;5,0;20,0" drops
                	// 5,0.
                	continue;
                }
                strokeData.add(new Vector2(x, y));
            }

            strokes[idx] = strokeData.toArray(new Vector2[0]);

            // A single point is doubled, so every parsed stroke has a start mark and a target mark
            // at index 1.
            if (strokes[idx].length == 1) {
                Vector2 data_ = strokes[idx][0];
                strokes[idx] = new Vector2[2];
                strokes[idx][0] = data_.cpy();
                strokes[idx][1] = data_.cpy();
            }
        }
    }

    public TraceData() {
        // 空构造函数, 用于自定义描红数据
    }

    public void setStrokes(Vector2[][] traceData) {
        this.strokes = traceData;
    }

    public Vector2[][] getStrokes() {
        return strokes;
    }

    public int getStrokeCount() {
        return strokes.length;
    }

    public Vector2[] getStroke(int n) {
        return strokes[n];
    }

}
