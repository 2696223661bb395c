/*
 * Mutable set of acceleration options with public fields and preset defaults. Callers assign the
 * fields directly, and toString renders all of them for logging, quoting the three string fields.
 */
package com.dradenor.zms.constants;

public class AccOptions {
    /**
     * deviceId, dataKey and addr start as empty strings, so toString shows '' for them, never
     * null, unless a caller assigns null.
     */
    public String deviceId = "";
    public String dataKey = "";
    public int serverMode = 0;
    public int accMode = 3;
    public int maxDelayTime = 500;
    public int faultDetectionRtt = 1000;
    public int accJitter = 100;
    public int idleTimeout = 60;
    public int escapeLossCount = 6;
    public int priority = 0;
    public int rtt = 300;
    public int loss = 10;
    public int jitter = 15;
    public int time = 30000;
    public int quickRtt = 500;
    public int quickTime = 10000;
    public int pingTimeout = 2000;
    public int delayRemind = 10000;
    public String addr = "";
    public int disableSlaveLossDetect = 1;

    /**
     * Fields appear in declaration order; a new field must be added here too or it will be missing
     * from the log text.
     */
    @Override
    public String toString() {
        return "AccOptions{" +
                "deviceId='" + deviceId + '\'' +
                ", dataKey='" + dataKey + '\'' +
                ", serverMode=" + serverMode +
                ", accMode=" + accMode +
                ", maxDelayTime=" + maxDelayTime +
                ", faultDetectionRtt=" + faultDetectionRtt +
                ", accJitter=" + accJitter +
                ", idleTimeout=" + idleTimeout +
                ", escapeLossCount=" + escapeLossCount +
                ", priority=" + priority +
                ", rtt=" + rtt +
                ", loss=" + loss +
                ", jitter=" + jitter +
                ", time=" + time +
                ", quickRtt=" + quickRtt +
                ", quickTime=" + quickTime +
                ", pingTimeout=" + pingTimeout +
                ", delayRemind=" + delayRemind +
                ", addr='" + addr + '\'' +
                ", disableSlaveLossDetect=" + disableSlaveLossDetect +
                '}';
    }
}
