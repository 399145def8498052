/*
 * Tweens one element of a Float array, using the tween type as the index; each call reads or
 * writes a single value.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

/**
 * 以 tweenType 作为下标，访问 Float 数组中的元素。
 */
public class FloatArrayAccessor implements TweenAccessor<Float[]> {

    @Override
    public int getValues(Float[] target, int tweenType, float[] returnValues) {
        int valueCount;
        if (tweenType < target.length) {
            returnValues[0] = target[tweenType].floatValue();
            valueCount = 1;
        } else {
            // With assertions disabled, this falls through to returning -1, and the write path
            // then does nothing.
            assert false;
            valueCount = -1;
        }

        return valueCount;
    }

    @Override
    public void setValues(Float[] target, int tweenType, float[] newValues) {
        if (tweenType < target.length) {
            target[tweenType] = newValues[0];
        } else {
            assert false;
        }
    }

}
