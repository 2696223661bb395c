/*
 * Caches SensorManager lookups for five minutes each, in four maps: default sensor by type,
 * default sensor by type and flag, full sensor list by type and dynamic sensor list by type. Each
 * getCached method reads the clock, returns the stored value if it is at most 300000 ms old,
 * otherwise drops the entry, calls its open load method and stores the result with the current
 * time. The getCached methods are @Synchronized on this instance; the maps are public mutable
 * fields, and direct access to them does not take that lock.
 */
package app.security

import android.hardware.Sensor
import android.hardware.SensorManager

/**
 * 传感器信息缓存
 * 用于缓存传感器信息以减少重复获取
 */
open class SensorCache {

    companion object {
        @JvmField
        val INSTANCE = SensorCache()

        @JvmStatic
        fun getInstance(): SensorCache = INSTANCE
    }

    /**
     * Maps sensor type to the default sensor (possibly null) and the elapsedRealtime when it was
     * loaded.
     */
    @JvmField
    val sensorsByType: MutableMap<Int, Pair<Sensor?, Long>> = mutableMapOf()
    /**
     * Keys are built as type and flag joined by an underscore, for example type 1 with flag true
     * gives "1_true".
     */
    @JvmField
    val sensorsByTypeAndFlag: MutableMap<String, Pair<Sensor?, Long>> = mutableMapOf()
    /**
     * Lists are stored as ArrayList copies made when the entry is written.
     */
    @JvmField
    val sensorListsByType: MutableMap<Int, Pair<List<Sensor>, Long>> = mutableMapOf()
    @JvmField
    val dynamicSensorListsByType: MutableMap<Int, Pair<List<Sensor>, Long>> = mutableMapOf()

    /**
     * 获取开机以来经过的时间
     * @return 开机以来经过的时间（毫秒）
     */
    open fun elapsedRealtime(): Long {
        return android.os.SystemClock.elapsedRealtime()
    }

    /**
     * 获取缓存的传感器信息
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @return 传感器对象，如果获取失败则返回null
     */
    @Synchronized
    fun getCachedSensor(sensorManager: SensorManager, type: Int): Sensor? {
        val currentTime = elapsedRealtime()
        val cacheEntry = sensorsByType[type]

        if (cacheEntry != null) {
            val (cachedSensor, timestamp) = cacheEntry
            // Inclusive: an entry written at 5000 ms is served through 305000 ms and reloaded from
            // 305001 ms.
            if (currentTime - timestamp <= 300000L) {
                return cachedSensor
            } else {
                // 缓存过期，移除
                sensorsByType.remove(type)
            }
        }

        // 获取新的传感器信息并更新缓存
        val sensor = try {
            loadDefaultSensor(sensorManager, type)
        } catch (e: Exception) {
            null
        }
        // A null sensor, whether returned by the manager or caused by an exception, is cached, so
        // a missing sensor type is not looked up again for five minutes.
        sensorsByType[type] = Pair(sensor, currentTime)

        return sensor
    }

    /**
     * 获取缓存的带标志的传感器信息
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @param flag 标志
     * @return 传感器对象，如果获取失败则返回null
     */
    @Synchronized
    fun getCachedSensorWithFlag(sensorManager: SensorManager, type: Int, flag: Boolean): Sensor? {
        val currentTime = elapsedRealtime()
        // Including the flag in the key keeps the two variants of the same type apart, so "1_true"
        // and "1_false" expire and reload independently.
        val key = "${type}_$flag"
        val cacheEntry = sensorsByTypeAndFlag[key]

        if (cacheEntry != null) {
            val (cachedSensor, timestamp) = cacheEntry
            if (currentTime - timestamp <= 300000L) {
                return cachedSensor
            } else {
                // 缓存过期，移除
                sensorsByTypeAndFlag.remove(key)
            }
        }

        // 获取新的传感器信息并更新缓存
        val sensor = try {
            loadDefaultSensorWithFlag(sensorManager, type, flag)
        } catch (e: Exception) {
            null
        }
        // Null results are cached here as well, with the same five-minute lifetime.
        sensorsByTypeAndFlag[key] = Pair(sensor, currentTime)

        return sensor
    }

    /**
     * 加载默认传感器信息
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @return 传感器对象，如果获取失败则返回null
     */
    open fun loadDefaultSensor(sensorManager: SensorManager, type: Int): Sensor? {
        return sensorManager.getDefaultSensor(type)
    }

    /**
     * 加载带标志的默认传感器信息
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @param flag 标志
     * @return 传感器对象，如果获取失败则返回null
     */
    open fun loadDefaultSensorWithFlag(
        sensorManager: SensorManager,
        type: Int,
        flag: Boolean
    ): Sensor? {
        return sensorManager.getDefaultSensor(type, flag)
    }

    /**
     * 获取缓存的动态传感器列表
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @return 动态传感器列表
     */
    @Synchronized
    fun getCachedDynamicSensorList(sensorManager: SensorManager, type: Int): List<Sensor> {
        val currentTime = elapsedRealtime()
        val cacheEntry = dynamicSensorListsByType[type]

        if (cacheEntry != null) {
            val (cachedSensorList, timestamp) = cacheEntry
            if (currentTime - timestamp <= 300000L) {
                // A fresh copy is returned on every hit, so callers modifying their list cannot
                // change the cached one.
                return ArrayList(cachedSensorList)
            } else {
                // 缓存过期，移除
                dynamicSensorListsByType.remove(type)
            }
        }

        // 获取新的动态传感器列表并更新缓存
        val sensorList = try {
            loadDynamicSensorList(sensorManager, type)
        } catch (e: Exception) {
            // An exception gives an empty list, which is non-null and therefore cached for five
            // minutes; only a null from the loader leaves no entry, so the next call loads again.
            emptyList()
        }
        if (sensorList != null) {
            // Copying at store time means later changes to the list the manager returned do not
            // reach the cache.
            dynamicSensorListsByType[type] = Pair(ArrayList(sensorList), currentTime)
        }

        // A null from the loader is turned into an empty list, so callers never receive null.
        return sensorList?.let { ArrayList(it) } ?: emptyList()
    }

    /**
     * 加载动态传感器列表
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @return 动态传感器列表
     */
    open fun loadDynamicSensorList(sensorManager: SensorManager, type: Int): List<Sensor>? {
        return sensorManager.getDynamicSensorList(type)
    }

    /**
     * 获取缓存的传感器列表
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @return 传感器列表
     */
    @Synchronized
    fun getCachedSensorList(sensorManager: SensorManager, type: Int): List<Sensor> {
        val currentTime = elapsedRealtime()
        val cacheEntry = sensorListsByType[type]

        if (cacheEntry != null) {
            val (cachedSensorList, timestamp) = cacheEntry
            if (currentTime - timestamp <= 300000L) {
                // Same copy-on-hit rule as the dynamic list cache.
                return ArrayList(cachedSensorList)
            } else {
                // 缓存过期，移除
                sensorListsByType.remove(type)
            }
        }

        // 获取新的传感器列表并更新缓存
        val sensorList = try {
            loadSensorList(sensorManager, type)
        } catch (e: Exception) {
            // Same as the dynamic list: an exception caches an empty list for five minutes, while
            // a null return caches nothing.
            emptyList()
        }
        if (sensorList != null) {
            sensorListsByType[type] = Pair(ArrayList(sensorList), currentTime)
        }

        return sensorList?.let { ArrayList(it) } ?: emptyList()
    }

    /**
     * 加载传感器列表
     * @param sensorManager 传感器管理器
     * @param type 传感器类型
     * @return 传感器列表
     */
    open fun loadSensorList(sensorManager: SensorManager, type: Int): List<Sensor>? {
        return sensorManager.getSensorList(type)
    }
}
