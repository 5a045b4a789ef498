/*
 * Analytics event passed from script: JsbCaller.call parses the EVENT message into one and hands
 * it to each handler's event method.
 */
package com.velsatec.model;

public class EventModel {

    public static final int TYPE_ALL = 0;
    public static final int TYPE_FIREBASE = 1;
    public static final int TYPE_ADJUST = 2;

    private String eventToken;
    private String eventType;
    private String msg;
    /**
     * An instance whose type is never set reports TYPE_ALL, which is 0.
     */
    private int type = TYPE_ALL;

    public String getEventToken() {
        return this.eventToken;
    }

    public String getEventType() {
        return this.eventType;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getType() {
        return this.type;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
