package com.syronix.iot.union.mod.store.preference.preference

/**
 * Int preference under key. getInt throws ClassCastException if key holds another type.
 */
class SharedPreferenceIntLiveData : SharedPreferenceLiveData<Int>() {

    init {
        // The default until one is set, so a read with none never passes null to readValue.
        defaultValue = 0
    }

    override fun readValue(key: String, defValue: Int): Int {
        return readInt(key, defValue)
    }

    override fun writeValue(value: Int) {
        return writeInt(value)
    }


    private fun readInt(key: String?, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    private fun writeInt(value: Int) {
        preferences.edit().putInt(key, value).apply()
    }
}
