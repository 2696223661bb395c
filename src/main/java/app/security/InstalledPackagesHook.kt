/*
 * Caches the installed-application and installed-package lists from PackageManager for five
 * minutes, in two maps keyed by the flags value. Each public call is synchronized and logs the
 * flags and the caller's stack trace. It then returns a copy of a live cache entry, or fetches the
 * list, stores one copy and returns another. Expired entries are dropped only when the same flags
 * are queried again.
 */
package app.security

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import app.common.log.Logger2

open class InstalledPackagesHook {
    companion object {
        private const val TAG = "InstalledPackagesHook"
        private const val INSTALLED_PACKAGES_CACHE_DURATION = 5 * 60 * 1000L

        @JvmStatic
        val instance = InstalledPackagesHook()
    }

    /**
     * Different flags never share an entry, so flags 0 and flags 1 are fetched and expire
     * separately.
     */
    private val packageInfoCache = mutableMapOf<Int, Pair<List<PackageInfo>, Long>>() // 使用 flags 作为 key
    private val applicationInfoCache = mutableMapOf<Int, Pair<List<ApplicationInfo>, Long>>() // 使用 flags 作为 key

    @Synchronized
    fun getCachedInstalledApplications(packageManager: PackageManager, flags: Int): List<ApplicationInfo> {
        // The stack trace is built and logged on every call, cache hits included, before the cache
        // is checked.
        Logger2.log("$TAG getInstalledApplications flags=$flags, caller stack:\n" + Throwable().stackTraceToString())
        val now = elapsedMillis()
        // An entry stored at time t serves calls up to t + 300 000 ms inclusive; the first call
        // after that removes it and fetches again.
        applicationInfoCache[flags]?.let { (applications, cacheTime) ->
            if (now - cacheTime <= INSTALLED_PACKAGES_CACHE_DURATION) {
                return ArrayList(applications)
            }
            applicationInfoCache.remove(flags)
        }

        val result: List<ApplicationInfo>? = try {
            fetchInstalledApplications(packageManager, flags)
        } catch (e: Exception) {
            // Any exception gives null, so an empty list is returned but not cached.
            null
        }
        return result?.let { applications ->
            applicationInfoCache[flags] = Pair(ArrayList(applications), now)
            ArrayList(applications)
        } ?: emptyList()
    }

    @VisibleForTesting
    open fun fetchInstalledApplications(packageManager: PackageManager, flags: Int): List<ApplicationInfo>? {
        return packageManager.getInstalledApplications(flags)
    }

    @Synchronized
    fun getCachedInstalledPackages(packageManager: PackageManager, flags: Int): List<PackageInfo> {
        Logger2.log("$TAG getInstalledPackages flags=$flags, caller stack:\n" + Throwable().stackTraceToString())
        val now = elapsedMillis()
        // The same expiry and copy rules apply here, on packageInfoCache.
        packageInfoCache[flags]?.let { (packages, cacheTime) ->
            if (now - cacheTime <= INSTALLED_PACKAGES_CACHE_DURATION) {
                return ArrayList(packages)
            }
            packageInfoCache.remove(flags)
        }

        val result: List<PackageInfo>? = try {
            fetchInstalledPackages(packageManager, flags)
        } catch (e: Exception) {
            // Any exception gives null, so an empty list is returned but not cached.
            null
        }
        return result?.let { packages ->
            packageInfoCache[flags] = Pair(ArrayList(packages), now)
            ArrayList(packages)
        } ?: emptyList()
    }

    open fun fetchInstalledPackages(packageManager: PackageManager, flags: Int): List<PackageInfo>? {
        return packageManager.getInstalledPackages(flags)
    }

    @VisibleForTesting
    open fun elapsedMillis(): Long = SystemClock.elapsedRealtime()
}
