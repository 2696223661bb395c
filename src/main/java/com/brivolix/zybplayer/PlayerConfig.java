/*
 * Mutable holder for app and device identification strings, the API server address and the app id.
 * Its fields are public, have matching getters and setters with no validation, and all start out
 * null.
 */
package com.brivolix.zybplayer;

public class PlayerConfig {
    /**
     * Fields are public, so callers can set them directly without the setters.
     */
    public String app_name;
    public String app_version;
    public String os_version;
    public String device;
    public String net_type;
    /**
     * Plain string; nothing here checks its format.
     */
    public String apiServer;
    public String appId;

    public String getApiServer() {
        return apiServer;
    }

    public String getAppId() {
        return appId;
    }

    public String getApp_name() {
        return app_name;
    }

    public String getApp_version() {
        return app_version;
    }

    public String getDevice() {
        return device;
    }

    public String getNet_type() {
        return net_type;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setApiServer(String apiServer) {
        this.apiServer = apiServer;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setNet_type(String net_type) {
        this.net_type = net_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }
}
