/*
 * Holds a house's progress numbers: a full list, the list shown in the HUD, and an integer state
 * for the progress bubble input box. It is a Recordable bean with a no-argument constructor and
 * plain accessors. The lists are stored by reference exactly as passed, so callers that change
 * them change this object too.
 */
package com.obmebex.lms.matown.game.base.argument;

import com.obmebex.gdx.record.Recordable;

import java.util.List;

public class HouseProgress implements Recordable {
    private List<Integer> allNumbers;
    private List<Integer> hudNumbers;

    // 进度泡泡输入框状态
    private int hudState;

    public HouseProgress() {
    }

    public HouseProgress(List<Integer> allNumbers, List<Integer> hudNumbers, int hudState) {
        this.allNumbers = allNumbers;
        this.hudNumbers = hudNumbers;
        this.hudState = hudState;
    }

    public List<Integer> getAllNumbers() {
        return allNumbers;
    }

    public void setAllNumbers(List<Integer> allNumbers) {
        this.allNumbers = allNumbers;
    }

    public List<Integer> getHudNumbers() {
        return hudNumbers;
    }

    public void setHudNumbers(List<Integer> hudNumbers) {
        this.hudNumbers = hudNumbers;
    }

    public int getHudState() {
        return hudState;
    }

    public void setHudState(int hudState) {
        this.hudState = hudState;
    }
}
