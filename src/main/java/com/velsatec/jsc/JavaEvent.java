/*
 * Pairs each script-to-native request with the type name the script passes to JsbCaller.call.
 */
package com.velsatec.jsc;

public enum JavaEvent {

    /**
     * The script sends these strings as the type argument of JsbCaller.call; the constant names on
     * the left are only the Java side of that pairing.
     */
    OPEN_H5_BROWSER("kwin_open_h5_browser"),
    OPEN_EXTERNAL_BROWSER("kwin_open_external_browser"),
    OPEN_APP_STORE("kwin_open_app_store"),
    SPLASH("kwin_splash"),
    COPY("kwin_copy"),
    ACTION_RECORD("kwin_action_record"),
    LOGIN("kwin_login"),
    LOGOUT("kwin_logout"),
    RECHARGE("kwin_recharge"),
    SUBMIT_ROLE_INFO("kwin_submit_role_info"),
    EXIT("kwin_exit"),
    BIND_ACCOUNT("kwin_bind_account"),
    EVENT("kwin_event"),
    USER_CENTER("kwin_user_center");

    /**
     * Set once by the constructor; getName returns it unchanged, so the string is the only thing
     * to compare against an incoming type.
     */
    private String name;

    JavaEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
