/*
 * Plain holder pairing a name with a Vector2 position; setPosition keeps the given vector
 * reference itself, so later changes to that vector show through getPosition.
 */
package com.obmebex.lms.matown.game.base.diamond;

import com.badlogic.gdx.math.Vector2;

/**
 * 用于记录名字-位置对
 */
public class DiamondPlacement {
    private String name;
    private Vector2 position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(Vector2 position) {
        this.position = position;
    }
}
