/*
 * Role report that JsbCaller.call parses from the SUBMIT_ROLE_INFO message and passes to each
 * handler's submitPlayer. Every attribute is a String, even numeric-looking ones such as level,
 * power and balance, so nothing here checks or converts them. The constants give the values from 1
 * to 6 that the type field is meant to hold.
 */
package com.velsatec.model;

public class PlayerModel {

    public static final int TYPE_CREATE_ROLE = 1;
    public static final int TYPE_LEVEL_UP = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_PAY = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_OTHER = 6;

    private String ext;
    private String partyName;
    private String power;
    private String roleBanlance;
    private String roleCreateTime;
    private String roleId;
    private String roleLevel;
    private String roleName;
    /**
     * Integer rather than int, so it stays null when never set. Unboxing getType into an int in
     * that case throws a NullPointerException.
     */
    private Integer type;
    private String vipLevel;
    private String zoneId;
    private String zoneName;

    public String getExt() {
        return this.ext;
    }

    public String getPartyName() {
        return this.partyName;
    }

    public String getPower() {
        return this.power;
    }

    public String getRoleBanlance() {
        return this.roleBanlance;
    }

    public String getRoleCreateTime() {
        return this.roleCreateTime;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public String getRoleLevel() {
        return this.roleLevel;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public Integer getType() {
        return this.type;
    }

    public String getVipLevel() {
        return this.vipLevel;
    }

    public String getZoneId() {
        return this.zoneId;
    }

    public String getZoneName() {
        return this.zoneName;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setRoleBanlance(String roleBanlance) {
        this.roleBanlance = roleBanlance;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    /**
     * Accepts any Integer, including null or values outside the 1 to 6 constants.
     */
    public void setType(Integer type) {
        this.type = type;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }
}
