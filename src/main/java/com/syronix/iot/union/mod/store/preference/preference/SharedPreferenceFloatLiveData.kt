package com.syronix.iot.union.mod.store.preference.preference

/**
 * Float preference under key. getFloat throws ClassCastException if key holds another type.
 */
class SharedPreferenceFloatLiveData : SharedPreferenceLiveData<Float>() {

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
