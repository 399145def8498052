/*
 * Lets the tween engine animate a libGDX Sprite's position, rotation, scale and size. Reads copy
 * one or two values into the engine's buffer and return the count, or -1 for an unknown code. Size
 * writes go through setBounds and keep the sprite centred on the axis that changes; the other
 * writes use the sprite's own setters.
 */
package com.obmebex.gdx.tween.accessor;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.Sprite;

public class SpriteAccessor implements TweenAccessor<Sprite> {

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
     * 旋转轴角度
     */
    public static final int ROTATION = 4;

    /**
     * 缩放
     */
    public static final int SCALE_X = 5;
    
    /**
     * 宽高
     */
    public static final int WIDTH = 9;
    public static final int HEIGHT = 10;

    // ======================================================================== TweenAccessor 方法
    // --------------------------------------- 接口方法实现

    @Override
    public int getValues(Sprite target, int tweenType, float[] returnValues) {
        int valueCount = 0;

        switch (tweenType) {
        case POSITION_X:
            valueCount = 1;
            returnValues[0] = target.getX();
            break;
        case POSITION_Y:
            valueCount = 1;
            returnValues[0] = target.getY();
            break;
        case POSITION_XY:
            valueCount = 2;
            returnValues[0] = target.getX();
            returnValues[1] = target.getY();
            break;
        case ROTATION:
            valueCount = 1;
            returnValues[0] = target.getRotation();
            break;
        // Reads only the X scale.
        case SCALE_X:
            valueCount = 1;
            returnValues[0] = target.getScaleX();
            break;
        case WIDTH:
            valueCount = 1;
            returnValues[0] = target.getWidth();
            break;
        case HEIGHT:
            valueCount = 1;
            returnValues[0] = target.getHeight();
            break;
        default:
            valueCount = -1;
            break;
        }

        return valueCount;
    }

    @Override
    public void setValues(Sprite target, int tweenType, float[] newValues) {
        switch (tweenType) {
        case POSITION_X:
            target.setX(newValues[0]);
            break;
        case POSITION_Y:
            target.setY(newValues[0]);
            break;
        case POSITION_XY:
            target.setX(newValues[0]);
            target.setY(newValues[1]);
            break;
        case ROTATION:
            target.setRotation(newValues[0]);
            break;
        case SCALE_X:
            // setScale(float) sets both axes to the value, so this code scales uniformly even
            // though reads return only scaleX.
            target.setScale(newValues[0]);
            break;
        case WIDTH: {
        	// diff is how much the width grows, and moving x left by half of it keeps the centre
        	// still: width 100 at x 50 growing to 120 moves x to 40, and the centre stays at 100.
        	float diff = newValues[0] - target.getWidth();
            target.setBounds(target.getX() - diff / 2, target.getY(), newValues[0], target.getHeight());
            break;
        }
        case HEIGHT: {
        	// Centres the same way vertically: y moves down by half the height change, so
        	// shrinking the height raises y.
        	float diff = newValues[0] - target.getHeight();
            target.setBounds(target.getX(), target.getY() - diff / 2, target.getWidth(), newValues[0]);
            break;
        }
        // Unknown codes leave the sprite unchanged.
        default:
            break;
        }
    }

}
