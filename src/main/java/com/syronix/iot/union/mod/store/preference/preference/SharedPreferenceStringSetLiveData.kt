/*
 * Keeps a string set under key; reads fall back to defValue, and writes use apply without waiting
 * for disk.
 */
package com.syronix.iot.union.mod.store.preference.preference

class SharedPreferenceStringSetLiveData : SharedPreferenceLiveData<Set<String>>() {

    override fun readValue(key: String, defValue: Set<String>): Set<String> {
        return preferences.getStringSet(key, defValue)!!
    }

    override fun writeValue(value: Set<String>) {
        preferences.edit().putStringSet(key, value).apply()
    }
}
