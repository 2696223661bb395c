/*
 * Answers single-package PackageInfo and ApplicationInfo queries from two caches keyed by package
 * name and flags. Each entry is valid for three hours, and each map is capped at 100 entries by
 * evicting the oldest-stored one. PackageInfo lookups first return a stub from
 * createStubPackageInfo when the agreement check fails or the package is in interceptedPackages;
 * stubs are not cached. ApplicationInfo lookups skip those checks. Both methods are synchronized
 * on the shared instance.
 */
package app.security

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.syronix.iot.union.cache.UCache

open class PackageQueryHook {
    companion object {
        private const val CACHE_SIZE_LIMIT = 100
        private const val PACKAGE_INFO_CACHE_DURATION = 3 * 60 * 60 * 1000L // 3 小时

        // 受拦截的包名列表
        private val interceptedPackages = setOf<String>(
            "com.google.android.gms",
        )

        @JvmStatic
        val instance = PackageQueryHook()
    }

    private val packageInfoCache = mutableMapOf<String, Pair<PackageInfo?, Long>>() // key: packageName_flags
    private val applicationInfoCache = mutableMapOf<String, Pair<ApplicationInfo, Long>>() // key: packageName_flags

    @Synchronized
    fun getCachedPackageInfo(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo? {
        if (!isAgreementAccepted()) {
            return createStubPackageInfo(packageName)
        }
        if (isInterceptedPackage(packageName)) {
            return createStubPackageInfo(packageName)
        }
        // Flags 0 and 1 are both sent as 1 and share one entry, so "pkg" with flags 0 uses key
        // "pkg_1"; other values pass through unchanged.
        val actualFlags = if (flags == 0 || flags == 1) {
            1
        } else {
            flags
        }

        // 检查缓存
        val now = elapsedMillis()
        val cacheKey = buildCacheKey(packageName, actualFlags)
        if (packageInfoCache.containsKey(cacheKey)) {
            val (cachedInfo, cacheTime) = packageInfoCache[cacheKey]!!
            if (now - cacheTime <= PACKAGE_INFO_CACHE_DURATION) {
                return cachedInfo
            } else {
                packageInfoCache.remove(cacheKey)
            }
        }

        // An exception from getPackageInfo, such as NameNotFoundException, propagates out of the
        // method with nothing cached. A null result is returned without caching.
        val packageInfo = fetchPackageInfo(packageManager, packageName, actualFlags)
        packageInfo?.let {
            // Eviction runs only for a new key, because a hit has already returned and an expired
            // key was removed, so the map never grows past 100.
            if (packageInfoCache.size >= CACHE_SIZE_LIMIT) {
                val oldestKey = packageInfoCache.minByOrNull { it.value.second }?.key
                oldestKey?.let { packageInfoCache.remove(oldestKey) }
            }
            packageInfoCache[cacheKey] = Pair(it, now)
        }

        return packageInfo
    }

    @VisibleForTesting
    fun fetchPackageInfo(packageManager: PackageManager, packageName: String, flags: Int): PackageInfo? {
        return packageManager.getPackageInfo(packageName, flags)
    }

    /**
     * This is false until UCache reports it is initialized, so PackageInfo calls made before then
     * get the stub.
     */
    @VisibleForTesting
    fun isAgreementAccepted(): Boolean = UCache.isInitialized() && UCache.cacheForUser.hasAcceptedUserAgreement

    @Synchronized
    fun getCachedApplicationInfo(packageManager: PackageManager, packageName: String, flags: Int): ApplicationInfo {
        val now = elapsedMillis()
        // Flags are used as given here, so flags 0 and 1 get separate entries, unlike in
        // getCachedPackageInfo.
        val cacheKey = buildCacheKey(packageName, flags)
        if (applicationInfoCache.containsKey(cacheKey)) {
            val (cachedInfo, cacheTime) = applicationInfoCache[cacheKey]!!
            if (now - cacheTime <= PACKAGE_INFO_CACHE_DURATION) {
                return cachedInfo
            } else {
                applicationInfoCache.remove(cacheKey)
            }
        }

        // An exception from getApplicationInfo propagates before the cache is touched.
        val applicationInfo = fetchApplicationInfo(packageManager, packageName, flags)
        if (applicationInfoCache.size >= CACHE_SIZE_LIMIT) {
            val oldestKey = applicationInfoCache.minByOrNull { it.value.second }?.key
            oldestKey?.let { applicationInfoCache.remove(oldestKey) }
        }
        applicationInfoCache[cacheKey] = Pair(applicationInfo, now)

        return applicationInfo
    }

    @VisibleForTesting
    fun fetchApplicationInfo(packageManager: PackageManager, packageName: String, flags: Int): ApplicationInfo {
        return packageManager.getApplicationInfo(packageName, flags)
    }

    // 构建缓存 key
    @VisibleForTesting
    fun buildCacheKey(packageName: String, flags: Int): String {
        return "${packageName}_$flags"
    }

    // 检查是否为被拦截的包名
    @VisibleForTesting
    fun isInterceptedPackage(packageName: String): Boolean {
        return packageName in interceptedPackages
    }

    // 创建一个 stub 的 PackageInfo 返回给被拦截的包查询请求
    fun createStubPackageInfo(packageName: String): PackageInfo {
        // The stub carries only the package name, plus the version name set below. Every other
        // field keeps the value given by the default constructors.
        val applicationInfo = ApplicationInfo()

        // 初始化 ApplicationInfo
        applicationInfo.packageName = packageName
        applicationInfo.name = packageName
        val packageInfo = PackageInfo()
        packageInfo.packageName = packageName
        packageInfo.versionName = ""
        packageInfo.applicationInfo = applicationInfo
        return packageInfo
    }

    @VisibleForTesting
    open fun elapsedMillis(): Long = SystemClock.elapsedRealtime()
}
