/*
 * Mirrors one SharedPreferences entry as LiveData, so preferences and key must be assigned before
 * any read, write or observer. Subclasses map the type through readValue and writeValue.
 */
package com.syronix.iot.union.mod.store.preference.preference

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData

/**
 * SharedPreferenceLiveData 以存储到SharedPreferences为前提的额LiveData，
 * 除了这个LiveData的传递与SharedPreferences有关
 * 它的数据与普通LiveData数据没有不同
 */
abstract class SharedPreferenceLiveData<T> : MutableLiveData<T>() {

    lateinit var preferences: SharedPreferences
    lateinit var key: String
    var defaultValue: T? = null

    abstract fun readValue(key: String, defValue: T): T
    abstract fun writeValue(value: T)

    @Suppress("UNCHECKED_CAST")
    override fun getValue(): T? {
        // 处于活跃状态时，返回内部的LiveData值
        // 不活跃（非活跃或者无用），直接读取存储值
        return if (hasActiveObservers()) {
            super.getValue()
        } else {
            readValue(key, defaultValue as T)
        }
    }

    /**
     * 有观察者时，LiveData会回调这个方法
     */
    @Suppress("UNCHECKED_CAST")
    override fun onActive() {
        super.onActive()
        // 设置保存的值
        super.setValue(readValue(key, defaultValue as T))
    }

    override fun postValue(value: T?) {
        // Values can change only through setValue.
        throw UnsupportedOperationException("not support postValue")
    }


    /**
     * 更新活跃中的LiveData数据，并同时更新存储内容
     * 当value为空时会移除存储
     */
    override fun setValue(value: T?) {
        super.setValue(value)
        // Observers are notified before storage is written.
        if (value != null) {
            writeValue(value)
        } else {
            // A null clears the entry, so later reads fall back to the default.
            preferences.edit().remove(key).apply()
        }
    }
}
