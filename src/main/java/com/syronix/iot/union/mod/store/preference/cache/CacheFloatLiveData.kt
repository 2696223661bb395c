/*
 * Ties a Float entry in a Cacheable store to CacheLiveData, reading and writing it by one key.
 */
package com.syronix.iot.union.mod.store.preference.cache


class CacheFloatLiveData : CacheLiveData<Float> {
    constructor(cache: Cacheable, key: String, defValue: Float) : super(cache, key, defValue) {
    }

    override fun readValue(key: String, defValue: Float): Float {
        return cache.readFloat(key, defValue)
    }

    /**
     * Saves under the inherited key field.
     */
    override fun writeValue(value: Float) {
        cache.saveFloat(key, value)
    }
}
