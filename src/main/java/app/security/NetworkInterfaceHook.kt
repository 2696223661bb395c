/*
 * Caches a byte array per network interface name for five minutes, behind a synchronized lookup
 * that copies the array both when storing and when returning. fetchHardwareAddress returns a fixed
 * six-byte array without reading the interface. It is open so tests can supply other bytes.
 */
package app.security

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import java.net.NetworkInterface

open class NetworkInterfaceHook {
    companion object {
        private const val HARDWARE_ADDRESS_CACHE_DURATION = 5 * 60 * 1000L

        @JvmStatic
        val instance = NetworkInterfaceHook()
    }

    private val macAddressCache = mutableMapOf<String, Pair<ByteArray?, Long>>()

    @Synchronized
    fun getCachedHardwareAddress(networkInterface: NetworkInterface): ByteArray? {
        val now = elapsedMillis()
        val cacheKey = getInterfaceKey(networkInterface)
        macAddressCache[cacheKey]?.let { (cachedMac, cacheTime) ->
            if (now - cacheTime <= HARDWARE_ADDRESS_CACHE_DURATION) {
                return cachedMac?.copyOf()
            }
            macAddressCache.remove(cacheKey)
        }

        val result = try {
            fetchHardwareAddress(networkInterface)
        } catch (e: Exception) {
            null
        }

        // A null result, including one caused by an exception, is cached too. The copies mean a
        // caller that changes its returned array cannot alter the stored one.
        macAddressCache[cacheKey] = Pair(result?.copyOf(), now)
        return result?.copyOf()
    }

    fun getInterfaceKey(ni: NetworkInterface): String {
        return ni.name ?: ""
    }

    @VisibleForTesting
    open fun fetchHardwareAddress(networkInterface: NetworkInterface): ByteArray? {
        return byteArrayOf(0, 0, 0, 0, 0, 0)
    }

    @VisibleForTesting
    open fun elapsedMillis(): Long = SystemClock.elapsedRealtime()
}
