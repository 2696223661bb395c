package com.syronix.iot.union.mod.store.preference.preference

/**
 * Boolean preference under key. A missing key reads as the given default.
 */
class SharedPreferenceBooleanLiveData : SharedPreferenceLiveData<Boolean>() {

    init {
        // The default until one is set, so a read with none never passes null to readValue.
        defaultValue = false
    }

    override fun readValue(key: String, defValue: Boolean): Boolean {
        return readBoolean(key, defValue)
    }

    override fun writeValue(value: Boolean) {
        return writeBoolean(value)
    }


    private fun readBoolean(key: String?, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    private fun writeBoolean(value: Boolean) {
        // apply() writes the change to disk asynchronously.
        preferences.edit().putBoolean(key, value).apply()
    }
}
