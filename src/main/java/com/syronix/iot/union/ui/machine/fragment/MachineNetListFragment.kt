/*
 * Shows one tab of a device's web-control data as a paged list: tab 0 holds WebApplyItem requests
 * and tab 1 holds WebWhiteItem entries, both fetched through MachineNetViewModel with the deviceId
 * and groupId taken from the parent MachineNetFragment. Results arrive through LiveData observers
 * and pass through processResultData, which either hands a page to the base list or, while
 * isRefreshing is set, merges the fresh first page into the rows already shown. Clicks open a
 * high-risk warning, navigate to a detail screen, or open a remove/edit dialog for whitelist
 * entries. Deletes and edits then reload page 1 after a short delay, and a one-shot flag can open
 * the warning for a preselected apply item on the first result.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.ext.showBtClosedDialogWithExplain
import com.syronix.iot.union.mid.app_api.bean.WebApplyBean
import com.syronix.iot.union.mid.app_api.bean.WebApplyItem
import com.syronix.iot.union.mid.app_api.bean.WebWhiteBean
import com.syronix.iot.union.mid.app_api.bean.WebWhiteItem
import com.syronix.iot.union.ui.dialog.NewNormalCustomWidthDialog
import com.syronix.iot.union.ui.dialog.WebControlWhiteEditDialog
import com.syronix.iot.union.ui.machine.adapter.MachineWebListNewAdapter
import com.syronix.iot.union.ui.machine.model.MachineNetViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import app.navigation.directions.AppDirections
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import liveeventbus.api.EventBus
import app.network.NetworkHelper
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.Serializable

class MachineNetListFragment : BaseListFragment<Any>() {

    companion object {
        /**
         * Stores the tab number under "index", which initView reads back with 0 as the default, so
         * any value other than 1 behaves like the apply tab in most branches.
         */
        fun newInstance(index: Int): MachineNetListFragment {
            val args = Bundle()
            val fragment = MachineNetListFragment()
            args.putInt("index", index)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Selects the data set: 0 for the apply list, 1 for the whitelist. loadPageData overwrites it,
     * so a reload for another tab switches this fragment's requests too.
     */
    private var tabIndex: Int = 0

    private val viewModel: MachineNetViewModel by viewModel()


    /**
     * Hold the item from the latest click. The whitelist dialog callback reads selectedWhiteItem
     * when it fires rather than capturing it, so it acts on whichever entry was clicked last.
     */
    private var selectedApplyItem: WebApplyItem? = null
    private var selectedWhiteItem: WebWhiteItem? = null
    /**
     * Created once and reused, so the select callback set on it survives across clicks.
     */
    private val webControlWhiteEditDialog: WebControlWhiteEditDialog by lazy { WebControlWhiteEditDialog() }

    /**
     * Both ids come from the parent's arguments and are sent with every list, delete and edit
     * request; they stay 0 if the parent is not a MachineNetFragment.
     */
    private var deviceId: Long = 0
    private var groupId: Long = 0
    private var canEdit = false
    /**
     * targetItemId is matched against apply item ids; targetSource is forwarded as the fromMsg
     * value only when canEdit is set and the ids match, otherwise 0 is sent.
     */
    private var targetItemId = 0
    private var targetSource = 0
    /**
     * One-shot: cleared after the first apply-list result, whether or not the target item was in
     * it.
     */
    private var pendingSelect = false

    /**
     * The page size of 20 is also what onRequestData divides by and what removeItemById compares
     * against.
     */
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.pageIsOpenPaddingStatusHeight = false
        config.pageInitDefaultCallbackView = true
        config.pageIsAutoLoadMore = true
        config.pageIsPullRefresh = true
        config.pageSize = 20
        config.lineHeight = 10f
    }

    /**
     * The adapter gets the tab index so it can lay out rows for apply or whitelist data.
     */
    override fun getListAdapter(): BaseQuickAdapter<Any, *> {
        return MachineWebListNewAdapter(tabIndex)
    }
    
    /**
     * Scans for the first row whose id matches and removes it. A null id or a row of any other
     * type ends the scan with nothing removed. The loop breaks right after removeAt, so the
     * itemCount taken before removal is not used against the shorter list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun removeItemById(id: Int?) {
        val itemCount = adapter?.data?.size ?: 0
        for (i in 0 until itemCount) {
            val current = adapter?.data!![i]
            if (current is WebApplyItem || current is WebWhiteItem) {
                if (id == null) {
                    return
                }
                val item1 = current as? WebApplyItem
                val item2 = current as? WebWhiteItem
                if (item1?.id == id || item2?.id == id) {
                    adapter?.data?.removeAt(i)
                    adapter?.notifyDataSetChanged()
                    // With fewer rows than a page left, the page index drops back to 1; for
                    // example 20 rows on page 2 with one removed leaves 19, so pageIndex becomes
                    // 1.
                    if ((adapter?.data?.size ?: 0) < (pageConfig?.pageSize ?: 0)) {
                        val pageIndex = pageConfig?.pageIndex ?: 1
                        if (pageIndex > 1) {
                            pageConfig?.pageIndex = 1
                        }
                    }

                    if (adapter?.data.isNullOrEmpty()) {
                        showEmpty()
                    }
                    break
                }
            } else {
                Logger2.error("MachineWebListNewAdapter", "type error $current")
                return
            }
        }
    }


    /**
     * Always asks for page 1 and also switches tabIndex, so later paging and observers' results
     * follow the new tab.
     */
    private fun loadPageData(tabIndex: Int) {
        Logger2.debug("processResultData..diffRequest..req.$tabIndex")
        this.tabIndex = tabIndex
        if (tabIndex == 0) {
            viewModel.requestWebApplyList(deviceId, groupId, 1)
        } else {
            viewModel.requestWebWhiteList(deviceId, groupId, 1)
        }
    }

    /**
     * True means the next result is merged into the rows on screen (tab switch, apply done); false
     * means it is passed to onDataLoaded as a normal page (pull refresh, load more, after delete
     * or edit).
     */
    private var isRefreshing = false

    /**
     * Starts the first load through the base class refresh once the base data setup is done.
     */
    override fun initData() {
        super.initData()
        onRefreshData()
    }

    override fun initView(view: View) {
        // Assigned before super.initView so the tab is already known while the base page sets
        // itself up.
        this.tabIndex = arguments?.getInt("index") ?: 0
        super.initView(view)

        val pFragment = parentFragment
        // Only a MachineNetFragment parent supplies the ids and the preselect flags; under any
        // other parent they keep their defaults.
        if (pFragment is MachineNetFragment) {
            groupId = pFragment.getArgs().childId
            deviceId = pFragment.getArgs().deviceId
            canEdit = pFragment.getArgs().fromMsgRouter
            pendingSelect = pFragment.getArgs().highRisk
            targetItemId = pFragment.getArgs().id
            targetSource = pFragment.getArgs().fromMsg
            (adapter as MachineWebListNewAdapter).deviceId = deviceId
        }

        // Assumes the list sits in a FrameLayout; the cast fails otherwise.
        recyclerView?.apply {
            val params = layoutParams as FrameLayout.LayoutParams
            params.topMargin = DensityUtils.dp2px(requireContext(), 14f)
        }

    }

    /**
     * Registers observers for the tab known at this moment only: the apply or whitelist result
     * stream, plus the apply-done reload and the update event on tab 0. The delete and edit
     * results are observed on every tab.
     */
    private fun initObserveCall() {
        if (tabIndex == 0) {
            observeDataResult(viewModel.webApplyListLive) {
                setSuccessCallback { data -> processResultData(data) }
                setEmptyCheck { it.data?.datas.isNullOrEmpty() }
                setStateConfig { config ->
                    config.setEmptyText("暂无申请")
                    config.setEmptyBtnVisible(false)
                }
                setCompleteCallback { state -> notifyDataCompleteDefault(state) }
                setServerCodeCallback { failure -> showErrorToast2(failure); true }
            }

            // A successful apply action reloads page 1 in merge mode so the new state shows
            // without clearing the list.
            viewModel.webApplyDoneLive.observeNoStateDataConvert(viewLifecycleOwner, {
                onSuccess {
                    viewModel.viewModelScope.launch(Dispatchers.Main) {
                        Logger2.debug("webApplyDone..call.")
                        isRefreshing = true
                        loadPageData(tabIndex)
                    }
                }
                onError { failure -> showErrorToast2(failure); true }
            }, requireContext())

        } else if (tabIndex == 1) {
            observeDataResult(viewModel.webWhiteListLive) {
                setSuccessCallback { data -> processResultData(data) }
                setEmptyCheck {
                    Logger2.info("data white ==== " + it.data?.datas)
                    it.data?.datas.isNullOrEmpty()
                }
                setStateConfig { config -> config.setEmptyText("暂无白名单"); config.setEmptyBtnVisible(false) }
                setCompleteCallback { state -> notifyDataCompleteDefault(state) }
                setServerCodeCallback { failure -> showErrorToast2(failure); true }
            }
        }

        // The pair holds success first and the removed id second; only a success removes the row
        // locally.
        viewModel.webDelWhiteListLive.observe(this@MachineNetListFragment) {
            if (it.first) {
                removeItemById(it.second)
            }
        }
        // Edit results are only logged; the visible change comes from the delayed reload in the
        // dialog callback.
        viewModel.webEditWhiteListLive.observe(this@MachineNetListFragment) {
            Logger2.info("webEditWhiteList result $it")
        }
        if (tabIndex == 0) {
            // An id posted on this event drops the matching apply row at once and then reloads
            // page 1 after 300 ms.
            EventBus.get("update_click_event", Int::class.java).observe(this) {
                removeItemById(it)
                handleReturnRefresh(0)
            }
        }
    }

    /**
     * Load more must append pages, so merge mode is turned off.
     */
    override fun onOnLoadMoreFreshListener() {
        isRefreshing = false
    }

    /**
     * Derives the page to request from how many rows are shown: 0 rows gives page 1, 20 rows gives
     * 2, 25 rows gives 25 / 20 + 1 = 2.
     */
    override fun onRequestData() {
        Logger2.debug("processResultData..diffRequest..onRequestData...$tabIndex ${pageConfig?.pageIndex}")
        pageConfig?.let {
            val size = if (adapter?.data.isNullOrEmpty()) {
                0
            } else {
                adapter?.data!!.size
            }
            it.pageIndex =
                size / it.pageSize + 1
        }
        if (tabIndex == 0) {
            viewModel.requestWebApplyList(deviceId, groupId, pageConfig?.pageIndex)
        } else {
            viewModel.requestWebWhiteList(deviceId, groupId, pageConfig?.pageIndex)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * A pull refresh replaces the data, so merge mode is turned off.
     */
    override fun onSwipeFreshListener() {
        isRefreshing = false
    }

    /**
     * Called when the user switches tabs; the reload runs in merge mode on the main thread.
     */
    fun onCheckTab(pos: Int) {
        isRefreshing = true
        lifecycleScope.launch(Dispatchers.Main) {
            Logger2.debug("onCheckTab...")
            loadPageData(pos)
        }
    }

    /**
     * Observers and the click handler are set up here, after initView has fixed tabIndex.
     */
    override fun setListener() {
        super.setListener()
        initObserveCall()
        setItemClick()
    }

    /**
     * Synchronized on the fragment and works directly on the adapter's list; if the adapter is
     * null, the merge edits a throwaway list.
     */
    @Synchronized
    @SuppressLint("NotifyDataSetChanged")
    private fun processResultData(resultData: Any?) {
        val currentData = adapter?.data ?: mutableListOf()
        Logger2.debug("processResultData..." + tabIndex + "..." + isRefreshing + " " + currentData)
        Logger2.debug("processResultData..." + resultData + " " + pageConfig?.pageIndex)
        val applyBean = resultData as? WebApplyBean
        val whiteBean = resultData as? WebWhiteBean
        var mList = applyBean?.datas ?: whiteBean?.datas
        // Results that are neither bean type are ignored, including for the preselect check below.
        if (applyBean == null && whiteBean == null) {
            return
        } else if (isRefreshing) {
            var hasChange = false
            var size = mList?.size ?: 0
            for (i in 0 until size) {
                val newData = mList?.get(i) as Serializable
                // 如果数据中不包含新数据,则将其插入到第i个位置
                if (!currentData.contains(newData)) {
                    currentData.add(i, newData)
                    hasChange = true
                } else {
                    // 只检查前一页范围内的旧数据
                    val end =
                        if (currentData.size > (pageConfig?.pageSize ?: 20)) 20 else currentData.size
                    // The check window is the first 20 rows, or all rows when there are no more
                    // than the page size.
                    for (j in end - 1 downTo 0) {
                        if (currentData.isNotEmpty() && currentData.size > j) {
                            val abandonData = currentData[j]
                            //如果旧数据在最新数据中已不存在,则移除掉该数据
                            if (!(mList?.contains(abandonData) ?: false)) {
                                currentData.remove(abandonData)
                                hasChange = true
                                Logger2.debug("processResultData..remove..." + abandonData)
                            }
                        }
                    }
                }
            }
            if (hasChange) {
                adapter?.notifyDataSetChanged()
                if (currentData.isEmpty()) {
                    showEmpty()
                }
            }
            Logger2.debug("processResultData..End..." + hasChange + " " + pageConfig?.pageIndex)
        } else {
            // Outside merge mode the page is passed on as a copy for the base class to place.
            onDataLoaded(mList!!.map { it }.toMutableList())
        }

        // 申请列表
        if (canEdit && pendingSelect && tabIndex == 0 && applyBean != null) {
            // Shows the warning for each apply item whose id equals targetItemId; it runs only
            // while canEdit and pendingSelect are both set.
            for (item in applyBean.datas) {
                if (item.id == targetItemId) {
                    showHighRiskDialog(item.web_site, targetItemId, targetSource)
                }
            }
            pendingSelect = false
        }
    }

    /**
     * The click's first argument is used as a row type: 0 for apply items, 1 for whitelist items,
     * and the same number is the tab reloaded afterwards.
     */
    private fun setItemClick() {
        val mAdapter = adapter as? MachineWebListNewAdapter
        mAdapter?.onItemClick = { position, itemData ->
            if (!isHasNetWork()) {
                // The toast does not stop the click; the action still goes ahead offline.
                showShortToast("网络不给力")
            }
            selectedApplyItem = itemData as? WebApplyItem
            selectedWhiteItem = itemData as? WebWhiteItem
            when (position) {
                // An apply click with any other item type throws instead of being ignored.
                0 -> {
                    if (selectedApplyItem == null) {
                        Logger2.error("MachineWebListNewAdapter", "type error $itemData")
                        throw IllegalArgumentException("data is invalid")
                    }
                    var itemSource = 0
                    if (canEdit && selectedApplyItem?.id == targetItemId) {
                        itemSource = targetSource
                    }
                    // Risk level 1 goes through the warning dialog first; any other level
                    // navigates straight to the detail screen with the same arguments.
                    if (selectedApplyItem?.risk_level == 1) {
                        showHighRiskDialog(selectedApplyItem?.web_site, selectedApplyItem?.id ?: 0, itemSource)
                    } else {
                        navigateWithAnim(
                            AppDirections.stringIdsAction(selectedApplyItem?.web_site, selectedApplyItem?.id ?: 0,
                                itemSource, deviceId, groupId)
                        )
                    }
                }
                1 -> {
                    if (selectedWhiteItem == null) {
                        Logger2.error("MachineWebListNewAdapter", "type error $itemData")
                        throw IllegalArgumentException("data is invalid")
                    }

                    // Devices reporting firmware 3.9.0 or newer get the option dialog; older or
                    // unknown versions only get the remove confirmation.
                    val deviceVer = DeviceLookup.instance.findDeviceById(deviceId)?.version
                    if (FirmwareVersion(deviceVer).compareTo(FirmwareVersion("3.9.0")) >= 0) {
                        // The dialog is shown only if it is not already on screen, and its
                        // preselected option comes from the entry's status.
                        if (webControlWhiteEditDialog.dialog?.isShowing != true) {
                            webControlWhiteEditDialog.tryShowFragment(this@MachineNetListFragment)
                            selectedWhiteItem?.status?.let {
                                webControlWhiteEditDialog.setSelectedOption(it.toInt())
                            }
                            // The callback is set once, on the first open, and later opens reuse
                            // it.
                            if (webControlWhiteEditDialog.getSelectCallback() == null) {
                                webControlWhiteEditDialog.setSelectCallback {
                                    if (!NetworkHelper.instance.isConnected(this@MachineNetListFragment.requireContext())) {
                                        showShortToast("网络不给力")
                                    }
                                    when (it) {
                                        // Option 2 removes the entry after confirmation, then
                                        // reloads page 1 of the whitelist 300 ms later.
                                        2 -> {
                                            showBtClosedDialogWithExplain("确认移除吗？",
                                                "移除后学习机无法访问该网址",
                                                                                                go = {
                                                    viewModel.requestDelWhiteList(
                                                        deviceId, groupId,
                                                        selectedWhiteItem?.id ?: 0
                                                    )
                                                    isRefreshing = false
                                                    handleReturnRefresh(position)
                                                })
                                        }
                                        // Options 3 and 5 are sent as the new setting for the
                                        // entry, followed by the same delayed reload.
                                        3, 5 -> {
                                            val id = selectedWhiteItem?.id ?: 0
                                            viewModel.requestEditWhiteList(
                                                deviceId,
                                                groupId,
                                                id,
                                                it
                                            )
                                            isRefreshing = false
                                            handleReturnRefresh(position)
                                        }
                                    }
                                    // Every option returns 0 to the dialog.
                                    0
                                }
                            }
                        }
                    } else {
                        // On older firmware only the delete request is sent; the row is then
                        // removed by the webDelWhiteListLive observer rather than by a reload.
                        showBtClosedDialogWithExplain("确认移除吗？",
                            "移除后学习机无法访问该网址",
                                                        go = {
                                viewModel.requestDelWhiteList(deviceId, groupId,
                                    selectedWhiteItem?.id ?: 0)
                            })
                    }
                }
            }
        }
    }

    // risk high
    private fun showHighRiskDialog(webSite: String?, itemId: Int, fromMsg: Int) {
        // Cannot be dismissed by tapping outside.
        val builder = NewNormalCustomWidthDialog.CustomWidthBuilder()
            .setGravity(Gravity.BOTTOM)
            .setTitleText(getString(R.string.web_control_risk_warning))
            .setContentText(getString(R.string.web_control_high_risk_content))
            .setLeftText(getString(R.string.web_control_exit))
            .setRightText(getString(R.string.web_control_continue_authorize))
            .setOutsideCancelable(false)
            .setGravity(Gravity.CENTER)
            .setRadiusTopLeft(14f)
            .setRadiusTopRight(14f)
            .setRadiusBottomRight(14f)
            .setRadiusBottomLeft(14f)
            .setTitleTextSize(15f)
            .setContentPadding(14f)
            .setLeftTextSize(14f)
            .setRightTextSize(14f)
            .setContentTextSize(20.5f)
            .setContainerTopMargin(23f)
            .setSecondContainerTopMargin(6f)
            .setSecondContainerBottomMargin(23f)
            .setTitleBottomMargin(0.1f)
            .setLeftBtnWidth(107f)
            .setLeftBtnHeight(36f)
            .setRightBtnWidth(107f)
            .setRightBtnHeight(36f)
            .setClickCallback { btn ->
                Logger2.debug("showAutoLocationRequestDialog :" + btn.javaClass.simpleName)
                // The left button runs no action here; the right button navigates with the item
                // and source passed in.
                when (btn) {
                    is LeftBtn -> {
                    }
                    is RightBtn -> {
                        navigateWithAnim(
                            AppDirections.stringIdsAction(webSite, itemId, fromMsg, deviceId, groupId)
                        )
                    }
                }
            }
        builder.buildWithRadius(266f).tryShowFragment(this)
    }

    /**
     * Waits 300 ms off the main thread, then reloads page 1 of the given tab on Main; the
     * isRefreshing value set by the caller decides whether the result is merged or replaces the
     * list.
     */
    private fun handleReturnRefresh(type: Int) {
        lifecycleScope.launch(Dispatchers.IO) {
            delay(300)
            withContext(Dispatchers.Main) {
                loadPageData(type)
            }
        }
    }
}
