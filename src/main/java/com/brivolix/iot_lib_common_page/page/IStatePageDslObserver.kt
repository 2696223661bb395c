/*
 * Maps each ApiResult emission to a state and a LoadSir callback class, then shows that callback
 * on loadService. Success picks the empty or success page. Failure picks a no-network or load-fail
 * page, or falls back to a toast. The first emission also hands the layout settings to
 * PageLoader.switchCallback. config must be set before anything is emitted.
 */
package com.brivolix.iot_lib_common_page.page

import androidx.lifecycle.Observer
import com.syronix.iot.union.mod.page.LoadFailCallback
import com.syronix.iot.union.mod.page.NoNetWorkCallback
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import app.page.loading.PageLoader
import app.net.model.ApiResult
import lib.pagekit.core.listener.StatePageListener
import app.page.StatePage.StatePageConfig
import app.iot.union.common.util.toast.ToastHelper

/*
 * 状态页的观察者，默认实现一套状态页切换逻辑
 */
abstract class IStatePageDslObserver<T> : Observer<ApiResult<T>> {
    /** 页面状态：0 成功，1 空，2 失败*/
    var state: Int = 0

    /** 保存监听*/
    var listener: StatePageListener<T>? = null

    lateinit var config: StatePageConfig

    /** 当前的状态页面*/
    var callbackClass: Class<out Callback>? = null

    /** 如果希望3种状态都只显示第一个，存在 [loadService] 中的 Loading View需要释放*/
    var loadService: LoadService<Any>? = null

    /*** 是否通知过状态页*/
    var notified: Boolean = false

    /**
     * Only a null value or a List of size 0 counts as empty. Any other value, such as an empty
     * string, is treated as content.
     */
    fun isEmptyResult(resource: ApiResult.Success<T>): Boolean {
        return if (resource.value == null) {
            true
        } else {
            if (resource.value is List<*>) {
                if ((resource.value as List<*>).size == 0) return true
                false
            } else {
                false
            }
        }
    }

    override fun onChanged(resource: ApiResult<T>) {
        when (resource) {
            is ApiResult.Success -> {
                listener?.onStart()
                if (isEmptyResult(resource)) {
                    callbackClass = config.customEmptyCallBack
                    state = 1
                } else {
                    listener?.onNotEmpty()
                    callbackClass = SuccessCallback::class.java
                    state = 0
                }
            }
            is ApiResult.Failure -> {
                state = 2
                when {
                    resource.isNetworkError() -> {
                        // The page changes only when a loadService exists and errors are not
                        // configured to toast. Otherwise the user only sees a toast.
                        if (loadService != null && !config.errorShowToast) {
                            callbackClass = NoNetWorkCallback::class.java
                        } else {
                            showToast("网络不给力")
                        }
                    }
                    resource.isServerError() -> {
                        if (loadService != null && !config.errorShowToast) {
                            callbackClass = LoadFailCallback::class.java
                        } else {
                            showToast(resource.message ?: "服务器异常")
                        }
                    }
                    else -> {
                        // No callbackClass is set here, so the page shown below is whatever the
                        // previous emission chose, or null on the first one.
                        showToast(resource.message ?: resource.describe())
                    }
                }
            }
        }

        // Only the first emission reaches switchCallback. After that, notified stays true and
        // later emissions go straight to showCallback.
        if (!notified) {
            notified = true
            PageLoader.switchCallback(
                loadService,
                config.emptyHintStr,
                callbackClass,
                config.layoutCenter,
                config.layoutMarginTop
            )
        }

        //成功且配置了跳过成功页时，不再切换状态页
        if ((state != 0 || !config.skipSuccessCallback)) {
            loadService?.showCallback(callbackClass)
        }

        //只显示第一个状态页，成功后释放 loadService
        if ((state == 0 && config.isOnlyUseFirst)) {
            loadService = null
        }

        listener?.onEnd()
    }


    fun showToast(msg: String?) {
        // A null message, or a context that is unset or already collected, is skipped without a
        // toast.
        if (msg != null) {
            config.contextRef?.get()?.let {
                ToastHelper.show(msg, it)
            }
        }
    }


}
