/*
 * Provides static replacements for four WifiInfo getters, each of which forwards the WifiInfo to
 * the shared WifiInfoCache instance and returns its answer.
 */
package com.syronix.iot.union.privacy;

import android.net.wifi.WifiInfo;

import androidx.annotation.Keep;

import app.security.WifiInfoCache;

/**
 * WifiInfo as参数
 */
@Keep
public class WifiInfoAdapter {

    public static String getBSSID(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            // Like the MAC and SSID getters, this returns null for a null WifiInfo.
            return null;
        }
        WifiInfoCache wifiInfoCache = WifiInfoCache.Companion.getInstance();
        return wifiInfoCache.getCachedBssid(wifiInfo);
    }

    public static int getIpAddress(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            // The int IP address falls back to 0 for a null WifiInfo, while the three String
            // getters return null.
            return 0;
        }
        WifiInfoCache wifiInfoCache = WifiInfoCache.Companion.getInstance();
        return wifiInfoCache.getCachedIpAddress(wifiInfo);
    }

    public static String getMacAddress(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return null;
        }
        WifiInfoCache wifiInfoCache = WifiInfoCache.Companion.getInstance();
        return wifiInfoCache.getCachedMacAddress(wifiInfo);
    }

    public static String getSSID(WifiInfo wifiInfo) {
        if (wifiInfo == null) {
            return null;
        }
        WifiInfoCache wifiInfoCache = WifiInfoCache.Companion.getInstance();
        return wifiInfoCache.getCachedSsid(wifiInfo);
    }
}
