package com.syronix.iot.union.mod.store.preference.cache

/** A key-value store of plain values; keys are shared across the value types. */
interface Cacheable {
    fun readBoolean(key: String, defValue: Boolean): Boolean
    fun readFloat(key: String, defValue: Float): Float
    fun readInt(key: String, defValue: Int): Int
    fun readLong(key: String, defValue: Long): Long
    fun readString(key: String, default: String): String
    fun saveBoolean(key: String, value: Boolean)
    fun saveFloat(key: String, value: Float)
    fun saveInt(key: String, value: Int)
    fun saveLong(key: String, value: Long)
    fun saveString(key: String, value: String)
    fun removeKey(key: String)
    fun clearData()
    fun totalSize(): Long
}
