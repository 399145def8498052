/*
 * Holds room, id, x and y values, all as strings set and read through bean accessors; nothing here
 * parses or checks them, so readers must convert x and y themselves.
 */
package com.obmebex.lms.matown.game.base.diamond;

public class DiamondRoomInfo {
    private String room;
    private String id;
    private String x;
    private String y;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }
}
