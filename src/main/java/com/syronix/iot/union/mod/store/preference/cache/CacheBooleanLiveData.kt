/*
 * Ties a Boolean LiveData to one cache key, reading via cache.readBoolean with a default and
 * writing via cache.saveBoolean.
 */
package com.syronix.iot.union.mod.store.preference.cache

class CacheBooleanLiveData(cache: Cacheable, key: String, defValue: Boolean) :
    CacheLiveData<Boolean>(cache, key, defValue) {
    override fun readValue(key: String, defValue: Boolean): Boolean {
        return loadBoolean(key, defValue)
    }

    override fun writeValue(value: Boolean) {
        saveBoolean2(value)
    }

    /**
     * Unlike saveBoolean2, this reads whatever key is passed in rather than the instance key.
     */
    fun loadBoolean(key: String, defValue: Boolean): Boolean {
        return cache.readBoolean(key, defValue)
    }

    fun saveBoolean2(value: Boolean) {
        cache.saveBoolean(this.key, value)
    }
}
