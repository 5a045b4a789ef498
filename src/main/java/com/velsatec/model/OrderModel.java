/*
 * Order that JsbCaller.call parses from the RECHARGE message and passes to each handler's pay.
 * Every attribute is a String, as in PlayerModel, so nothing here checks or converts them.
 */
package com.velsatec.model;

public class OrderModel {
    private String money;
    private String orderId;
    private String power;
    private String productDesc;
    private String productName;
    private String roleId;
    private String roleLevel;
    private String roleName;
    private String zoneId;
    private String zoneName;

    public String getMoney() {
        return this.money;
    }

    public String getOrderId() {
        return this.orderId;
    }

    public String getPower() {
        return this.power;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public String getProductName() {
        return this.productName;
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

    public String getZoneId() {
        return this.zoneId;
    }

    public String getZoneName() {
        return this.zoneName;
    }
}
