/*
 * Exposes one Boolean LiveData, answerContent, created on first access and kept for the
 * ViewModel's life.
 */
package com.syronix.iot.union.ui.devicecontrol.dictionarypen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.remote.DeviceApi

class DictionaryPenDetailViewModel(deviceRepository: DeviceApi) : ViewModel() {
    val answerContent by lazy {
        MutableLiveData<Boolean>()
    }
}
