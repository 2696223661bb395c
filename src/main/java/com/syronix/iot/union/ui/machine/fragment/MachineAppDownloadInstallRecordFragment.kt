/*
 * Shows a paged list of app download and install records for one device and child. initData reads
 * both ids from the arguments and requests the first page. setListener wires an observer to the
 * view model's history LiveData. That observer forwards each result to an ObserverCallbacks
 * holder, whose handlers fill the adapter, set the empty text, test for emptiness and finish the
 * refresh. The observer also shows the empty state only on the first page, and shows success
 * whenever head content is present.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.util2.DensityUtils
import app.page.state.observer.ObserverCallbacks
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.History
import com.syronix.iot.union.mid.app_api.bean.HistoryApp
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.machine.adapter.MachineApplyHistoryAdapter
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineAppDownloadInstallRecordFragment :
    BaseListFragment<HistoryApp>() {

    /**
     * Kept from configPage so that onRequestData can read the current page index from it.
     */
    var config: IBaseCommonPage.ConfigBasePage? = null
    var deviceId = 0L
    var childId = 0L

    private val historyAdapter by lazy {
        MachineApplyHistoryAdapter()
    }

    private fun getAdapter4(): MachineApplyHistoryAdapter {
        return historyAdapter
    }

    private val viewModel by viewModel<MachineDownloadViewModel>()

    companion object {

        fun newInstance(deviceId: Long, childId: Long): MachineAppDownloadInstallRecordFragment {
            return MachineAppDownloadInstallRecordFragment().apply {
                arguments = bundleOf("deviceId" to deviceId, "childId" to childId)
            }
        }
    }

    /**
     * 初始化下拉刷新、LoadSir、配置RV属性等
     * */
    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            // Turned off so the first load comes only from the explicit onRequestData call in
            // initData.
            pageInitOnRefreshData = false
            pageInitDefaultCallbackView = true
            pageIsAutoLoadMore = true
            pageIsOpenPaddingStatusHeight = false
            pageSize = 20
            lineHeight = 16f
        }
        this.config = config
    }

    /**
     * 关联Adapter，如果不关联返回null即可
     * */
    override fun getListAdapter(): BaseQuickAdapter<HistoryApp, *> {
        return getAdapter4()
    }

    /**
     * 初始化Arguments中的数据变量值
     * */
    override fun initData() {
        super.initData()
        // getLong yields 0 for a missing key, and the elvis covers a fragment created without
        // arguments, so both ids default to 0.
        deviceId = arguments?.getLong("deviceId") ?: 0L
        childId = arguments?.getLong("childId") ?: 0L
        onRequestData()
    }

    /**
     * 初始化View，包含RecyclerView、LoadSir等控件
     * */
    override fun initView(view: View) {
        super.initView(view)
        (recyclerView?.layoutParams as ViewGroup.MarginLayoutParams).apply {
            topMargin = DensityUtils.dp2px(requireContext(), 20f)
        }
    }

    override fun setListener() {
        super.setListener()
        initObservers()
    }

    /**
     * 网络请求方法
     * */
    override fun onRequestData() {
        // Falls back to page 1 when configPage has not yet stored config.
        viewModel.downloadManagerHistory(deviceId, childId, config?.pageIndex ?: 1)
    }

    private fun initObservers() {
        val historyLiveData = viewModel.historyLiveData
        val service = loadService
        val listConfig = pageConfig
        // Holds optional handler lambdas. Each observer override below invokes the matching
        // handler, and any handler left unset stays null.
        val callbacks = ObserverCallbacks<History>()
        callbacks.onDataSuccess { data ->
            data?.run {
                Logger2.log("MachineAppDownloadInstallRecordFragment", this.toString())
                // The adapter gets the child name before the page's rows are handed over.
                getAdapter4().childName = data.childName
                // Copies the histories into a fresh ArrayList before passing them to the base list
                // logic.
                onDataLoaded(ArrayList<HistoryApp>().apply {
                    addAll(data.histories)
                })
            }
        }
        callbacks.onConfigPageState {
            it.setEmptyText(getString(R.string.no_apply_record))
        }
        callbacks.onCheckEmpty {
            // A response with a null value or a null or empty histories list counts as empty.
            it.value?.histories.isNullOrEmpty()
        }
        callbacks.onComplete {
            notifyDataCompleteDefault(it)
        }
        // Shared between getListPageInfo, which writes it, and the checks that read it in
        // customCheckEmpty and interceptStateResult.
        val pageInfo = ArrayMap<String, Any>()
        historyLiveData.observe(this, object : IStatePageObserver<History>(service) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                callbacks.configPageState?.invoke(config)
            }

            // 只有第一页为空时才显示空状态
            override fun customCheckEmpty(resource: ApiResult.Success<History>): Boolean {
                val isEmpty = callbacks.customCheckEmpty?.invoke(resource)
                    ?: super.customCheckEmpty(resource)
                // If getListPageInfo has not filled the map, the key is absent, the comparison is
                // false, and no empty state is shown. For example, an empty page 2 keeps the rows
                // already loaded.
                return isEmpty && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // Without a list config, the list counts as empty, on page 1, with no head
                // content.
                pageInfo["listIsEmpty"] = listConfig?.listIsEmpty ?: true
                pageInfo["listPageIndex"] = listConfig?.pageIndex ?: 1
                pageInfo["lHasHeadContentState"] = listConfig?.hasHeadContentState() ?: false
                return pageInfo
            }

            // 有头部内容时直接显示成功状态
            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                val intercepted = callbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                // A head-content flag forces the success view even when the result would be empty
                // or an error.
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                // Otherwise the incoming state class is returned as is.
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                callbacks.onComplete?.invoke(currState)
            }

            override fun onDataSuccess(data: History?) {
                callbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                // With no handler set, this returns false and leaves the failure to the default
                // handling.
                return callbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
    }
}
