/*
 * Routes each state-page hook to the matching optional lambda in cbs, falling back to the base
 * class or a fixed default when none is set. getListPageInfo refreshes the shared pageInfo map
 * from config. customCheckEmpty and interceptStateResult then read the values last written there.
 */
package com.syronix.iot.union.ui.machine

import android.util.ArrayMap
import app.net.model.ApiResult
import app.page.state.observer.ObserverCallbacks
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver

class InitObserverResultObserver<T>(
  val cbs: ObserverCallbacks<T>,
  val pageInfo: ArrayMap<String, Any>,
  val config: IBaseCommonPage.ConfigBasePage?,
  loadService: LoadService<Any>?,
  stateLoadService: LoadService<Any>?
) : IStatePageObserver<T>(stateLoadService) {

  override fun configPageState(config: IStatePage.StatePageConfig) {
    cbs.configPageState?.invoke(config)
  }

  override fun customCheckEmpty(resource: ApiResult.Success<T>): Boolean {
    // Empty counts only on the first page: an empty result while listPageIndex is 2 yields false.
    return (cbs.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)) && pageInfo["listPageIndex"] == 1
  }

  override fun getListPageInfo(): ArrayMap<String, Any> {
    // Each default applies when config is null or its getter returns null: list empty, page 1, no
    // head content state.
    pageInfo["listIsEmpty"] = this.config?.getListIsEmpty() ?: true
    pageInfo["listPageIndex"] = this.config?.getPageIndex() ?: 1
    pageInfo["lHasHeadContentState"] = this.config?.getListHasHeadShowContentState() ?: false
    return pageInfo
  }

  override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
    // A set callback wins. Otherwise head content always maps to SuccessCallback; in the last case
    // super runs but its returned class is ignored, and resultCall is returned unchanged.
    return cbs.interceptStateResult?.invoke(resultCall) ?: if (pageInfo["lHasHeadContentState"] == true) {
      SuccessCallback::class.java
    } else {
      super.interceptStateResult(resultCall)
      resultCall
    }
  }

  override fun onComplete(currState: Int) {
    cbs.onComplete?.invoke(currState)
  }

  override fun onDataSuccess(data: T?) {
    cbs.onDataSuccess?.invoke(data)
  }

  override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
    // Without a callback the failure is reported as not handled.
    return cbs.onServerCodeResult?.invoke(resource) ?: false
  }
}
