/*
 * Copies geometry and display attributes from one Entity to another Entity, a TextEntity, or a
 * libGDX Sprite, choosing them by the integer codes declared here. Each copy method reads getters
 * on the source and calls the matching setters on the destination. With no codes it copies
 * position, size, rotation, scale and alpha; otherwise it walks the codes in the order given.
 * Because codes run in sequence, a later code can overwrite what an earlier one set, and codes
 * with no matching case are ignored. No state is kept between calls.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.obmebex.gdx.text.TextEntity;

public class EntityCopier {
    /**
     * Single-attribute codes 1 to 9. The values only have to be distinct within the switches
     * below, and callers may pass several in one call.
     */
    public static final int ATTR_X = 1;
    public static final int ATTR_Y = 2;
    public static final int ATTR_WIDTH = 3;
    public static final int ATTR_HEIGHT = 4;
    public static final int ATTR_ROTATION = 5;
    public static final int ATTR_SCALE = 6;
    public static final int ATTR_ALPHA = 7;
    public static final int ATTR_VISIBILITY = 8;
    public static final int ATTR_Z_ORDER = 9;

    // center
    public static final int ATTR_CENTER_X = 11;
    public static final int ATTR_CENTER_Y = 12;

    // aggregate attributes
    public static final int ATTR_POSITION = 21;
    public static final int ATTR_ORIGIN = 22;
    public static final int ATTR_SIZE = 23;
    /**
     * Aggregate codes set more than one value per call; this one writes x, y, width and height
     * together.
     */
    public static final int ATTR_BOUNDS = 24;

    /**
     * Codes are applied left to right, so ATTR_X followed by ATTR_BOUNDS leaves x as the bounds
     * step set it. Repeating a code just copies the same value again.
     */
    public static void copyAttributes(Entity src, Entity dest, int... attributes) {
        // Passing no codes copies only position, size, rotation, scale and alpha; visibility and
        // z-order need explicit codes.
        if (attributes.length == 0) {
            // copy all attributes
            dest.setPosition(src.getX(), src.getY());
            dest.setSize(src.getWidth(), src.getHeight());
            dest.setRotation(src.getRotation());
            dest.setScale(src.getScale());
            dest.setAlpha(src.getAlpha());
        } else {
            for (int i = 0; i < attributes.length; i++) {
                switch (attributes[i]) {
                    case ATTR_X:
                        dest.setX(src.getX());
                        break;
                    case ATTR_Y:
                        dest.setY(src.getY());
                        break;
                    case ATTR_WIDTH:
                        dest.setWidth(src.getWidth());
                        break;
                    case ATTR_HEIGHT:
                        dest.setHeight(src.getHeight());
                        break;
                    case ATTR_ROTATION:
                        dest.setRotation(src.getRotation());
                        break;
                    case ATTR_SCALE:
                        dest.setScale(src.getScale());
                        break;
                    case ATTR_ALPHA:
                        dest.setAlpha(src.getAlpha());
                        break;
                    case ATTR_VISIBILITY:
                        dest.setVisibility(src.getVisibility());
                        break;
                    case ATTR_Z_ORDER:
                        dest.setZOrder(src.getZOrder());
                        break;
                    case ATTR_CENTER_X:
                        dest.setCenterX(src.getCenterX());
                        break;
                    case ATTR_CENTER_Y:
                        dest.setCenterY(src.getCenterY());
                        break;
                    case ATTR_POSITION:
                        dest.setPosition(src.getPosition());
                        break;
                    case ATTR_ORIGIN:
                        // ATTR_ORIGIN is carried over through setCenter with the source's center
                        // point.
                        dest.setCenter(src.getCenter());
                        break;
                    case ATTR_SIZE:
                        dest.setSize(src.getWidth(), src.getHeight());
                        break;
                    case ATTR_BOUNDS:
                        dest.setBounds(src.getX(), src.getY(), src.getWidth(), src.getHeight());
                        break;
                }
            }
        }
    }

    /**
     * Geometry follows the given codes exactly as in copyAttributes, while text, font size and
     * text color are copied on every call, whatever codes are passed.
     */
    public static void copyTextAttributes(TextEntity src, TextEntity dest, int... attributes) {
        copyAttributes(src, dest, attributes);
        dest.setText(src.getText());
        dest.setFontSize(src.getFontSize());
        dest.setTextColor(src.getTextColor());
    }

    //sprite
    public static void copyAttributesToSprite(Entity src, Sprite dest, int... attributes) {
        // Same default set as copyAttributes. ATTR_VISIBILITY and ATTR_Z_ORDER have no case below,
        // so on a Sprite they do nothing.
        if (attributes.length == 0) {
            // copy all attributes
            dest.setPosition(src.getX(), src.getY());
            dest.setSize(src.getWidth(), src.getHeight());
            dest.setRotation(src.getRotation());
            dest.setScale(src.getScale());
            dest.setAlpha(src.getAlpha());
        } else {
            for (int i = 0; i < attributes.length; i++) {
                switch (attributes[i]) {
                    case ATTR_X:
                        dest.setX(src.getX());
                        break;
                    case ATTR_Y:
                        dest.setY(src.getY());
                        break;
                    case ATTR_WIDTH:
                        // Sprite has no per-axis size setter, so the destination's current height
                        // is passed back in to change width alone; ATTR_HEIGHT does the reverse.
                        dest.setSize(src.getWidth(), dest.getHeight());
                        break;
                    case ATTR_HEIGHT:
                        dest.setSize(dest.getWidth(), src.getHeight());
                        break;
                    case ATTR_ROTATION:
                        dest.setRotation(src.getRotation());
                        break;
                    case ATTR_SCALE:
                        dest.setScale(src.getScale());
                        break;
                    case ATTR_ALPHA:
                        dest.setAlpha(src.getAlpha());
                        break;
                    case ATTR_CENTER_X:
                        // Sprite.setCenterX positions by the sprite's current width, so order
                        // matters. With source center 50 and width 20 and a 10-wide destination,
                        // ATTR_CENTER_X then ATTR_WIDTH gives x 45, while ATTR_WIDTH first gives x
                        // 40.
                        dest.setCenterX(src.getCenterX());
                        break;
                    case ATTR_CENTER_Y:
                        dest.setCenterY(src.getCenterY());
                        break;
                    case ATTR_POSITION:
                        dest.setPosition(src.getX(), src.getY());
                        break;
                    case ATTR_ORIGIN:
                        dest.setCenter(src.getCenterX(), src.getCenterY());
                        break;
                    case ATTR_SIZE:
                        dest.setSize(src.getWidth(), src.getHeight());
                        break;
                    case ATTR_BOUNDS:
                        dest.setBounds(src.getX(), src.getY(), src.getWidth(), src.getHeight());
                        break;
                }
            }
        }
    }
}
