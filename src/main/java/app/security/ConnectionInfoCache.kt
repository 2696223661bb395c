/*
 * Keeps one WifiManager connection-info result, paired with the elapsedRealtime at which it was
 * read, and hands it back for up to 300000 ms (five minutes). getCachedConnectionInfo is the only
 * reader; it calls the open elapsedRealtime and loadConnectionInfo, so a subclass can supply its
 * own clock or source. The companion holds one shared INSTANCE.
 */
package app.security

import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

/**
 * 连接信息缓存
 * 用于缓存WiFi连接信息以减少重复获取
 */
open class ConnectionInfoCache {

    companion object {
        @JvmField
        val INSTANCE = ConnectionInfoCache()

        @JvmStatic
        fun getInstance(): ConnectionInfoCache = INSTANCE
    }

    /**
     * Single slot: null until the first call, then the last loaded value (which may itself be
     * null) and its load time.
     */
    @JvmField
    var connectionInfoCache: Pair<WifiInfo?, Long>? = null

    /**
     * 获取开机以来经过的时间
     * @return 开机以来经过的时间（毫秒）
     */
    open fun elapsedRealtime(): Long {
        return android.os.SystemClock.elapsedRealtime()
    }

    /**
     * 获取缓存的连接信息
     * @param wifiManager WiFi管理器
     * @return 连接信息
     */
    @Synchronized
    fun getCachedConnectionInfo(wifiManager: WifiManager): WifiInfo? {
        val currentTime = elapsedRealtime()
        
        val cacheEntry = connectionInfoCache
        if (cacheEntry != null) {
            val (cachedConnectionInfo, timestamp) = cacheEntry
            // Inclusive check: an entry stored at 1000 ms is still returned at 301000 ms and
            // reloaded at 301001 ms. The wifiManager passed on a hit is not consulted.
            if (currentTime - timestamp <= 300000L) {
                return cachedConnectionInfo
            }
        }
        
        // 获取新的连接信息并更新缓存
        val connectionInfo = try {
            loadConnectionInfo(wifiManager)
        } catch (e: Exception) {
            null
        }
        // A null from the manager or from a caught exception is stored too, so it is not retried
        // until the entry expires.
        connectionInfoCache = Pair(connectionInfo, currentTime)
        return connectionInfo
    }

    /**
     * 加载连接信息
     * @param wifiManager WiFi管理器
     * @return 连接信息
     */
    open fun loadConnectionInfo(wifiManager: WifiManager): WifiInfo? {
        return wifiManager.connectionInfo
    }
}
