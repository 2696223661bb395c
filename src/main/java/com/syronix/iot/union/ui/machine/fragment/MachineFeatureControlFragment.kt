/*
 * Shows a list of feature-control entries for one device child and opens the matching screen when
 * an entry is tapped. onRequestData asks the view model for entries keyed by the navigation
 * deviceId and childId. The results come back through superControls, which initObserver watches
 * with a state-page observer. That observer wraps each PadSuperControl in an adapter item and
 * passes the list to onDataLoaded. setListener calls initObserver, so observation starts with the
 * listeners and not in initView.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.util.ArrayMap
import android.view.View
import androidx.navigation.fragment.navArgs
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mod.page.loadsir.callback.Callback
import com.syronix.iot.union.mod.page.loadsir.callback.SuccessCallback
import com.syronix.iot.union.ui.machine.adapter.MachineFeatureControlAdapter
import com.syronix.iot.union.ui.machine.model.MachineFeatureControlViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.basic.IStatePage
import com.brivolix.iot_lib_common_page.page.IStatePageObserver
import app.navigation.directions.AppDirections
import app.device.control.nav.machine.MachineFragmentUtil.setupClControlChildInfo
import app.router2.RouterHelper
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.util2.navigateWithAnim
import app.iot.union.core.ui.util.setMargins
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineFeatureControlFragment :
    BaseListFragment<MachineFeatureControlAdapter.FeatureControlItem>() {

    /**
     * deviceId and childId key the data request; childName and fromMsg are only passed on to the
     * pad control screen.
     */
    private val navArgs: MachineFeatureControlFragmentArgs by navArgs()
    private val viewModel: MachineFeatureControlViewModel by viewModel()
    /**
     * One instance is created with the fragment and returned by getListAdapter, so the base list
     * and the click listener below work on the same data.
     */
    private val featureControlAdapter = MachineFeatureControlAdapter()

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_base_list_with_control_child_info
    }

    override fun configPage(config: IBaseCommonPage.ConfigBasePage) {
        config.apply {
            pageIsOpenPaddingStatusHeight = true
            pageTitle = getString(R.string.function_control)
            pageInitOnRefreshData = true
            pageInitDefaultCallbackView = true
        }
    }

    override fun getListAdapter(): BaseQuickAdapter<MachineFeatureControlAdapter.FeatureControlItem, *> = featureControlAdapter

    override fun initView(view: View) {
        super.initView(view)
        recyclerView?.apply {
            setMargins(this, 16f, 16f, 16f, 16f)
            setBackgroundResource(R.drawable.bg_12_radius_white)
        }
        setupClControlChildInfo(view, requireContext(), resources, "")
    }

    override fun onRequestData() {
        // Nothing is returned here; the result reaches the page through viewModel.superControls,
        // observed in initObserver.
        viewModel.featureControlConfigs(navArgs.deviceId, navArgs.childId)
    }

    override fun setListener() {
        super.setListener()
        initObserver()
        featureControlAdapter.setOnItemClickListener { _, _, position ->
            val item = featureControlAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            val url = item.data.url
            // A null or empty url opens the pad control screen and passes the whole
            // PadSuperControl as padSuperControl.
            if (url.isNullOrEmpty()) {
                val directions = AppDirections.padControlAction(
                    deviceId = navArgs.deviceId
                    , childId = navArgs.childId
                    , childName = navArgs.childName
                    , fromMsg = navArgs.fromMsg
                    , padSuperControl = item.data
                )
                navigateWithAnim(directions)
            } else {
                Logger2.print("MachineFeatureControlFragment", "url=$url")
                if (url.startsWith("iotunion://")) {
                    RouterHelper.instance.handleUrl(requireActivity(), url)
                }
            }
        }
    }

    private fun initObserver() {
        // pageConfig is read once here and may be null; the fallbacks in getListPageInfo cover
        // that case.
        val config = pageConfig
        // getListPageInfo writes to this map and customCheckEmpty and interceptStateResult read
        // from it. Before the first write they find no keys, so customCheckEmpty returns false and
        // interceptStateResult returns the requested state.
        val pageInfo = ArrayMap<String, Any>()
        viewModel.superControls.observe(this, object : IStatePageObserver<List<PadSuperControl>>(
            loadService
        ) {
            override fun configPageState(config: IStatePage.StatePageConfig) {
                // No extra state configuration for this page
            }

            // Only the first page may show the empty state
            override fun customCheckEmpty(resource: ApiResult.Success<List<PadSuperControl>>): Boolean {
                // With listPageIndex 2, an empty result does not switch the page to the empty
                // state, even when the base check would.
                return super.customCheckEmpty(resource) && pageInfo["listPageIndex"] == 1
            }

            override fun getListPageInfo(): ArrayMap<String, Any> {
                // When config is null the defaults are an empty list, page index 1 and no head
                // content.
                pageInfo["listIsEmpty"] = config?.listIsEmpty ?: true
                pageInfo["listPageIndex"] = config?.getListPageIndex() ?: 1
                pageInfo["lHasHeadContentState"] = config?.hasHeadContentState() ?: false
                return pageInfo
            }

            // With head content present the page stays in the success state
            override fun interceptStateResult(resultCall: Class<out Callback>): Class<out Callback> {
                // Whenever head content is shown, any requested state, such as empty or error, is
                // replaced by SuccessCallback.
                if (pageInfo["lHasHeadContentState"] == true) {
                    return SuccessCallback::class.java
                }
                // The super call runs, but its return value is not used; the state first requested
                // is returned.
                super.interceptStateResult(resultCall)
                return resultCall
            }

            override fun onDataSuccess(data: List<PadSuperControl>?) {
                setPadControls(data)
            }

            override fun onComplete(currState: Int) {
                notifyDataCompleteDefault(currState)
            }

            override fun onServerCodeResult(resource: ApiResult.Failure): Boolean {
                return false
            }
        })
    }

    fun setPadControls(padSuperControls: List<PadSuperControl>?) {
        // Null data leaves the current list unchanged, and onDataLoaded is not called.
        padSuperControls ?: return
        val dataList = padSuperControls.map { MachineFeatureControlAdapter.FeatureControlItem(it) }
        // The base list receives a mutable copy of the wrapped items.
        onDataLoaded(dataList.toMutableList())
    }
}
