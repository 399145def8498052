/*
 * Carries what one room change needs: the math type, house and room numbers, the HouseProgress and
 * RoomState to bring along, a snapshot image of the room being left, and a direction. The two
 * transient fields are skipped by Java serialization, so only the identifying values and the state
 * objects survive when an instance is serialized.
 */
package com.obmebex.lms.matown.game.base.argument;

import com.badlogic.gdx.graphics.Pixmap;

public class RoomTransitionInfo {
    private String mathType;
    private int houseName;
    private int roomName;

    private HouseProgress houseProgress;
    private RoomState roomState;

    /**
     * Stored by reference; this class never copies or disposes the Pixmap.
     */
    private transient Pixmap previousRoomTransitionImage;

    /**
     * A plain int with no constants defined here, so the code that reads it decides what each
     * value means.
     */
    private transient int transitionDirection;

    public String getMathType() {
        return mathType;
    }

    public void setMathType(String mathType) {
        this.mathType = mathType;
    }

    public int getHouseName() {
        return houseName;
    }

    public void setHouseName(int houseName) {
        this.houseName = houseName;
    }

    public int getRoomName() {
        return roomName;
    }

    public void setRoomName(int roomName) {
        this.roomName = roomName;
    }

    public HouseProgress getHouseProgress() {
        return houseProgress;
    }

    public void setHouseProgress(HouseProgress houseProgress) {
        this.houseProgress = houseProgress;
    }

    public RoomState getRoomState() {
        return roomState;
    }

    public void setRoomState(RoomState roomState) {
        this.roomState = roomState;
    }

    public Pixmap getPreviousRoomTransitionImage() {
        return previousRoomTransitionImage;
    }

    public void setPreviousRoomTransitionImage(Pixmap previousRoomTransitionImage) {
        this.previousRoomTransitionImage = previousRoomTransitionImage;
    }

    public int getTransitionDirection() {
        return transitionDirection;
    }

    public void setTransitionDirection(int transitionDirection) {
        this.transitionDirection = transitionDirection;
    }
}
