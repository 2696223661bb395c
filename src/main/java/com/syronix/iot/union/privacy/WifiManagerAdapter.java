/*
 * Replaces WifiManager.getConnectionInfo with a static call that returns null for a null manager,
 * and otherwise the WifiInfo from the shared ConnectionInfoCache instance.
 */
package com.syronix.iot.union.privacy;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.Keep;

import app.security.ConnectionInfoCache;

/**
 * WifiManager as参数
 */
@Keep
public class WifiManagerAdapter {
    public static WifiInfo getConnectionInfo(WifiManager wifiManager) {
        if (wifiManager == null) {
            return null;
        }
        ConnectionInfoCache cacheHolder = ConnectionInfoCache.Companion.getInstance();
        return cacheHolder.getCachedConnectionInfo(wifiManager);
    }
}
