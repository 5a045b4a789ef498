/*
 * Stand-in for the QiLin SDK's role report (the SDK is not served): the fields QiLinSdk sets.
 */
package com.ql.sdk.bean;

public class RoleInfo {
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String vipLevel;
    public String roleBalance;
    public String partyName;
    public String roleCreateTime;
    public int roleEvent;
    public String power;
    public String ext;
}
