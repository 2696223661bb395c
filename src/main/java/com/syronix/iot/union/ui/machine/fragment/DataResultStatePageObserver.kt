/*
 * Adapts a state-page observer to a set of optional callbacks, forwarding each hook to its
 * callback when present and otherwise falling back to a default or the base class. The list-page
 * map is shared state: getListPageInfo writes the empty flag, page index and head-content flag
 * into it. interceptStateResult and customCheckEmpty later read those entries, so their answers
 * depend on the map having been filled first.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.util.ArrayMap
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver

internal class DataResultStatePageObserver<T : Any>(
    private val callbacks: ObserverCallbacks,
    private val listPageInfo: ArrayMap<String, Any>, //列表信息
    private val pageConfig: IBaseCommonPage.PageConfig?, //列表状态页配置
    loadTitleService: LoadService,
    loadTitlePageService: LoadService?
) : IStatePageObserver<T?>(loadTitlePageService) {
    /**
     * With no page config, this falls back to an empty list, page 1 and no head content; the
     * caller's map is changed in place and the same instance is returned.
     */
    override fun getListPageInfo(): ArrayMap<String, Any>? {
        //列表是否为空
        listPageInfo["listIsEmpty"] = pageConfig?.isListEmpty ?: true
        //列表分页index
        listPageInfo["listPageIndex"] = pageConfig?.pageIndex ?: 1
        //头部是否显示有内容
        listPageInfo["lHasHeadContentState"] = pageConfig?.isListHasHeadShowContentState ?: false
        return listPageInfo
    }
    override fun configPageState(config: IStatePage.StatePageConfig) {
        callbacks.onConfigPageState?.invoke(config)
    }

    /**
     * A class returned by the callback takes priority; if there is none and the head shows
     * content, SuccessCallback is forced; otherwise the base runs and the requested class is
     * returned unchanged.
     */
    override fun interceptStateResult(resultCall: Class<*>): Class<*>? {
        val callback = callbacks.onInterceptStateResult?.invoke(resultCall)
        if (callback != null){
            return callback
        }
        // 有列表内容
        if (listPageInfo["lHasHeadContentState"] == true) {
            return SuccessCallback::class.java
        }
        super.interceptStateResult(resultCall)
        return resultCall
    }

    override fun customCheckEmpty(resource: ApiResult.Success<T>): Boolean {
        val result = callbacks.onCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
        // Empty only counts on the first page: with listPageIndex 2, an empty result still returns
        // false, so an empty later page is not reported as empty.
        return result && listPageInfo["listPageIndex"] == 1
    }

    override fun onComplete(currState: Int) {
        callbacks.onComplete?.invoke(currState)
    }

    override fun onDataSuccess(data: Any?) {
        callbacks.onDataSuccess?.invoke(data)
    }

    override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
        // Returns false when no server-code callback is set.
        return callbacks.onServerCodeResult?.invoke(resource) ?: false
    }

}
