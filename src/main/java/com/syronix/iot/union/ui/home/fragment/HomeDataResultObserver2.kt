/*
 * Routes state-page observer hooks to optional ObserverCallbacks entries and uses superclass or
 * fixed defaults when an entry is null; its code matches HomeDataResultObserver1 line for line,
 * but the class is public. Paging info lives in the injected ArrayMap, filled by getListPageInfo
 * and consulted by the empty check and the state interceptor.
 */
package com.syronix.iot.union.ui.home.fragment

import android.util.ArrayMap
import app.net.model.ApiResult
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.ConfigBasePage
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.page.state.observer.ObserverCallbacks

class HomeDataResultObserver2(
    private val callbacks: ObserverCallbacks,
    private val map: ArrayMap<String, Any?>,
    private val pageConfig: ConfigBasePage?,
    serviceForInit: LoadService<*>?,
    serviceForUpdate: LoadService<*>?,
) : IStatePageObserver(serviceForUpdate) {
    override fun configPageState(config: StatePageConfig) {
        callbacks.onConfigPageState?.invoke(config) ?: Unit
    }

    override fun customCheckEmpty(resource: ApiResult.Success<*>): Boolean {
        val customCheck = callbacks.onCheckEmpty?.invoke(resource)
            ?: super.customCheckEmpty(resource)
        // A custom or default empty result is accepted only when listPageIndex equals 1; a null
        // entry or any other index gives false.
        return customCheck && map["listPageIndex"] == 1
    }

    override fun getListPageInfo(): ArrayMap<String, Any?> {
        map["listIsEmpty"] = pageConfig?.listIsEmpty ?: (true)
        // The keys written here are the ones that customCheckEmpty and interceptStateResult look
        // up.
        map["listPageIndex"] = pageConfig?.pageIndex ?: 1
        map["lHasHeadContentState"] = pageConfig?.listHasHeadShowContentState ?: (false)
        return map
    }

    override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback>? {
        return (callbacks.onInterceptStateResult?.invoke(resultCall) ?: run {
            if (map["lHasHeadContentState"] == true) {
                SuccessCallback::class.java
            } else {
                super.interceptStateResult(resultCall)
                resultCall
            }
        })
    }

    override fun onComplete(currState: Int) {
        callbacks.onComplete?.invoke(currState) ?: Unit
    }

    override fun onDataSuccess(data: Any?) {
        callbacks.onDataSuccess?.invoke(data) ?: Unit
    }

    override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
        // A null onServerCodeResult callback yields false.
        return callbacks.onServerCodeResult?.invoke(resource) ?: false
    }
}
