/*
 * Gathers one house's saved state: the number of the room currently shown, the house-wide
 * HouseProgress, and a map of RoomState values keyed by string. It is a Recordable bean whose
 * fields are filled either by the three-argument constructor or by setters. The getters return the
 * stored objects themselves, so callers share and can change them in place.
 */
package com.obmebex.lms.matown.game.base.argument;

import com.obmebex.gdx.record.Recordable;

import java.util.Map;

public class HouseState implements Recordable {
    private int currentRoomNumber;
    private HouseProgress houseProgress;
    /**
     * Stays null, like houseProgress, when the no-argument constructor is used and no setter has
     * run.
     */
    private Map<String, RoomState> roomStateMap;

    public HouseState() {

    }

    public HouseState(int currentRoomNumber, HouseProgress houseProgress, Map<String, RoomState> roomStateMap) {
        this.currentRoomNumber = currentRoomNumber;
        this.houseProgress = houseProgress;
        this.roomStateMap = roomStateMap;
    }

    public int getCurrentRoomNumber() {
        return currentRoomNumber;
    }

    public void setCurrentRoomNumber(int currentRoomNumber) {
        this.currentRoomNumber = currentRoomNumber;
    }

    public HouseProgress getHouseProgress() {
        return houseProgress;
    }

    public void setHouseProgress(HouseProgress houseProgress) {
        this.houseProgress = houseProgress;
    }

    public Map<String, RoomState> getRoomStateMap() {
        return roomStateMap;
    }

    public void setRoomStateMap(Map<String, RoomState> roomStateMap) {
        this.roomStateMap = roomStateMap;
    }
}
