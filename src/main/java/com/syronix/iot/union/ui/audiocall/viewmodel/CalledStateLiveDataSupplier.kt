/*
 * Creates a new, empty MutableLiveData of String on every call; the companion holds one shared
 * supplier.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import androidx.lifecycle.MutableLiveData

class CalledStateLiveDataSupplier : () -> MutableLiveData<String> {
    override fun invoke(): MutableLiveData<String> {
        return MutableLiveData()
    }

    companion object {
        val instance = CalledStateLiveDataSupplier()
    }
}
