/*
 * Stand-in for the QiLin SDK's payment order (the SDK is not served): the fields QiLinSdk sets.
 */
package com.ql.sdk.listener;

public class PayParam {
    public String roleId;
    public String roleName;
    public String roleLevel;
    public String money;
    public String productName;
    public String productDesc;
    public String attach;
    public String power;
    public String serverid;
    public String serverName;
}
