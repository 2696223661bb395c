/*
 * Keeps key-value settings in MMKV and exposes each one as a cached LiveData. MMKV is read or
 * written according to the runtime type of the value. getOrCreateLiveData makes sure that, within
 * one store instance, a key and MMKV id pair maps to a single MutableLiveData. After saveValue
 * writes to MMKV, it posts the new value to that same LiveData, so every observer of the key sees
 * the update.
 */
package app.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tencent.mmkv.MMKV

/**
 * 通用的基于[MMKV]和[LiveData]实现的统一持久化数据MmkvLiveDataStore
 *
 * PS：内部通过一个Map来缓存了不同key的实例，所以即使在多处使用了同一个key，仍然只有一个实例，而不是像传统写法一样，多处设置了同一个key的LiveData，就需要同步更新多个LiveData
 */
open class MmkvLiveDataStore<T : Any> {
    /**
     * 内部缓存的[LiveData]
     * Key：统一的携带MMkvId后缀的组合Key
     * Value：[MutableLiveData]
     */
    private val liveDataCache: HashMap<String, MutableLiveData<T>> = HashMap()

    /**
     *同步读取Mmkv内的持久化key
     * 如果未能读取，则会返回默认值
     *
     * @param mmKvId 持久化时所用的MmkvId
     * @param key 持久化时所用的Key
     * @param defaultValue 如果未能读取到值，则返回传入的默认值
     * @return 返回从mmkv中实际读取的值，如果未能读取，则返回传入的默认值
     */
    fun readMmkvValue(mmKvId: String?, key: String, defaultValue: T?): T? {
        // An empty or null id selects the default MMKV instance.
        val mmkv = if (mmKvId.isNullOrEmpty()) {
            MMKV.defaultMMKV()
        } else {
            MMKV.mmkvWithID(mmKvId)
        }
        var value: Any? = null
        mmkv?.let {
            // The decode method is chosen by the default value's runtime type. A Long default, for
            // example, reads with decodeLong.
            value = when (defaultValue) {
                null, is Boolean -> it.decodeBool(key, defaultValue as Boolean)
                null, is Int -> it.decodeInt(key, defaultValue as Int)
                null, is Long -> it.decodeLong(key, defaultValue as Long)
                null, is Float -> it.decodeFloat(key, defaultValue as Float)
                null, is Double -> it.decodeDouble(key, defaultValue as Double)
                null, is String -> it.decodeString(key, defaultValue as String?)
                else -> null
            }
        }
        // 转换为 T，失败时返回 null
        return value as? T
    }

    /**
     * 同步更新mmkv内的持久化key
     */
    fun saveValue(mmKvId: String?, key: String, value: T?) {
        val mmkv = if (mmKvId.isNullOrEmpty()) {
            MMKV.defaultMMKV()
        } else {
            MMKV.mmkvWithID(mmKvId)
        }
        mmkv?.let {
            // Values of any type other than the six listed are not written to MMKV, but they are
            // still posted below.
            when (value) {
                is Boolean -> it.encode(key, value)
                is Int -> it.encode(key, value)
                is Long -> it.encode(key, value)
                is Float -> it.encode(key, value)
                is Double -> it.encode(key, value)
                is String? -> it.encode(key, value)
            }
        }
        // Reuses or creates the LiveData for this key. postValue delivers on the main thread
        // later, so the change is not visible synchronously.
        getOrCreateLiveData(mmKvId, key, value).postValue(value)
    }

    /**
     * 获取[LiveData]实例
     */
    fun observeValue(mmKvId: String?, key: String, defaultValue: T?): LiveData<T> {
        return getOrCreateLiveData(mmKvId, key, defaultValue)
    }

    /**
     * 获取缓存的[LiveData]实例，如果不存在则创建一个新的并缓存
     */
    private fun getOrCreateLiveData(
        mmKvId: String?,
        key: String,
        defaultValue: T?
    ): MutableLiveData<T> {
        // "volume" with id "settings" gives "volume@settings". Without an id it gives just
        // "volume".
        val dataKey = "$key${if (mmKvId.isNullOrEmpty()) "" else "@$mmKvId"}"
        if (liveDataCache[dataKey] == null) {
            // The first access seeds the LiveData from MMKV, with the default used when the key is
            // absent.
            liveDataCache[dataKey] = MutableLiveData(
                readMmkvValue(mmKvId, key, defaultValue)
            )
        }
        return liveDataCache[dataKey]!!
    }
}
