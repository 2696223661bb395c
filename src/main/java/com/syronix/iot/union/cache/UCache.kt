/*
 * Holds the app's caches as a process-wide singleton: one lazily created NormalCache for settings
 * and credentials, one default FlyingCache, and one FlyingCache per user id with its own
 * DiskCache. initialize sets up DiskCache with its storage path before the disk-backed caches are
 * used. The many accessor aliases all route to these few instances.
 */
package com.syronix.iot.union.cache

import com.syronix.iot.union.mod.store.preference.cache.DiskCache

object UCache {

    /**
     * Volatile so that the flag set by initialize on one thread is visible to other threads
     * calling isInitialized.
     */
    @Volatile
    private var initialized = false

    private val normalCacheLazy = lazy {
        NormalCache()
    }

    private val flyingCacheLazy = lazy {
        FlyingCache()
    }

    /**
     * Keyed by user id and filled on first request; nothing in this object removes entries.
     */
    private val flyingCacheMap = mutableMapOf<Long, FlyingCache>()

    fun initialize(path: String) {
        DiskCache.initialize(path)
        initialized = true
    }

    fun isInitialized(): Boolean {
        return initialized
    }

    val instance: UCache
        get() = this

    /**
     * JvmName is needed because the default getter name would clash with the getNormalCache
     * function on the JVM; the same holds for the three properties below.
     */
    @get:JvmName("normalCacheValue")
    val normalCache: NormalCache
        get() = getNormalCache()

    @get:JvmName("cacheForUserValue")
    val cacheForUser: NormalCache
        get() = getCacheForUser()

    @get:JvmName("userFlyingCacheValue")
    val userFlyingCache: FlyingCache
        get() = getUserFlyingCache()

    @get:JvmName("defaultFlyingCacheValue")
    val defaultFlyingCache: FlyingCache
        get() = getDefaultFlyingCache()

    fun getUserCache(): NormalCache = getCacheForUser()

    fun getUser(): NormalCache = getCacheForUser()

    fun settings(): NormalCache = getNormalCache()

    fun dataCache(): FlyingCache = getUserFlyingCache()

    fun appLocationCache(): FlyingCache = getUserFlyingCache()

    /** Logged in while the session token and secret are both kept. */
    fun isLoggedIn(): Boolean = hasCredentials()

    /**
     * Both values must be nonempty; if either one is blank, the user counts as logged out.
     */
    fun hasCredentials(): Boolean {
        return getNormalCache().token.isNotEmpty() && getNormalCache().secret.isNotEmpty()
    }

    fun getNormalCache(): NormalCache {
        return normalCacheLazy.value
    }

    /**
     * Returns the shared normal cache; it is not separated per user.
     */
    fun getCacheForUser(): NormalCache {
        return getNormalCache()
    }

    fun getFlyingCacheInstance(): FlyingCache {
        return flyingCacheLazy.value
    }

    fun getDefaultFlyingCache(): FlyingCache {
        return getFlyingCacheInstance()
    }

    /**
     * Looks up the current user id. On a miss it builds a FlyingCache backed by a DiskCache named
     * after that id (for example, user 42 gets FlyingCache_42) and remembers it, so switching
     * users switches storage.
     */
    fun getUserFlyingCache(): FlyingCache {
        val uid = getCacheForUser().userId
        var cache = flyingCacheMap[uid]
        if (cache == null) {
            cache = FlyingCache()
            val builder = DiskCache.Builder()
            builder.setName("FlyingCache_${uid}")
            cache.setCacheImpl(builder.build())
            flyingCacheMap[uid] = cache
        }
        return cache
    }

}
