/*
 * Ties an Int entry of a Cacheable store to CacheLiveData through readInt and saveInt.
 */
package com.syronix.iot.union.mod.store.preference.cache


class CacheIntLiveData : CacheLiveData<Int> {
    constructor(cache: Cacheable, key: String, defValue: Int) : super(cache, key, defValue) {
    }

    /**
     * Passes the caller's key and default straight to readInt.
     */
    override fun readValue(key: String, defValue: Int): Int {
        return cache.readInt(key, defValue)
    }

    override fun writeValue(value: Int) {
        cache.saveInt(key, value)
    }
}
