/*
 * Routes page-state events to optional lambdas in ObserverCallbacks. When a lambda is null, the
 * event is dropped, onServerCodeResult returns false, and the empty check and state intercept fall
 * back to the superclass. The pageInfo map is the shared state. getListPageInfo writes it from
 * pageConfig, and customCheckEmpty and interceptStateResult read the page index and header flag
 * from it. Until getListPageInfo has run once, those keys are absent and neither rule triggers.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.util.ArrayMap
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver

class DataResultObserver4(
    private val callbacks: ObserverCallbacks,
    private val pageInfo: ArrayMap<String, Any>,
    private val pageConfig: IBaseCommonPage.PageConfig?,
    loadService: LoadService,
    pageLoadService: LoadService
) : IStatePageObserver<Any>(pageLoadService) {
    override fun configPageState(config: IStatePage.StatePageConfig) {
        callbacks.configCallback?.invoke(config)
    }

    override fun onDataSuccess(data: Any) {
        callbacks.dataCallback?.invoke(data)
    }

    override fun customCheckEmpty(resource: ApiResult.Success<Any>): Boolean {
        // With a null pageConfig the stored index is 1, so an empty first load returns true. With
        // pageIndex 2 it returns false even when the check finds no data.
        val isEmpty = callbacks.emptyCheck?.invoke(resource) ?: super.customCheckEmpty(resource)
        // Only the first page may show the empty state
        return isEmpty && pageInfo["listPageIndex"] == 1
    }

    override fun onComplete(currState: Int) {
        callbacks.completeCallback?.invoke(currState)
    }

    override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
        return callbacks.serverCodeCallback?.invoke(resource) ?: false
    }

    override fun getListPageInfo(): ArrayMap<String, Any> {
        pageInfo["listIsEmpty"] = pageConfig?.listIsEmpty ?: true
        pageInfo["listPageIndex"] = pageConfig?.pageIndex ?: 1
        pageInfo["lHasHeadContentState"] = pageConfig?.listHasHeadShowContentState ?: false
        return pageInfo
    }

    override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
        // A non-null intercept result wins outright. The return inside run exits the whole method.
        // When neither branch applies, super still runs and resultCall itself is returned.
        return callbacks.interceptCallback?.invoke(resultCall) ?: run {
            // A page with header content stays in the success state
            if (pageInfo["lHasHeadContentState"] == true) {
                return SuccessCallback::class.java
            }
            super.interceptStateResult(resultCall)
            resultCall
        }
    }
}
