/*
 * Holds four independent single-value caches (MAC address, IP address, SSID, BSSID), each paired
 * with the elapsedRealtime of its load and reused for up to 300000 ms. Each getCached method is
 * @Synchronized on this instance, returns its value while fresh, otherwise calls its open load
 * method and stores whatever comes back. None of the slots is keyed by the WifiInfo argument, so
 * within five minutes a different WifiInfo still yields the earlier value.
 */
package app.security

import android.net.wifi.WifiInfo

/**
 * WiFi信息缓存
 * 用于缓存WiFi信息以减少重复获取
 */
open class WifiInfoCache {

    companion object {
        @JvmField
        val INSTANCE = WifiInfoCache()

        @JvmStatic
        fun getInstance(): WifiInfoCache = INSTANCE
    }

    /**
     * Each of these slots is null until its getter first runs; afterwards it holds the last value,
     * which may be null, and its load time.
     */
    @JvmField
    var macAddressCache: Pair<String?, Long>? = null
    @JvmField
    var ipAddressCache: Pair<Int, Long>? = null
    @JvmField
    var ssidCache: Pair<String?, Long>? = null
    @JvmField
    var bssidCache: Pair<String?, Long>? = null

    /**
     * 获取开机以来经过的时间
     * @return 开机以来经过的时间（毫秒）
     */
    open fun elapsedRealtime(): Long {
        return android.os.SystemClock.elapsedRealtime()
    }

    /**
     * 获取缓存的MAC地址
     * @param wifiInfo WiFi信息
     * @return MAC地址
     */
    @Synchronized
    fun getCachedMacAddress(wifiInfo: WifiInfo): String? {
        val currentTime = elapsedRealtime()
        
        val cacheEntry = macAddressCache
        if (cacheEntry != null) {
            val (cachedMacAddress, timestamp) = cacheEntry
            // Inclusive: a value loaded at 0 ms is still returned at exactly 300000 ms.
            if (currentTime - timestamp <= 300000L) {
                return cachedMacAddress
            }
        }
        
        // 获取新的MAC地址并更新缓存
        val macAddress = try {
            loadMacAddress(wifiInfo)
        } catch (e: Exception) {
            null
        }
        
        // The result is stored even when it is null from an exception, so failures are not retried
        // until expiry.
        macAddressCache = Pair(macAddress, currentTime)
        return macAddress
    }

    /**
     * 加载MAC地址
     * @param wifiInfo WiFi信息
     * @return 固定的占位MAC地址
     */
    open fun loadMacAddress(wifiInfo: WifiInfo): String? {
        // The wifiInfo argument is not read here; the same fixed string is returned on every call
        // unless a subclass overrides this method.
        return "00:00:00:00:00:00"
    }

    /**
     * 获取缓存的IP地址
     * @param wifiInfo WiFi信息
     * @return IP地址
     */
    @Synchronized
    fun getCachedIpAddress(wifiInfo: WifiInfo): Int {
        val currentTime = elapsedRealtime()
        
        val cacheEntry = ipAddressCache
        if (cacheEntry != null) {
            val (cachedIpAddress, timestamp) = cacheEntry
            if (currentTime - timestamp <= 300000L) {
                return cachedIpAddress
            }
        }
        
        // 获取新的IP地址并更新缓存
        val ipAddress = try {
            loadIpAddress(wifiInfo)
        } catch (e: Exception) {
            // An exception yields 0, which is cached like a real address, so a caller cannot tell
            // a failed load from a stored 0.
            0
        }
        // The IP slot holds a non-null Int, so "never loaded" is only represented by
        // ipAddressCache itself being null.
        ipAddressCache = Pair(ipAddress, currentTime)
        return ipAddress
    }

    /**
     * 加载IP地址
     * @param wifiInfo WiFi信息
     * @return IP地址
     */
    open fun loadIpAddress(wifiInfo: WifiInfo): Int {
        return wifiInfo.ipAddress
    }

    /**
     * 获取缓存的SSID
     * @param wifiInfo WiFi信息
     * @return SSID
     */
    @Synchronized
    fun getCachedSsid(wifiInfo: WifiInfo): String? {
        val currentTime = elapsedRealtime()
        
        val cacheEntry = ssidCache
        if (cacheEntry != null) {
            val (cachedSsid, timestamp) = cacheEntry
            if (currentTime - timestamp <= 300000L) {
                return cachedSsid
            }
        }
        
        // 获取新的SSID并更新缓存
        val ssid = try {
            loadSsid(wifiInfo)
        } catch (e: Exception) {
            null
        }
        // Null SSIDs are cached for the full five minutes, the same as non-null ones.
        ssidCache = Pair(ssid, currentTime)
        return ssid
    }

    /**
     * 加载SSID
     * @param wifiInfo WiFi信息
     * @return SSID
     */
    open fun loadSsid(wifiInfo: WifiInfo): String? {
        return wifiInfo.ssid
    }

    /**
     * 获取缓存的BSSID
     * @param wifiInfo WiFi信息
     * @return BSSID
     */
    @Synchronized
    fun getCachedBssid(wifiInfo: WifiInfo): String? {
        val currentTime = elapsedRealtime()
        
        val cacheEntry = bssidCache
        if (cacheEntry != null) {
            val (cachedBssid, timestamp) = cacheEntry
            if (currentTime - timestamp <= 300000L) {
                return cachedBssid
            }
        }
        
        // 获取新的BSSID并更新缓存
        val bssid = try {
            loadBssid(wifiInfo)
        } catch (e: Exception) {
            null
        }
        // Same rule as the other slots: whatever the loader returned, or null after an exception,
        // is kept with the current time.
        bssidCache = Pair(bssid, currentTime)
        return bssid
    }

    /**
     * 加载BSSID
     * @param wifiInfo WiFi信息
     * @return BSSID
     */
    open fun loadBssid(wifiInfo: WifiInfo): String? {
        return wifiInfo.bssid
    }
}
