/*
 * Records one room's contents: the quiz item containers (bubbles excluded), the bubbles, and the
 * exit container, plus a flag saying whether the room has been set up. It is a Recordable bean
 * with plain accessors, and the lists are kept by reference.
 */
package com.obmebex.lms.matown.game.base.argument;

import com.obmebex.lms.matown.game.base.bubble.BubbleInfo;
import com.obmebex.lms.matown.game.base.quiz.QuizContainerInfo;

import java.util.List;

/**
 * 记录一个房间的状态
 */
public class RoomState implements com.obmebex.gdx.record.Recordable {
    /**
     * Starts false and only setInitialized changes it, so a freshly built RoomState always reads
     * as not initialized until a caller marks it.
     */
    private boolean initialized =false;

    // 这个房间里的所有物品, 不包括泡泡
    private List<QuizContainerInfo> itemInfoList;

    // 这个房间里的所有泡泡
    private List<BubbleInfo> bubbleInfoList;

    // 门外信息
    private QuizContainerInfo exitInfo;

    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public List<QuizContainerInfo> getItemInfoList() {
        return itemInfoList;
    }

    public void setItemInfoList(List<QuizContainerInfo> itemInfoList) {
        this.itemInfoList = itemInfoList;
    }

    public List<BubbleInfo> getBubbleInfoList() {
        return bubbleInfoList;
    }

    public void setBubbleInfoList(List<BubbleInfo> bubbleInfoList) {
        this.bubbleInfoList = bubbleInfoList;
    }

    public QuizContainerInfo getExitInfo() {
        return exitInfo;
    }

    public void setExitInfo(QuizContainerInfo exitInfo) {
        this.exitInfo = exitInfo;
    }
}
