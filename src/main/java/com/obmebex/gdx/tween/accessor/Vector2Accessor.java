/*
 * Lets the tween engine animate a libGDX Vector2 by component, by direction angle in degrees, or
 * by length, changing the vector in place. getValues returns how many values it copied, or -1 for
 * an unknown code.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

public class Vector2Accessor implements TweenAccessor<Vector2> {

    // ======================================================================== TweenAccessor 属性字段
    // --------------------------------------- 公共字段

    /**
     * X坐标
     */
    public static final int POSITION_X = 1;

    /**
     * Y坐标
     */
    public static final int POSITION_Y = 2;

    /**
     * X与Y坐标对
     */
    public static final int POSITION_XY = 3;

    /**
     * 角度
     */
    public static final int ANGLE = 4;

    /**
     * 长度
     */
    public static final int LENGTH = 7;

    // ======================================================================== TweenAccessor 方法
    // --------------------------------------- 接口方法实现

    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
        int valueCount = 0;

        switch (tweenType) {
        case POSITION_X:
            valueCount = 1;
            returnValues[0] = target.x;
            break;
        case POSITION_Y:
            valueCount = 1;
            returnValues[0] = target.y;
            break;
        case POSITION_XY:
            valueCount = 2;
            returnValues[0] = target.x;
            returnValues[1] = target.y;
            break;
        case ANGLE:
            valueCount = 1;
            // angle() gives degrees measured from the positive x axis, in the range 0 to 360.
            returnValues[0] = target.angle();
            break;
        case LENGTH:
            valueCount = 1;
            // len() is the Euclidean length: (3, 4) gives 5.
            returnValues[0] = target.len();
            break;
        default:
            valueCount = -1;
            break;
        }

        return valueCount;
    }

    @Override
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
        case POSITION_X:
            target.x = newValues[0];
            break;
        case POSITION_Y:
            target.y = newValues[0];
            break;
        case POSITION_XY:
            target.x = newValues[0];
            target.y = newValues[1];
            break;
        case ANGLE: {
            // setAngle keeps the current length and turns the vector to the given angle in
            // degrees.
            target.setAngle(newValues[0]);
        }
            break;
        case LENGTH: {
            // Keeps the direction and rescales: (3, 4) tweened to length 10 becomes (6, 8). A zero
            // vector has angle 0, so it grows along +x.
            float angleRad = target.angleRad();
            target.x = newValues[0] * (float) Math.cos(angleRad);
            target.y = newValues[0] * (float) Math.sin(angleRad);
        }
            break;
        default:
            break;
        }
    }

}
