/*
 * Payload for the kwin_splash event: JsbCaller.splashCallBack fills it from the app_version and
 * platform_type string resources and serializes it.
 */
package com.velsatec.model;

public class SplashDoneModel {

    private String version;
    private String platformType;

    public SplashDoneModel(String version, String platformType) {
        this.version = version;
        this.platformType = platformType;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getVersion() {
        return version;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
