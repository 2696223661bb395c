package com.brivolix.iot_lib_common_page.ext

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.net.model.ApiResult
import app.page.common.config.StateConfig
import e.a0.a.ui.ToastUtils

/** The blocks a switch page hands the no-state observer: data, failure (true = handled, no toast), failure state code and completion state (0 success, 2 error, 3 no network). */
class NoStateDataConvert<T> {
    internal var success: ((T?) -> Unit)? = null
    internal var failure: ((ApiResult.Failure) -> Any?)? = null
    internal var localFailure: ((Int) -> Unit)? = null
    internal var completion: ((Int) -> Unit)? = null
    internal var loading: (() -> Unit)? = null
    internal val config = StateConfig()
    var onServerHttpCodeResultCall: ((Int) -> Unit)? = null

    fun onSuccess(block: (T?) -> Unit) { success = block }
    fun success(block: (T?) -> Unit) = onSuccess(block)
    fun onDataSuccess(block: (T?) -> Unit) = onSuccess(block)
    fun onError(block: (ApiResult.Failure) -> Any?) { failure = block }
    fun onFailure(block: (ApiResult.Failure) -> Any?) = onError(block)
    fun fail(block: (ApiResult.Failure) -> Any?) = onError(block)
    fun serverCodeResult(block: (ApiResult.Failure) -> Any?) = onError(block)
    fun onLocalFailure(block: (Int) -> Unit) { localFailure = block }
    fun onComplete(block: (Int) -> Unit) { completion = block }
    fun complete(block: (Int) -> Unit) = onComplete(block)
    fun onLoading(block: () -> Unit) { loading = block }
    fun doOnStartOrAfter(block: (StateConfig) -> Unit) = block(config)
    fun finally(block: (StateConfig) -> Unit) = block(config)
}

fun <T> LiveData<ApiResult<T>>.observeNoStateDataConvert(
    owner: LifecycleOwner,
    block: NoStateDataConvert<T>.(NoStateDataConvert<T>) -> Unit,
    context: Context
) {
    val dsl = NoStateDataConvert<T>().also { it.block(it) }
    dsl.loading?.invoke()
    observe(owner, Observer { result ->
        val state = when (result) {
            is ApiResult.Success -> {
                dsl.success?.invoke(result.value)
                0
            }
            is ApiResult.Failure -> {
                val state = if (result.isNetworkError()) 3 else 2
                if (dsl.failure?.invoke(result) != true && dsl.config.isShowToast()) {
                    ToastUtils.showToast(if (state == 3) "网络不给力" else result.errorMessage ?: result.describe(), context)
                }
                dsl.localFailure?.invoke(state)
                dsl.onServerHttpCodeResultCall?.invoke(state)
                state
            }
            else -> return@Observer
        }
        dsl.completion?.invoke(state)
    })
}
