/*
 * A single method reports a float point value for one charge point.
 */
package com.obmebex.lib.gdx.core.usage;

/**
 * 用于提供一个收费点的点数.
 */
public interface UsageCollector {

    float getPointValue();
}
