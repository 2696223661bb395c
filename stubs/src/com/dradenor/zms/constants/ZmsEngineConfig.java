/* STAND-IN of the native streaming SDK's Java type (not served; the engine is native): the engine set-up the app hands over. */
package com.dradenor.zms.constants;

public class ZmsEngineConfig {
    public String apiServer;
    public String appName;
    public String appVersion;
    public String device;
    public String sn;
    public String netType;
    public String osVersion;
    public String roomId;
    public String liveRoomId;
    public String logPath;
    public long userId;
    public int camWidth;
    public int camHeight;
}
