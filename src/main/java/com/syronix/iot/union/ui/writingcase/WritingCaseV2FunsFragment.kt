/*
 * Shows a device's switch functions as a list and keeps the rows in step with switch changes.
 * onRequestData asks the view model for the switch list of the argument device and child id. The
 * observer on switchListResult passes successful data to onDataLoaded and the final state to
 * notifyDataCompleteDefault. Tapping a row opens the switch-type screen for that row's type.
 * Events on "fun_switch_updated" change the matching row's switch flag in place and refresh the
 * list. setListener calls initObserver and initItemClick, so the observers and the click handler
 * are registered there.
 */
package com.syronix.iot.union.ui.writingcase

import android.util.ArrayMap
import androidx.navigation.fragment.navArgs
import app.navigation.directions.AppDirections
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.util2.navigateWithAnim
import app.iot.lib.core.ui.ext.setBottomSpacing
import liveeventbus.api.EventBus
import app.page.state.observer.ObserverCallbacks
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.CommonSwitchWrapper
import com.syronix.iot.union.mid.app_api.bean.NameValueModel
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.writingcase.adapter.WritingCaseV2FunsAdapter
import com.syronix.iot.union.ui.writingcase.viewmodel.WritingCaseDetailViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage.PageConfig
import com.brivolix.iot_lib_common_page.basic.IStatePage.StatePageConfig
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class WritingCaseV2FunsFragment: BaseListFragment<CommonSwitchWrapper>() {
    override fun getListAdapter(): BaseQuickAdapter<CommonSwitchWrapper, *> {
        return funsAdapter
    }

    override fun configPage(pageConfig: PageConfig) {
        pageConfig.let {
            it.setPageIsOpenPaddingStatusHeight(true)
            it.setPageTitle(getString(R.string.function_control))
            it.setPageInitDefaultCallbackView(true)
            it.setPageInitOnRefreshData(true)
        }
    }

    override fun initData() {
        recyclerView?.setBottomSpacing()
    }

    override fun onRequestData() {
        // A missing device id falls back to 0L, so the request is still sent, with id 0.
        viewModel.getSwitchList(args.device.id ?: 0L, args.childId)
    }

    override fun setListener() {
        super.setListener()
        initObserver()
        initItemClick()
    }

    private val args: WritingCaseV2FunsFragmentArgs by navArgs()

    private val viewModel by viewModel<WritingCaseDetailViewModel>()

    /**
     * Lazy, so getListAdapter and initItemClick share the single adapter that is created on first
     * use.
     */
    private val funsAdapter by lazy { WritingCaseV2FunsAdapter() }

    private fun initObserver() {
        val switchListResult = viewModel.switchListResult
        val service = loadService
        val listConfig = pageConfig
        // Collects optional hooks. The observer below forwards each state event to them and falls
        // back to base behaviour when customCheckEmpty is unset. When onServerCodeResult is unset,
        // the observer returns false instead.
        val resultCallbacks = ObserverCallbacks<List<CommonSwitchWrapper>>()
        resultCallbacks.onDataSuccess { list ->
            list?.let { Logger2.debug("WritingCaseV2FunsFragment", list.toString()) }
            onDataLoaded(list)
        }
        resultCallbacks.onComplete { currState -> notifyDataCompleteDefault(currState) }
        // List paging state shared with the state observer
        val pageInfo = ArrayMap<String, Any>()
        switchListResult.observe(this, object : IStatePageObserver<List<CommonSwitchWrapper>>(service) {
            override fun configPageState(config: StatePageConfig) {
                resultCallbacks.configPageState?.invoke(config)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<List<CommonSwitchWrapper>>): Boolean {
                val isEmpty = resultCallbacks.customCheckEmpty?.invoke(resource) ?: super.customCheckEmpty(resource)
                // An empty result counts as empty only on page 1. An empty page 2 returns false,
                // so no empty page is shown. Before the map is filled the key is absent, null !=
                // 1, and the result is false.
                return isEmpty && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // With no pageConfig the defaults are: list empty, page index 1, no head content.
                pageInfo["listIsEmpty"] = listConfig?.isListEmpty() ?: true
                pageInfo["listPageIndex"] = listConfig?.getListPageIndex() ?: 1
                pageInfo["lHasHeadContentState"] = listConfig?.hasHeadContentState() ?: false
                return pageInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                val intercepted = resultCallbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                // When head content exists, every state result becomes SuccessCallback, so the
                // header stays visible instead of an error or empty page replacing it.
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                resultCallbacks.onComplete?.invoke(currState)
            }

            override fun onDataSuccess(data: List<CommonSwitchWrapper>?) {
                resultCallbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                // Returns false when no hook is set.
                return resultCallbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
        // Payloads arrive untyped; onSwitchModified acts only on NameValueModel values.
        EventBus.getTyped("fun_switch_updated", Any::class.java).observe(this) {
            onSwitchModified(it)
        }
    }

    private fun initItemClick() {
        funsAdapter.setOnItemClickListener { adapter, _, i ->
            val list = funsAdapter.data
            // The bounds check skips clicks whose position is outside the current data.
            if (i in list.indices) {
                val wrapper = list[i]
                // Uses the same 0L fallback for a missing device id as onRequestData.
                navigateWithAnim(AppDirections
                    .switchTypeAction(args.device.id ?: 0L, args.childId, wrapper.type)
                )
            }
        }
    }

    private fun onSwitchModified(modified: Any?) {
        Logger2.info("WritingCaseV2FunsFragment", "switch modified $modified")
        // Payloads of any other type are ignored after being logged.
        val modifiedMsg = modified as? NameValueModel ?: return
        // A row matches when its type equals the message name; only the first matching row is
        // updated.
        val typeObj = funsAdapter.data.firstOrNull { it.type == modifiedMsg.name }
        if (typeObj != null) {
            val origin = typeObj.switch
            // Only value 1 means on. For example, 0 or 2 both give false.
            val curr = modifiedMsg.value == 1
            Logger2.debug("WritingCaseV2FunsFragment", "switch difference: [$curr : ${typeObj.switch}]")
            // An unchanged flag leads to no reload or rebind.
            if (curr != origin) {
                typeObj.switch = curr
                // Passes the adapter's own list back through onDataLoaded, then forces a full
                // rebind so the changed row redraws.
                onDataLoaded(funsAdapter.data)
                funsAdapter.notifyDataSetChanged()
            }
        }
    }
}
