/*
 * Stores a String under key; a read returns the stored string or defValue, and writes commit
 * through apply.
 */
package com.syronix.iot.union.mod.store.preference.preference

class SharedPreferenceStringLiveData : SharedPreferenceLiveData<String>() {

    override fun readValue(key: String, defValue: String): String {
        return preferences.getString(key, defValue)!!
    }

    override fun writeValue(value: String) {
        preferences.edit().putString(key, value).apply()
    }
}
