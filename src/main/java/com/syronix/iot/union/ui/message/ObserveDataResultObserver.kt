/*
 * Adapts a LoadService page-state observer to an ObserverCallbacks bundle, sending each hook to
 * its callback when one is set and otherwise using the base behavior. getListPageInfo fills the
 * shared pageInfo map, and both customCheckEmpty and interceptStateResult read that map, so their
 * results depend on it being filled first.
 */
package com.syronix.iot.union.ui.message

import android.util.ArrayMap
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.mod.page.loadsir.core.LoadService
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.page.state.observer.ObserverCallbacks
import app.net.model.ApiResult
import app.net.model.Failure

class ObserveDataResultObserver(
  private val callbacks: ObserverCallbacks,
  private val pageInfo: ArrayMap<String, Any>,
  private val pageConfig: PageConfig?,
  service: LoadService
) : IStatePageObserver<Any>(service) {

  override fun configPageState(config: StatePageConfig) {
    callbacks.configPageState?.invoke(config)
  }

  /**
   * Takes the callback's verdict when there is one, otherwise the base check. For example, an
   * empty result with listPageIndex 2 returns false. If the map has not been filled yet, the key
   * is absent and the result is false.
   */
  override fun customCheckEmpty(resource: ApiResult<Any>): Boolean {
    val isEmpty = callbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
    // An empty result only counts as empty on the first page
    return isEmpty && pageInfo["listPageIndex"] == 1
  }

  /**
   * When pageConfig is null the defaults are: list empty, page 1, no head content.
   */
  override fun getListPageInfo(): ArrayMap<String, Any> {
    pageInfo["listIsEmpty"] = pageConfig?.getListIsEmpty() ?: true
    pageInfo["listPageIndex"] = pageConfig?.getPageIndex() ?: 1
    pageInfo["lHasHeadContentState"] = pageConfig?.getListHasHeadShowContentState() ?: false
    return pageInfo
  }

  /**
   * The callback's non-null class is used first. Next, a list with head content is forced to
   * SuccessCallback so the content stays visible. Only after that does the base class decide.
   */
  override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
    val intercept = callbacks.interceptStateResult
    val interceptedClass = intercept?.invoke(resultCall)
    if (interceptedClass != null) {
      return interceptedClass
    }
    if (pageInfo["lHasHeadContentState"] == true) {
      return SuccessCallback::class.java
    }
    return super.interceptStateResult(resultCall)
  }

  override fun onComplete(currState: Int) {
    callbacks.onComplete?.invoke(currState)
  }

  override fun onDataSuccess(data: Any?) {
    callbacks.onDataSuccess?.invoke(data)
  }

  override fun onServerCodeResult(resource: Failure): Boolean {
    // Returns false when no callback is registered.
    return callbacks.onServerCodeResult?.invoke(resource) ?: false
  }
}
