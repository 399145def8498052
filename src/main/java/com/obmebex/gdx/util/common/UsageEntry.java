/*
 * Mutable accumulated usage time for one module, starting at zero.
 */
package com.obmebex.gdx.util.common;

/**
 * 模块的累计使用时长
 */
public class UsageEntry {

    public float time;

    public UsageEntry() {
        this(0f);
    }

    public UsageEntry(float time) {
        this.time = time;
    }

}
