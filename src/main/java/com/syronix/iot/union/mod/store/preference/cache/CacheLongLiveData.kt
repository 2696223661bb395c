/*
 * Ties a Long entry in a Cacheable store to CacheLiveData, reading and writing it by one key.
 */
package com.syronix.iot.union.mod.store.preference.cache


class CacheLongLiveData : CacheLiveData<Long> {
    constructor(cache: Cacheable, key: String, defValue: Long) : super(cache, key, defValue) {
    }

    override fun readValue(key: String, defValue: Long): Long {
        return cache.readLong(key, defValue)
    }

    /**
     * Writes through saveLong under the inherited key field.
     */
    override fun writeValue(value: Long) {
        cache.saveLong(key, value)
    }
}
