/*
 * Shows a grouped list of on/off control settings for one device and child, fetched through the
 * view model and turned into group items by the adapter. The arguments from newInstance are read
 * in initView, and the tab position picks a tool type string that keys both the fetch and the
 * update requests. When the user flips a switch, the change listener either sends the new value at
 * once or, for certain turn-off cases, first asks for confirmation in a bottom dialog. While the
 * dialog is open, the switch and its values wait in fields. A successful update triggers a fresh
 * fetch that rebuilds the list, and server codes 2 or 3 flip the switch back.
 */
package com.syronix.iot.union.ui.machine.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.syronix.iot.union.mid.app_api.bean.PadCtrlConfigCommonItem
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.adapter.MachineSupervisedLearningControlGroupAdapter
import com.syronix.iot.union.ui.machine.model.MachineSupervisedLearningViewModel
import com.syronix.iot.union.ui.machine.util.VerticalRvItemDecoration
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.BaseListFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import com.dradenor.nlog.core.Constants
import app.device.config.DeviceLookup
import app.analytics.EventTracker
import app.common.log.Logger2
import app.network.NetworkHelper
import app.iot.union.core.ui.util.setMargins
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import org.koin.androidx.viewmodel.ext.android.viewModel

class MachineSupervisedLearningControlFragment :
    BaseListFragment<MultiItemEntity>() {

    private val viewModel: MachineSupervisedLearningViewModel by viewModel()

    /**
     * Picks toolType in initView: 1 gives "banxue", 2 gives "banxue_screen", and any other value,
     * including the default 0, gives "banxue_tool".
     */
    private var tabPosition = 0

    private var deviceId = 0L
    private var childId = 0L

    /**
     * These five fields carry one pending change from the listener to the dialog callback, so only
     * the latest change is kept. switchView is also what the update observer flips back on server
     * codes 2 or 3.
     */
    private var switchView: CustomWidthSwitch? = null
    private var itemKey: String? = null
    private var dstValue: String? = null
    private var buriedPoint: String? = null
    private var pointValue: String? = null

    override fun getViewLayoutId() = R.layout.fragment_supervised_learning_control_list

    override fun configPage(config: IBaseCommonPage.PageConfig) {
        config.setPageIsOpenPaddingStatusHeight(false)
        config.setPageInitDefaultCallbackView(true)
        config.setPageInitOnRefreshData(true)
    }

    private val groupAdapter = MachineSupervisedLearningControlGroupAdapter()

    override fun getListAdapter(): BaseQuickAdapter<MultiItemEntity, *> = groupAdapter

    private var toolType = ""

    override fun initView(rootView: View) {
        super.initView(rootView)
        recyclerView?.apply {
            setMargins(this, 16f, 16f, 16f, 16f)
            addItemDecoration(VerticalRvItemDecoration(context, 16f, 36f))
            isNestedScrollingEnabled = true
        }
        // A missing arguments bundle leaves the ids at 0 and the tab at 0, which selects
        // "banxue_tool".
        tabPosition = arguments?.getInt("tabPosition") ?: 0
        deviceId = arguments?.getLong("deviceId") ?: 0
        childId = arguments?.getLong("childId") ?: 0
        arguments?.getString("childName")
        toolType = when (tabPosition) {
            1 -> "banxue"
            2 -> "banxue_screen"
            else -> "banxue_tool"
        }
    }

    override fun onRequestData() {
        // The serial number is passed as null when there is no current device.
        viewModel.fetchControlConfigs(DeviceLookup.getCurrentDevice()?.sn, deviceId, childId, toolType)
    }

    private fun setConfigItems(cfgList: List<PadCtrlConfigCommonItem>?) {
        // A null list leaves the shown list untouched, while an empty list still goes through
        // onDataLoaded.
        if (cfgList == null) return
        val groupItems = groupAdapter.toGroupItems(cfgList)
        onDataLoaded(groupItems)
    }

    private fun sendSwitchValue(itemKey: String?, dstValue: String?, buriedPoint: String?, pointValue: String?) {
        // The loading dialog opened here is hidden in onComplete of the follow-up fetch, or in the
        // handler for server codes 2 and 3.
        showLoadingDialog()
        // A null buriedPoint or pointValue is tracked as an empty string.
        EventTracker.trackEvent(buriedPoint.orEmpty(), Constants.ActionType.CLICK, "switch_value", pointValue.orEmpty())
        viewModel.updateControlConfig(DeviceLookup.getCurrentDevice()?.sn, deviceId, childId, itemKey, dstValue, toolType)
    }

    override fun onResume() {
        super.onResume()
        if (tabPosition == 1) {
            EventTracker.trackView("K5S_001")
        }
    }

    override fun setListener() {
        super.setListener()
        observeViewModelData()
        // When cws is null, the change did not come from a switch view, so all checks are skipped
        // and the value is sent directly with switchView cleared.
        groupAdapter.setChangeListener { cws, groupData, itemData, dstValue, pointValue ->
            Logger2.log(
                "MachineSupervisedLearningControlFragment",
                "${cws != null} $groupData $itemData dstValue: $dstValue"
            )
            if (cws != null) {
                // 仅处理用户手动点击的开关
                if (!cws.isPressed) return@setChangeListener

                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    // When offline, the user's toggle is undone locally and nothing is sent.
                    cws.isChecked = !cws.isChecked
                    return@setChangeListener
                }

                var needShowHintDialog : Boolean //是否需要弹窗
                var isConcentrationDetection : Boolean //是否是专注检测模式

                // Only turning something off ("0") can need the dialog. The main switch gives the
                // concentration-detection text, and toolbox_switch gives the toolbox text. Every
                // other case starts without a dialog and with type 1.
                if (groupData.key == "banxue_group_switch" && itemData.key == "switch" && "0" == dstValue) {
                    isConcentrationDetection = true
                    needShowHintDialog = true
                } else if (groupData.key == "banxue_group_toolbox" && itemData.key == "toolbox_switch" && "0" == dstValue) {
                    isConcentrationDetection = false
                    needShowHintDialog = true
                } else {
                    needShowHintDialog = false
                    isConcentrationDetection = true
                }

                //关闭唯一选中的子项
                groupData.subCtrlConfig?.apply {
                    // Counts children that are on and remembers the last such key. Example:
                    // behavior children ["1","0","0"], where the first is being turned off, gives
                    // count 1 and a key match, so the dialog shows with type 1.
                    var checkCount = 0
                    var checkedItemKey : String? = null
                    this.forEach {
                        if (it.value == "1") {
                            checkCount += 1
                            checkedItemKey = it.key
                        }
                    }

                    if (groupData.key == "banxue_group_behavior" && checkCount == 1 &&
                        itemData.key != null && checkedItemKey == itemData.key && "0" == dstValue) {
                        needShowHintDialog = true
                    }
                }

                //工具箱只剩两个选中的子项时关闭其中一个
                if (!needShowHintDialog) {
                    groupData.subCtrlConfig?.apply {
                        var checkCount = 0
                        this.forEach {
                            if (it.value == "1") {
                                checkCount += 1
                            }
                        }

                        if (groupData.key == "banxue_group_toolbox" && checkCount == 2 &&
                            itemData.key != null && "0" == dstValue) {
                            isConcentrationDetection = false
                            needShowHintDialog = true
                        }
                    }
                }

                if (needShowHintDialog) {
                    // The values are stored because the dialog's confirm button sends them later.
                    this.switchView = cws
                    this.itemKey = itemData.key
                    this.dstValue = dstValue
                    this.buriedPoint = itemData.buriedPoint
                    this.pointValue = pointValue
                    // Type 1 selects the concentration-detection texts and type 0 the toolbox
                    // texts.
                    showTurnOffAllHintDialog(if (isConcentrationDetection) 1 else 0)
                    return@setChangeListener
                }
            }
            // The switch is remembered so that server codes 2 or 3 can revert it after sending.
            this.switchView = cws
            sendSwitchValue(itemData.key, dstValue, itemData.buriedPoint, pointValue)
        }
    }

    /**
     * 显示"关闭全部"提示弹窗
     * type 0:工具箱,1:专注检测
     */
    private fun showTurnOffAllHintDialog(type : Int) {
        val builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
        builder.setTitleText(
            if (type == 1) getString(R.string.concentration_detection_turn_off_all_tip_title)
            else getString(R.string.banxue_tool_turn_off_all_tip_title))
        builder.setContentText(
            if (type == 1) getString(R.string.concentration_detection_turn_off_all_tip_desc)
            else getString(R.string.banxue_tool_turn_off_all_tip_desc))
        builder.setLeftText(getString(R.string.concentration_detection_cancel))
        builder.setRightText(getString(R.string.concentration_detection_confirm))
        // Cancel flips the stored switch back and sends nothing. Confirm sends the stored change.
        builder.setClickCallback {
            when(it) {
                is LeftBtn -> switchView?.isChecked = !(switchView?.isChecked ?: true)
                is RightBtn -> {
                    sendSwitchValue(itemKey, dstValue, buriedPoint, pointValue)
                }
            }
        }

        builder.build().tryShowFragment(this)
    }

    private fun observeViewModelData() {
        // Handles both the initial refresh and the re-fetch after an update. onComplete hides the
        // loading dialog that sendSwitchValue opened and reports completion to the page.
        viewModel.controlConfigs.observeDataResult {
            fetchApi {
                setConfigItems(it?.cfgList)
            }
            onComplete {
                hideLoadingDialog()
                notifyDataCompleteDefault(it)
            }
        }

        viewModel.updateResult.observeNoStateDataConvert(viewLifecycleOwner, {
            finally { it.setShowLoading(true) }
            // The list is not patched locally. It is reloaded from the server, so it shows the
            // saved state.
            onSuccess {
                Logger2.log("MachineSupervisedLearningControlFragment", "updateControlConfig onSuccess")
                viewModel.fetchControlConfigs(
                    DeviceLookup.getCurrentDevice()?.sn,
                    deviceId,
                    childId,
                    toolType
                )
            }
            onServerHttpCodeResultCall = { code ->
                // 更新失败时恢复开关状态
                if (code in intArrayOf(2, 3)) {
                    switchView?.isChecked = !(switchView?.isChecked ?: true)
                    hideLoadingDialog()
                }
            }
            onFailure {
                showErrorToast(it)
                true
            }
        }, requireContext())
    }

    companion object {
        /**
         * The keys written here must match the ones initView reads back.
         */
        fun newInstance(tabPosition: Int, deviceId: Long, childId: Long, childName: String): MachineSupervisedLearningControlFragment {
            return MachineSupervisedLearningControlFragment().apply {
                arguments = Bundle().apply {
                    putInt("tabPosition", tabPosition)
                    putLong("deviceId", deviceId)
                    putLong("childId", childId)
                    putString("childName", childName)
                }
            }
        }
    }
}
