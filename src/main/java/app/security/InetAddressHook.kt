/*
 * Caches the host address string of each InetAddress for five minutes, keyed by the address
 * object, in a map of at most 100 entries. A synchronized lookup drops an expired entry and
 * fetches the address again. It logs the result, then stores it after ensureCacheSizeLimit makes
 * room.
 */
package app.security

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import app.common.log.Logger2
import java.net.InetAddress

open class InetAddressHook {
    companion object {
        private const val TAG = "InetAddressHook"
        private const val INET_ADDRESS_CACHE_DURATION = 5 * 60 * 1000L
        private const val CACHE_SIZE_LIMIT = 100

        @JvmStatic
        val instance = InetAddressHook()
    }

    private val hostAddressCache = mutableMapOf<InetAddress, Pair<String?, Long>>()

    @Synchronized
    fun getCachedHostAddress(inetAddress: InetAddress): String? {
        val now = elapsedMillis()
        hostAddressCache[inetAddress]?.let { (cachedAddress, cacheTime) ->
            if (now - cacheTime <= INET_ADDRESS_CACHE_DURATION) {
                return cachedAddress
            }
            hostAddressCache.remove(inetAddress)
        }

        // Any exception becomes null, and that null is still cached, so later calls within five
        // minutes return null without fetching.
        val result = try {
            fetchHostAddress(inetAddress)
        } catch (e: Exception) {
            null
        }

        Logger2.log("$TAG getHostAddress: $result")
        ensureCacheSizeLimit()

        hostAddressCache[inetAddress] = Pair(result, now)
        return result
    }

    @VisibleForTesting
    open fun fetchHostAddress(inetAddress: InetAddress): String? {
        return inetAddress.hostAddress
    }

    @VisibleForTesting
    open fun elapsedMillis(): Long = SystemClock.elapsedRealtime()

    // 缓存已满时移除最早写入的条目
    private fun ensureCacheSizeLimit() {
        // This is reached only for a key not in the map, so at 100 entries one is evicted before
        // the insert and the size stays at 100.
        if (hostAddressCache.size >= CACHE_SIZE_LIMIT) {
            hostAddressCache.minByOrNull { it.value.second }?.key?.let { oldestKey ->
                hostAddressCache.remove(oldestKey)
            }
        }
    }
}
