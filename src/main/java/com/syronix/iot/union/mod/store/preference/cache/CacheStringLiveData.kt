/*
 * Ties a String entry of a Cacheable store to CacheLiveData through readString and saveString.
 */
package com.syronix.iot.union.mod.store.preference.cache


class CacheStringLiveData : CacheLiveData<String> {
    constructor(cache: Cacheable, key: String, defValue: String) : super(cache, key, defValue) {
    }

    /**
     * Passes the caller's key and default straight to readString.
     */
    override fun readValue(key: String, defValue: String): String {
        return cache.readString(key, defValue)
    }

    override fun writeValue(value: String) {
        cache.saveString(key, value)
    }
}
