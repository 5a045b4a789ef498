/*
 * Plain holder for a purchase record: getters and setters with no checks or logic. money, orderId,
 * productId, token and extraInfo are Strings. chapter, day, level, stage, status and times are
 * ints, so any field never set reads as 0 and cannot be told apart from a real 0.
 */
package com.velsatec.model;

public class ConsumeModel {
    private int chapter;
    private int day;
    private String extraInfo;
    private int level;
    /**
     * Money is held as text, so nothing here parses or rounds it.
     */
    private String money;
    private String orderId;
    private String productId;
    private int stage;
    /**
     * No constants here define what the status values mean.
     */
    private int status;
    private int times;
    private String token;

    public int getChapter() {
        return this.chapter;
    }

    public int getDay() {
        return this.day;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public int getLevel() {
        return this.level;
    }

    public String getMoney() {
        return this.money;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getProductId() {
        return this.productId;
    }

    public int getStage() {
        return this.stage;
    }

    public int getStatus() {
        return this.status;
    }

    public int getTimes() {
        return this.times;
    }

    public String getToken() {
        return this.token;
    }

    public void setChapter(int chapter) {
        this.chapter = chapter;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
