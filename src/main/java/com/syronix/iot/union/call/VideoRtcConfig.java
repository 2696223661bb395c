/*
 * Carries the settings for a video RTC session as a Serializable object: token, channel name,
 * numeric uid, optional info and the calling-party flag. Values are collected on the chained
 * Builder. build passes the builder to the constructor, which copies each field through the
 * builder's static getters.
 */
package com.syronix.iot.union.call;

import java.io.Serializable;

public class VideoRtcConfig implements Serializable {
    public String token;
    public String channelName;
    public int uid = 0;
    public String optionalInfo;
    public boolean isCallingParty;

    /**
     * Copies values at build time, so later setter calls on the same builder do not change a
     * config that is already built.
     */
    public VideoRtcConfig(Builder builder) {
        this.token = Builder.getToken(builder);
        this.channelName = Builder.getChannelName(builder);
        this.uid = Builder.getUid(builder);
        this.optionalInfo = Builder.getOptionalInfo(builder);
        this.isCallingParty = Builder.isCallingParty(builder);
    }

    public static class Builder implements Serializable {
        private String token;
        private String channelName;
        /**
         * Stays 0 unless setUid is called; the config copies this value, so its own 0 initializer
         * is always overwritten.
         */
        private int uid = 0;
        private String optionalInfo;
        private boolean isCallingParty;

        public Builder() {

        }

        /**
         * The config constructor reads each builder field through these static getters, which
         * return the stored value unchanged.
         */
        public static String getToken(Builder builder) {
            return builder.token;
        }

        /**
         * Each setter returns this so that calls can be chained before build.
         */
        public Builder setToken(String token) {
            this.token = token;
            return this;
        }

        public static String getChannelName(Builder builder) {
            return builder.channelName;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public static int getUid(Builder builder) {
            return builder.uid;
        }

        public Builder setUid(int uid) {
            this.uid = uid;
            return this;
        }

        public static String getOptionalInfo(Builder builder) {
            return builder.optionalInfo;
        }

        public Builder setOptionalInfo(String optionalInfo) {
            this.optionalInfo = optionalInfo;
            return this;
        }
        
        public static boolean isCallingParty(Builder builder) {
            return builder.isCallingParty;
        }


        /**
         * Each call makes a new config, so one builder can produce several independent configs.
         */
        public VideoRtcConfig build() {
            return new VideoRtcConfig(this);
        }
    }


}
