/*
 * Base ViewModel for the contact screens, giving subclasses a shared state LiveData for posting
 * ApiResult.Failure values.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.model.ApiResult

open class ContactBaseViewModel : ViewModel() {
    val state: MutableLiveData<ApiResult.Failure> = MutableLiveData()
}
