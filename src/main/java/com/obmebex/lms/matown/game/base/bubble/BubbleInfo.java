/*
 * Saved description of one bubble: the number it shows and its original scene position.
 * BubbleEntity uses that position as the bubble's center at construction and as its return point.
 */
package com.obmebex.lms.matown.game.base.bubble;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.record.Recordable;

public class BubbleInfo implements Recordable {
    private int number;
    // 泡泡的原始位置
    private Vector2 pos;

    public BubbleInfo() {

    }

    public BubbleInfo(int number, Vector2 pos) {
        this.number = number;
        this.pos = pos;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public Vector2 getPos() {
        return pos;
    }

    public void setPos(Vector2 pos) {
        this.pos = pos;
    }
}
