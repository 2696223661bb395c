package com.brivolix.iot_lib_common_page.ext

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.net.model.ApiResult
import app.page.common.dsl.result.DataResult
import com.brivolix.iot_lib_common_page.page.nostate.INoStateDslObserver

fun <T> MutableLiveData<ApiResult<T>>.observeResult(owner: LifecycleOwner, callback: (DataResult<T>) -> Unit, context: Context) {
    observe(owner, object : INoStateDslObserver<T>(context, callback) {})
}
