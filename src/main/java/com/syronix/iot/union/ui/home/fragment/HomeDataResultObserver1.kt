/*
 * Bridges a state-page observer to an ObserverCallbacks holder. Each hook calls its optional
 * callback and falls back to the superclass or a fixed default when that callback is null. The
 * injected ArrayMap holds list paging info: getListPageInfo writes it from pageConfig, while
 * customCheckEmpty and interceptStateResult read those keys back. Only serviceForUpdate is handed
 * to the superclass.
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

internal class HomeDataResultObserver1(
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
        // An empty verdict counts only on the first page. With listPageIndex 2, an empty result
        // still returns false. A missing key also fails the == 1 test.
        return customCheck && map["listPageIndex"] == 1
    }

    override fun getListPageInfo(): ArrayMap<String, Any?> {
        // A null pageConfig gives defaults of an empty list, page 1 and no head content.
        map["listIsEmpty"] = pageConfig?.listIsEmpty ?: (true)
        map["listPageIndex"] = pageConfig?.pageIndex ?: 1
        map["lHasHeadContentState"] = pageConfig?.listHasHeadShowContentState ?: (false)
        return map
    }

    override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback>? {
        return (callbacks.onInterceptStateResult?.invoke(resultCall) ?: run {
            // When the list head has content, whatever state was chosen is replaced with
            // SuccessCallback.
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
        return callbacks.onServerCodeResult?.invoke(resource) ?: false
    }
}
