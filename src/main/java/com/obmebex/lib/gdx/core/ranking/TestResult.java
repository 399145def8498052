/*
 * Recordable holder for a test result, keeping its percentile as text with a plain getter and
 * setter.
 */
package com.obmebex.lib.gdx.core.ranking;

import com.obmebex.gdx.record.Recordable;

/**
 * 测试结果
 */
public class TestResult implements Recordable {
    private String percentile;

    public String getPercentile() {
        return percentile;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }
}
