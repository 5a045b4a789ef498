/*
 * Pairs each native-to-script event with the name JsbCaller passes to the script listener.
 */
package com.velsatec.jsc;

public enum JsEvent {

    LOGIN("kwin_login"),
    LOGOUT("kwin_logout"),
    SPLASH("kwin_splash"),
    BIND_ACCOUNT("kwin_bind_account"),
    Recharge("kwin_recharge"),
    Exit("kwin_exit");

    private String name;

    JsEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
