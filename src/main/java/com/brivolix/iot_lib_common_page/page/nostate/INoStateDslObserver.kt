/*
 * Turns a stream of ApiResult values into numeric page states and calls the listeners a caller
 * registered through a DataResult DSL. The constructor runs the DSL, then applies its config block
 * to a StateConfig that holds the Context only weakly. On each onChanged, success is split into
 * empty or data, failure into error or no-network with optional toasts, and then the state
 * listener gets the final code.
 */
package com.brivolix.iot_lib_common_page.page.nostate

import android.content.Context
import androidx.lifecycle.Observer
import app.net.model.ApiResult
import app.page.common.config.StateConfig
import app.page.common.dsl.result.DataResult
import e.a0.a.ui.ToastUtils
import java.lang.ref.WeakReference

/**
 * self view callback viewstate
 */
abstract class INoStateDslObserver<T> constructor(mContext: Context, call: (builder: DataResult<T>) -> Unit) :
    Observer<ApiResult<T>> {
    /**
     * Assigned in init only after the caller's DSL block has filled it in.
     */
    private var builder: DataResult<T>
    private var config = StateConfig()
    /** data state,0:success,1:empty,2:error.3:no network*/
    private var state = 0
    /**
     * Default empty check: a null value or an empty list counts as empty.
     */
    private fun isEmptyResource(resource: ApiResult.Success<T>): Boolean =
        when (val value = resource.value) {
            // A null value is empty; any non-null value that is not a List is never empty.
            null -> true
            is List<*> -> value.isEmpty()
            else -> false
        }

    init {
        val dsl = DataResult<T>()
        // Must run before getConfigBlock is read, or a config block set inside the DSL would be
        // missed.
        call(dsl)
        builder = dsl
        config.setContextRef(WeakReference(mContext))
        builder.getConfigBlock()?.invoke(config)
    }

    override fun onChanged(resource: ApiResult<T>) {
        when (resource) {
            is ApiResult.Success -> {
                // 空数据处理。
                state = if (builder.getEmptyCheck()?.invoke(resource) ?: isEmptyResource(resource)) {
                    1
                } else {
                    val data = resource.value
                    builder.getSuccessListener()?.invoke(data)
                    0
                }
            }

            is ApiResult.Failure -> {
                state = 2
                // A network error overrides the error state 2 with state 3.
                if (resource.isNetworkError()) {
                    // api 通信异常
                    state = 3
                    if(config.isShowToast()){
                        showToast("网络不给力")
                    }
                } else if (resource.hasServerError()) {
                    // 服务器错误
                    if(config.isShowToast()){
                        showToast(
                            resource.errorMessage ?: "服务器异常"
                        )
                    }
                } else {
                    // other failures: toast unless the failure handler takes them
                    if (builder.getFailureHandler()?.invoke(resource) != true) {
                        showToast(resource.errorMessage ?: resource.describe())
                    }
                }

            }

            else -> {}
        }
        // Runs on every emission; a result that is neither Success nor Failure re-reports the
        // previous state.
        builder.getStateListener()?.invoke(state)
    }

    fun showToast(msg: String?) {
        // Returns silently if the message is null or the Context has been collected.
        msg ?: return
        var mContext = config.getContextRef()?.get() ?: return
        val utils = ToastUtils
        utils.showToast(msg, mContext)
    }
}
