/*
 * Lets the tween engine read and write a libGDX Vector3, with one type code each for x, y and z,
 * one for x with y, and one for all three. getValues copies the selected components into the
 * engine's buffer and returns a count, or -1 for an unknown code. setValues writes values back
 * into the fields directly, changing the vector in place.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;

public class Vector3Accessor implements TweenAccessor<Vector3> {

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
     * Z坐标
     */
    public static final int POSITION_Z = 3;

    /**
     * X与Y坐标对
     */
    public static final int POSITION_XY = 4;
    
    /**
     * 三维坐标对
     */
    public static final int POSITION_XYZ = 5;

    // ======================================================================== TweenAccessor 方法
    // --------------------------------------- 接口方法实现

    @Override
    public int getValues(Vector3 target, int tweenType, float[] returnValues) {
        int valueCount = 0;

        // Codes run from 1 to 5 here, with Z at 3, unlike the other accessors, where 3 means the
        // XY pair.
        switch (tweenType) {
        case POSITION_X:
            valueCount = 1;
            returnValues[0] = target.x;
            break;
        case POSITION_Y:
            valueCount = 1;
            returnValues[0] = target.y;
            break;
        case POSITION_Z:
        	valueCount = 1;
            returnValues[0] = target.z;
            break;
        case POSITION_XY:
            valueCount = 3;
            returnValues[0] = target.x;
            returnValues[1] = target.y;
            break;
        // Fills all three slots, in x, y, z order.
        case POSITION_XYZ:
            valueCount = 3;
            returnValues[0] = target.x;
            returnValues[1] = target.y;
            returnValues[2] = target.z;
            break;
        default:
            valueCount = -1;
            break;
        }

        return valueCount;
    }

    @Override
    public void setValues(Vector3 target, int tweenType, float[] newValues) {
        // Each case writes only the components named by its code, and an unknown code changes
        // nothing.
        switch (tweenType) {
        case POSITION_X:
            target.x = newValues[0];
            break;
        case POSITION_Y:
            target.y = newValues[0];
            break;
        case POSITION_Z:
        	 target.z = newValues[0];
        	break;
        // Leaves z untouched.
        case POSITION_XY:
            target.x = newValues[0];
            target.y = newValues[1];
            break;
        case POSITION_XYZ:
            target.x = newValues[0];
            target.y = newValues[1];
            target.z = newValues[2];
        default:
        	break;
        }
    }

}
