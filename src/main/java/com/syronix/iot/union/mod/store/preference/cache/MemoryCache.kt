/*
 * Keeps Cacheable entries in a HashMap held only in memory. Each save stores the boxed value, and
 * each read casts it back to the requested type. A read falls back to the default when the key is
 * absent or maps to null.
 */
package com.syronix.iot.union.mod.store.preference.cache

class MemoryCache : Cacheable {
    private var dataSource = HashMap<String, Any?>()
    override fun readBoolean(key: String, defValue: Boolean): Boolean {
        return (dataSource[key] ?: defValue) as Boolean
    }
    override fun totalSize(): Long {
        return 0
    }
    override fun readFloat(key: String, defValue: Float): Float {
        // The type must match the save: after saveInt("k", 1), readFloat("k", 0f) finds a boxed
        // Int, and the cast throws ClassCastException.
        return (dataSource[key] ?: defValue) as Float
    }

    override fun readInt(key: String, defValue: Int): Int {
        return (dataSource[key] ?: defValue) as Int
    }

    override fun readLong(key: String, defValue: Long): Long {
        return (dataSource[key] ?: defValue) as Long
    }

    override fun readString(key: String, default: String): String {
        return (dataSource[key] ?: default) as String
    }

    override fun removeKey(key: String) {
        dataSource.remove(key)
    }

    override fun saveBoolean(key: String, value: Boolean) {
        dataSource[key] = value
    }

    override fun saveFloat(key: String, value: Float) {
        dataSource[key] = value
    }

    override fun saveInt(key: String, value: Int) {
        dataSource[key] = value
    }

    override fun saveLong(key: String, value: Long) {
        dataSource[key] = value
    }

    override fun saveString(key: String, value: String) {
        dataSource[key] = value
    }
    /**
     * After this, every read returns its default.
     */
    override fun clearData() {
        dataSource.clear()
    }
}
