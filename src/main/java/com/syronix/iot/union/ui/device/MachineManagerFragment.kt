/*
 * Shows the management screen for one bound device: it sets which rows are visible, shows the MAC
 * address and version, drives a USB-transfer switch, and walks the user through the unbind
 * dialogs. initData starts the settings and super-config requests, and setListener registers the
 * observers that fill the views. A successful super-config load triggers the USB request, whose
 * result sets the switch. Tapping the switch sends an update and marks pendingAction, so the
 * update observer flips the switch only once the server confirms. Unbinding starts in unbindDevice
 * and runs through reason, multi-child and keep-data dialogs before calling watchSettingViewModel.
 */
package com.syronix.iot.union.ui.device

import android.view.View
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.version.FirmwareVersion
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.ui.dialog.ActionSheetCheckBoxDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.model.MachineSettingViewModel
import com.syronix.iot.union.ui.machine.model.MachineSuperViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.ext.observeDataResult
import com.brivolix.iot_lib_common_page.ext.observeNoStateDataConvert
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.nav.directions.NavDirectionsHolder
import app.common.log.Logger2
import app.net.model.ApiResult
import app.base.DeviceConfig
import app.base.DeviceRegistry
import app.device.config.isAxxFamilyDevice
import app.util.NumberUtil
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import app.ui.util2.showErrorToast2
import app.ui.util2.navigateWithAnim
import app.dialog.action.ActionSheetBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Hooks into the base fragment's initData, setListener and unbindDevice, and reuses its device,
 * childId, views and shared view models.
 */
class MachineManagerFragment : DMWManagerFragment() {

    //等待结果的操作, 7 表示 usb 开关切换
    private var pendingAction: Int = 0

    /**
     * Starts as device.version in initData and is replaced by the version from settingInfo once
     * that loads. unbindDevice compares this value, so which version it sees depends on whether
     * the settings request has finished.
     */
    private var deviceVersion = ""

    /**
     * Lower bound for unbindDevice. The comparison is strict, so a device must report a higher
     * version to skip the isSupported() check.
     */
    private val minVersion = "1.2.0"

    private val settingViewModel by viewModel<MachineSettingViewModel>()
    private val superViewModel by viewModel<MachineSuperViewModel>()

    private val navArgs by navArgs<MachineManagerFragmentArgs>()
    /**
     * Nullable. When it is null, the share navigation does nothing and the multi-child dialog
     * builds its label without a real name.
     */
    private val child: Child? by lazy {
        navArgs.child
    }

    override fun initData() {
        super.initData()
        mIvVersionArrow.hide()

        //显示 MAC 模块
        mClMac.show()
        // A missing device version becomes an empty string here.
        deviceVersion = device.version ?: ""

        // A null device id is sent as 0 in both requests.
        settingViewModel.fetchSettingInfo(childId, device.id ?: 0)
        superViewModel.requestSuperConfig(device.id ?: 0, childId)

        // 798 的设备只看SN码开头为 798 的设备
        val is798 = device.sn?.startsWith("798") == true

        // For any SN starting with "798", the maintenance and MAC rows are hidden in both
        // branches, which overrides mClMac.show() above. The Wi-Fi auth code row stays visible only
        // for Axx family devices or types starting with "7" that are not 798.
        if (isAxxFamilyDevice(device) || device.deviceType?.startsWith("7") == true) {
            if (is798) {
                mClWifiAuthCode.visibility = View.GONE
            }
            clApplyForMaintenance.visibility = if (!is798) View.VISIBLE else View.GONE
            mClMac.visibility = if (!is798) View.VISIBLE else View.GONE
        } else {
            mClWifiAuthCode.visibility = View.GONE
            clApplyForMaintenance.visibility = if (!is798) View.VISIBLE else View.GONE
            mClMac.visibility = if (!is798) View.VISIBLE else View.GONE
        }
    }

    override fun setListener() {
        super.setListener()
        mSwUsbTransfer.setOnCheckedChangeListener { buttonView, _ ->
            if (buttonView.isPressed) {
                // Puts the switch back at once, so it shows the new state only after the update
                // observer confirms it.
                mSwUsbTransfer.isChecked = !mSwUsbTransfer.isChecked
                // This check runs after the revert, so with no network the switch keeps its old
                // state and nothing is sent.
                if (!NetworkHelper.isConnected(requireContext())) {
                    showShortToast(R.string.net_no_connect)
                    return@setOnCheckedChangeListener
                }
                pendingAction = 7
                val usbValue = if (mSwUsbTransfer.isChecked) 0 else 1
                showLoading()
                superViewModel.updateSuperConfig(
                    device.id ?: 0,
                    childId,
                    "usb",
                    "usb",
                    usbValue,
                    0
                )
            }
        }

        // Fills in the MAC address and replaces deviceVersion with the server's version. A null
        // payload clears the MAC text and empties the version.
        settingViewModel.settingInfo.observe(this) {
            when (it) {
                is ApiResult.Success -> {
                    val data = it.value
                    mTvMac.text = data?.mac
                    deviceVersion = data?.version ?: ""
                }
                is ApiResult.Failure -> showErrorToast2(it)
                else ->{}
            }
        }

        //超级管理员
        superViewModel.superConfigs.observeDataResult(
            this,
            loadService = loadService,
            pageConfig = pageConfig
        ) {
            onDataSuccess {
                // True if any config entry has type "usb". Calling equals on the literal means an
                // entry with a null type simply does not match.
                val hasUsb = it?.find { item ->
                    "usb".equals(item.type)
                } != null
                // Uses device.version, not the refreshed deviceVersion. The row shows only when a
                // usb entry exists and the firmware is below 3.9.0; a usb entry on 3.9.0 still
                // hides it.
                val canUsb = hasUsb && FirmwareVersion(device.version) < FirmwareVersion("3.9.0")
                mClUsbTransfer.visibility =
                    if (canUsb) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Runs on every successful config load, even when the USB row stays hidden.
                superViewModel.requestUsb(device.id ?: 0, childId)
            }
            onComplete { }
        }
        superViewModel.usb.observeDataResult(
            this,
            loadService = loadService,
            pageConfig = pageConfig
        ) {
            onDataSuccess {
                // Checked only when usb is exactly 1; any other value or a null payload leaves it
                // unchecked.
                mSwUsbTransfer.isChecked = (it?.usb == 1)
            }
            onComplete { }
        }
        superViewModel.update.observeNoStateDataConvert(
            this,
            {
                onDataSuccess {
                    //仅刷新usb配置展示
                    if (pendingAction == 7) {
                        mSwUsbTransfer.isChecked = !mSwUsbTransfer.isChecked
                        pendingAction = 0
                    }
                }
                onComplete {
                    showSuccess()
                }
            },
            requireContext()
        )
    }

    /**
     * A device with more than one bound child goes to the multi-child choice. One child, no
     * children or a null list all go to the keep-data dialog.
     */
    private fun dispatchUnbind() {
        device.bindChildIds?.let {
            if (it.size > 1) {
                showMoreChildUnbindReasonDialog()
            } else {
                showKeepDataDialog()
            }
        } ?: let {
            showKeepDataDialog()
        }
    }

    /**
     * Opened from reason index 1. The left button continues the normal unbind path; the right
     * button opens the share list for this child instead of unbinding.
     */
    private fun showShareChildDialog() {
        val dialog = NewNormalDialogFragment.Builder().run {
            setTitleText(getString(R.string.machine_manager_share_child_title))
            setContentText(getString(R.string.machine_manager_share_child_content))
            setLeftText(getString(R.string.machine_manager_continue_unbind))
            setRightText(getString(R.string.machine_manager_share_impower))
            setClickCallback {
                when (it) {
                    is LeftBtn -> {//继续解绑
                        dispatchUnbind()
                    }
                    is RightBtn -> {//去授权
                        child?.let { child ->
                            navigateWithAnim(NavDirectionsHolder.shareContactList(child))
                        }
                    }
                }
            }
            build()
        }
        dialog.tryShowFragment(this)
    }

    /**
     * Both buttons log the signal view model's identity hash, show a loading dialog, then call
     * unbind. Per the branch comments, the left button passes 1 (do not keep data) and the right
     * button passes 0 (keep data). The call is skipped when device.id is null.
     */
    private fun showKeepDataDialog() {
        val dialog = NewNormalDialogFragment.Builder().run {
            setTitleText(getString(R.string.machine_manager_pad_keep_data_title))
            setContentText(getString(R.string.machine_manager_pad_keep_data_content))
            setLeftText(getString(R.string.machine_manager_pad_unreserved_data))
            setRightText(getString(R.string.machine_manager_pad_keep_data))
            setClickCallback {
                when (it) {
                    is LeftBtn -> {//不保留数据解绑
                        showLoadingDialog()
                        Logger2.log("Pad--->Unbind--->NotRetainData--->SignVM[${contactSignalViewModel.hashCode()}]")
                        device.id?.let { id ->
                            watchSettingViewModel.unbind(
                                id.toLong(),
                                childId,
                                1,
                                contactSignalViewModel
                            )
                        }
                    }
                    is RightBtn -> {//保留数据解绑
                        Logger2.log("Pad--->Unbind--->RetainData--->SignVM[${contactSignalViewModel.hashCode()}]")
                        showLoadingDialog()
                        device.id?.let { id ->
                            watchSettingViewModel.unbind(
                                id.toLong(),
                                childId,
                                0,
                                contactSignalViewModel
                            )
                        }
                    }
                }
            }
            build()
        }
        dialog.tryShowFragment(this)
    }

    /**
     * Used when the device does not qualify for the reason dialog. Tapping outside cannot close
     * it, and only the right button unbinds, passing 0 as in the keep-data branch and 0L when the
     * id is null.
     */
    private fun showUnbindDialog() {
        val dialog = NewNormalDialogFragment.Builder().run {
            setTitleText(getString(R.string.app_device_lamp_unbind_title))
            setContentText("解绑后，设备将从列表中移除，\n学习机将恢复未绑定状态。")
            setOutsideCancelable(false)
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_dialog_ok))
            setClickCallback {
                if (it is RightBtn) {
                    showLoadingDialog()
                    watchSettingViewModel.unbind(
                        device.id ?: 0L,
                        childId,
                        0,
                        contactSignalViewModel
                    )
                }
            }
            build()
        }
        dialog.tryShowFragment(this)
    }

    /**
     * pad解绑原因选择
     * */
    private fun showUnbindReasonDialog() {
        // The order of these items gives the indexes 0, 1 and 2 used in the click handler below.
        val items = ArrayList<String>()
        items.add(getString(R.string.machine_manager_no_longer_in_use))
        items.add(getString(R.string.machine_manager_change_parent))
        items.add(getString(R.string.machine_manager_another))
        val dialog = ActionSheetCheckBoxDialogFragment.ActionSheetCheckBoxBuilder().run {
            setTitle(getString(R.string.machine_manager_choose_reason))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setItems(items)
            setClickListener {
                // Other button types are ignored by this listener.
                if (it !is ActionSheetBtn) return@setClickListener
                when(it.index){
                    0 ->{// 我不再使用
                        dispatchUnbind()
                    }
                    1 ->{ //更换绑定家长
                        showShareChildDialog()
                    }
                    2 ->{ //其他
                        dispatchUnbind()
                    }
                }
            }
            build()
        }
        dialog.tryShowFragment(this)
    }

    private fun showMoreChildUnbindReasonDialog() {
        val items = ArrayList<String>()
        items.add(getString(R.string.machine_manager_all_child_unbind))
        // This item gets index 1 and is labelled with the nav-arg child's name.
        items.add("仅\"${child?.name}\"解绑设备")
        val dialog = ActionSheetCheckBoxDialogFragment.ActionSheetCheckBoxBuilder().run {
            setTitle(getString(R.string.machine_manager_confirm_unbind))
            setLeftText(getString(R.string.app_dialog_cancel))
            setRightText(getString(R.string.app_user_profile_relationship_modify_nickname_confirm))
            setItems(items)
            setClickListener {
                if (it !is ActionSheetBtn) return@setClickListener
                when (it.index) {
                    // Index 0 (all children) still goes through the keep-data choice. Index 1
                    // calls unbindAll directly with 0 and 1.
                    0 -> showKeepDataDialog()
                    1 -> {
                        showLoadingDialog()
                        device.id?.let { id ->
                            watchSettingViewModel.unbindAll(
                                id.toLong(),
                                childId,
                                0,
                                1,
                                contactSignalViewModel
                            )
                        }
                    }
                }
            }
            build()
        }

        dialog.tryShowFragment(this)
    }

    /**
     * The reason dialog needs the new unbind process plus either a version strictly above
     * minVersion or a supported config. For example, "1.2.0" is not greater than "1.2.0", so that
     * version depends on isSupported().
     */
    override fun unbindDevice() {
        val deviceConfig: DeviceConfig =
            DeviceRegistry.findDeviceConfig(device.deviceModel?.model ?: "", device.series)
        // Devices whose config does not use the new unbind process always get the simple
        // confirmation dialog, whatever their version.
        if (deviceConfig.isNewUnbindProcess) {
            if (NumberUtil.isVersionGreater(deviceVersion, minVersion)) {
                showUnbindReasonDialog()
            } else {
                if (deviceConfig.isSupported()) {
                    showUnbindReasonDialog()
                } else {
                    showUnbindDialog()
                }
            }
        } else {
            showUnbindDialog()
        }
    }

}
