/*
 * Shows one device's remote-install history as a pull-to-refresh list that loads further pages on
 * demand. newInstance packs the sn and childId into arguments, and initData unpacks them and
 * requests the first page itself. Each later refresh or load-more goes through onRequestData with
 * the page index that the base list keeps. initObservers, run from setListener, watches the view
 * model's history LiveData and hands each result to onDataLoaded. A state-page observer picks the
 * content, empty or default state view from a snapshot of the list's paging state.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.page.state.observer.ObserverCallbacks
import app.net.model.ApiResult
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.RemoteInstallHistory
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.machine.adapter.MachineRemoteInstallHistoryAdapter
import com.syronix.iot.union.ui.machine.model.MachineDownloadViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineAppRemoteInstallRecordFragment : BaseListFragment<RemoteInstallHistory.RemoteHistoryApp>() {
    companion object FragmentFactory {
        /**
         * Both keys must match the ones initData reads; if an argument is missing, it falls back
         * to 0 or an empty sn there.
         */
        fun newInstance(sn: String, childId: Long) = MachineAppRemoteInstallRecordFragment().apply {
            arguments = bundleOf("sn" to sn, "childId" to childId)
        }
    }

    private val viewModel: MachineDownloadViewModel by viewModel()
    private var childId: Long = 0L
    private var sn: String = ""
    private val historyAdapter by lazy { MachineRemoteInstallHistoryAdapter() }

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageInitOnRefreshData = false
        // its state-page observer needs the page's load service, as the download record tab's does
        config.pageInitDefaultCallbackView = true
        config.pageIsPullRefresh = true
        config.pageHasLoadMore = true
        config.pageIsAutoLoadMore = false
        config.pageSize = 20
        config.lineHeight = 16f
    }

    override fun getListAdapter(): BaseQuickAdapter<RemoteInstallHistory.RemoteHistoryApp, *> {
        return historyAdapter
    }

    override fun initData() {
        super.initData()
        // These must be set before onRequestData below runs, because that request sends both
        // values.
        childId = arguments?.getLong("childId") ?: 0L
        sn = arguments?.getString("sn") ?: ""
        onRequestData()
    }

    override fun setListener() {
        super.setListener()
        // The observer captures loadService and pageConfig at this point, so both must already
        // exist when setListener runs.
        initObservers()
    }

    override fun initView(view: View) {
        super.initView(view)
        (recyclerView?.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            DensityUtils.dp2px(requireContext(), 20f)
    }

    override fun onRequestData() {
        // The page index comes from the base list's config, or 1 when there is none, so this one
        // call serves first load, refresh and load-more.
        viewModel.remoteInstallHistory(
            sn,
            childId,
            pageConfig?.pageIndex ?: 1
        )
    }

    private fun initObservers() {
        val liveData = viewModel.remoteInstallHistoryLiveData
        val service = loadService
        val config = pageConfig
        val callbacks = ObserverCallbacks<RemoteInstallHistory>().apply {
            onDataSuccess {
                it?.let { data ->
                    Logger2.d("MachineAppRemoteInstallRecordFragment", data.toString())
                    val list = ArrayList<RemoteInstallHistory.RemoteHistoryApp>()
                    // Copies the histories into a new list before passing them to the base list.
                    list.addAll(data.histories)
                    onDataLoaded(list)
                }
            }
            onConfigPageState {
                it.emptyText = getString(R.string.no_apply_record)
            }

            // A null value, or a null or empty histories list, counts as empty here; the observer
            // narrows this further by page.
            onCheckEmpty { it.value?.histories.isNullOrEmpty() }

            onComplete {
                // Leaves the final state handling to the base list's default completion logic.
                notifyDataCompleteDefault(it)
            }
        }
        // getListPageInfo fills this map, and customCheckEmpty and interceptStateResult read it.
        // Those reads only see values once getListPageInfo has run; otherwise the page-index
        // lookup is null and nothing is ever reported empty.
        val pageInfo = ArrayMap<String, Any>()
        liveData.observe(this, object : IStatePageObserver<RemoteInstallHistory>(service) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                callbacks.configPageState?.invoke(config)
            }

            override fun customCheckEmpty(resource: ApiResult.Success<RemoteInstallHistory>): Boolean {
                // Uses the onCheckEmpty rule when one is set, otherwise the base check. For
                // example, if page 3 returns no histories, the stored index is 3, so false is
                // returned and the rows already loaded stay on screen instead of the empty view.
                val isEmpty = callbacks.customCheckEmpty?.invoke(resource)
                    ?: super.customCheckEmpty(resource)
                // An empty result only counts as empty on the first page
                return isEmpty && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // Without a pageConfig, the defaults describe an empty list on page 1 with no head
                // content.
                pageInfo["listIsEmpty"] = config?.listIsEmpty ?: true
                pageInfo["listPageIndex"] = config?.pageIndex ?: 1
                pageInfo["lHasHeadContentState"] = config?.hasHeadContentState() ?: false
                return pageInfo
            }

            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                // A result from a custom interceptor wins first. Next, head content forces
                // SuccessCallback. Otherwise the requested callback is returned unchanged.
                val intercepted = callbacks.interceptStateResult?.invoke(resultCall)
                if (intercepted != null) {
                    return intercepted
                }
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onComplete(currState: Int) {
                callbacks.onComplete?.invoke(currState)
            }

            override fun onDataSuccess(data: RemoteInstallHistory?) {
                callbacks.onDataSuccess?.invoke(data)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                // Without a handler, this reports the server code as not handled.
                return callbacks.onServerCodeResult?.invoke(resource) ?: false
            }
        })
    }
}
