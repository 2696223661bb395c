/*
 * Mirrors a MutableLiveData into a Cacheable under one key: the cached value loads when observers
 * become active, reads go to the cache while none are active, and each setValue is written back.
 */
package com.syronix.iot.union.mod.store.preference.cache

import androidx.lifecycle.MutableLiveData

abstract class CacheLiveData<T>(val cache: Cacheable, val key: String, val defaultValue: T) : MutableLiveData<T>() {
    override fun onActive() {
        super.onActive()
        // Calling super.setValue skips this class's override, so loading the value does not write
        // it back to the cache.
        super.setValue(readValue(key, defaultValue))
    }

    /**
     * 可能在子线程
     */
    override fun postValue(value: T) {
        // All updates must therefore go through setValue.
        throw UnsupportedOperationException("not support postValue")
    }

    // Without active observers the held value may be stale, so read from the cache instead.
    override fun getValue(): T? {
        return if (hasActiveObservers()) {
            super.getValue()
        } else {
            readValue(key, defaultValue)
        }
    }

    override fun setValue(value: T?) {
        super.setValue(value)
        // A null value deletes the key, so later reads yield defaultValue.
        if (value == null) {
            cache.removeKey(key)
        } else {
            writeValue(value)
        }
    }

    abstract fun readValue(key: String, defValue: T): T

    abstract fun writeValue(value: T)
}
