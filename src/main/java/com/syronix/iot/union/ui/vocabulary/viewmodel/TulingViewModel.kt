/*
 * Holds two LiveData objects in a process-wide singleton; each is created lazily on its first
 * getter call, and every caller then receives that same instance.
 */
package com.syronix.iot.union.ui.vocabulary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

object TulingViewModel:ViewModel() {
    private val ttsUrlLiveData = lazy {
        MutableLiveData<List<String>>()
    }
    private val errorMessageLiveData = lazy {
        MutableLiveData<String>()
    }

    fun getErrorMessageLiveData():MutableLiveData<String>{
        return errorMessageLiveData.value
    }

    fun getTtsUrlLiveData():MutableLiveData<List<String>>{
        return ttsUrlLiveData.value
    }
}
