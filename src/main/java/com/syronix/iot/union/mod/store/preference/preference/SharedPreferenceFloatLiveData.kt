package com.syronix.iot.union.mod.store.preference.preference

/**
 * Float preference under key. getFloat throws ClassCastException if key holds another type.
 */
class SharedPreferenceFloatLiveData : SharedPreferenceLiveData<Float>() {

    init {
        // The default until one is set, so a read with none never passes null to readValue.
        defaultValue = 0f
    }

    override fun readValue(key: String, defValue: Float): Float {
        return readFloat(key, defValue)
    }

    override fun writeValue(value: Float) {
        return writeFloat(value)
    }


    private fun readFloat(key: String?, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    private fun writeFloat(value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }
}
