package com.syronix.iot.union.mod.store.preference.preference

/**
 * Long preference under key. getLong throws ClassCastException if key holds another type.
 */
class SharedPreferenceLongLiveData : SharedPreferenceLiveData<Long>() {

    init {
        // The default until one is set, so a read with none never passes null to readValue.
        defaultValue = 0L
    }

    override fun readValue(key: String, defValue: Long): Long {
        return readLong(key, defValue)
    }

    override fun writeValue(value: Long) {
        return writeLong(value)
    }


    private fun readLong(key: String?, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    private fun writeLong(value: Long) {
        preferences.edit().putLong(key, value).apply()
    }
}
