/*
 * Connects a state-page observer over an untyped result to optional hooks in ObserverCallbacks,
 * and uses the base class or fixed defaults when a hook is unset. getListPageInfo copies the page
 * config into the pageInfo map. customCheckEmpty and interceptStateResult then read the
 * "listPageIndex" and "lHasHeadContentState" entries from that same map. The remaining overrides
 * only forward to their hooks.
 */
package com.syronix.iot.union.ui.wrongpaper

import android.util.ArrayMap
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks

class DeleteStateObserver(
    callbacks: ObserverCallbacks<Any>,
    pageInfo: ArrayMap<String, Any>,
    pageConfig: IBaseCommonPage.PageConfig?,
    rootView: LoadService<Any>?,
    stateView: LoadService<Any>?,
) : IStatePageObserver<Any>(stateView) {

    private val callbacks = callbacks
    private val pageConfig: IBaseCommonPage.PageConfig? = pageConfig
    private val pageInfo: ArrayMap<String, Any>? = pageInfo

    /**
     * The custom hook's answer is used if set, otherwise the base check. Empty is reported only
     * together with page index 1. For example, an empty result on page 2 returns false, so an
     * empty later page is not reported as empty.
     */
    override fun customCheckEmpty(resource: ApiResult.Success<Any>): Boolean {
        val customEmpty = callbacks.customCheckEmpty?.invoke(resource)
        var isEmpty = customEmpty ?: super.customCheckEmpty(resource)
        // If "listPageIndex" is absent or not the Int 1, this comparison is false and the method
        // returns false.
        if (isEmpty && pageInfo!!["listPageIndex"] == 1) {
            isEmpty = true
            return isEmpty
        }
        return false
    }

    override fun configPageState(config: IStatePage.StatePageConfig) {
        callbacks.configPageState?.invoke(config)
    }

    /**
     * When pageConfig is null, the defaults are list empty true, page 1 and no head content. The
     * same map instance is returned and is later read by the empty check and the state
     * interceptor.
     */
    override fun getListPageInfo(): ArrayMap<String, Any> {
        pageInfo!!["listIsEmpty"] =
            pageConfig?.listIsEmpty ?: true
        pageInfo!!["listPageIndex"] =
            pageConfig?.pageIndex ?: 1
        pageInfo!!["lHasHeadContentState"] =
            pageConfig?.listHasHeadShowContentState ?: false
        return pageInfo!!
    }

    /**
     * A non-null hook result wins. Otherwise, head content state true turns any state into
     * SuccessCallback, and false returns the requested callback unchanged.
     */
    override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
        val interceptState = callbacks.interceptStateResult?.invoke(resultCall)
        return interceptState ?: if (pageInfo!!["lHasHeadContentState"] == true) {
            SuccessCallback::class.java
        } else {
            super.interceptStateResult(resultCall)
            resultCall
        }
    }

    override fun onComplete(currState: Int) {
        callbacks.onComplete?.invoke(currState)
    }

    /**
     * With no hook set, the failure is reported as not handled (false).
     */
    override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
        val result = callbacks.onServerCodeResult?.invoke(resource)
        return result ?: false
    }

    override fun onDataSuccess(data: Any?) {
        callbacks.onDataSuccess?.invoke(data)
    }

}
