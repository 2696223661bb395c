package com.syronix.iot.union.mod.store.preference.cache

import com.google.gson.Gson
import kotlin.reflect.KProperty

/**
 * Base of the app's caches: reads and writes go to one [Cacheable] (by default a [DiskCache]
 * named after the class), and `var x: T by this` keeps a property under its own name.
 */
open class DataCache : Cacheable {

    private var impl: Cacheable = DiskCache.Builder().setName(javaClass.simpleName).build()

    fun setCacheImpl(cache: Cacheable) {
        impl = cache
    }

    /** Saves [value] as its json text under [key]. */
    fun save4Key(key: String, value: Any?) {
        saveString(key, Gson().toJson(value))
    }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> getValue(thisRef: Any?, property: KProperty<*>): T {
        val key = property.name
        return when (property.returnType.classifier) {
            Boolean::class -> readBoolean(key, false)
            Int::class -> readInt(key, 0)
            Long::class -> readLong(key, 0L)
            Float::class -> readFloat(key, 0f)
            String::class -> readString(key, "")
            else -> throw IllegalArgumentException("Type is not supported")
        } as T
    }

    operator fun <T> setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val key = property.name
        when (value) {
            is Boolean -> saveBoolean(key, value)
            is Int -> saveInt(key, value)
            is Long -> saveLong(key, value)
            is Float -> saveFloat(key, value)
            is String -> saveString(key, value)
            null -> removeKey(key)
            else -> throw IllegalArgumentException("Type is not supported")
        }
    }

    override fun readBoolean(key: String, defValue: Boolean) = impl.readBoolean(key, defValue)
    override fun readFloat(key: String, defValue: Float) = impl.readFloat(key, defValue)
    override fun readInt(key: String, defValue: Int) = impl.readInt(key, defValue)
    override fun readLong(key: String, defValue: Long) = impl.readLong(key, defValue)
    override fun readString(key: String, default: String) = impl.readString(key, default)
    fun readBoolean(key: String) = readBoolean(key, false)
    fun readInt(key: String) = readInt(key, 0)
    fun readLong(key: String) = readLong(key, 0L)
    fun readString(key: String) = readString(key, "")
    override fun saveBoolean(key: String, value: Boolean) = impl.saveBoolean(key, value)
    override fun saveFloat(key: String, value: Float) = impl.saveFloat(key, value)
    override fun saveInt(key: String, value: Int) = impl.saveInt(key, value)
    override fun saveLong(key: String, value: Long) = impl.saveLong(key, value)
    override fun saveString(key: String, value: String) = impl.saveString(key, value)
    override fun removeKey(key: String) = impl.removeKey(key)
    override fun clearData() = impl.clearData()
    override fun totalSize() = impl.totalSize()
}
