/*
 * Turns a Device into home-page status text, icons and feature flags, and moves the user between
 * the current device, detail pages and QR scanning. The feature checks look up a device config by
 * model and series. When that config is a DeviceTypeBase3xx, the answer comes from the device's
 * own fields; otherwise it comes from the config. Switching the current device saves its id in the
 * user cache, posts a fixed set of EventBus events, and then pops navigation back to
 * mainPagerFragment. observeOnlineStatus feeds a LiveData from TCP status messages, and
 * goQRScanPasswordPage walks through camera-permission states before it opens the scanner.
 */
package com.syronix.iot.union.ui.main.device

import android.content.Intent
import android.os.Build
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.baidu.homework.base.InitApplication
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.device.DeviceOnlineManager
import com.syronix.iot.union.ext.getFragmentOwner
import com.syronix.iot.union.ext.launchForResult
import com.syronix.iot.union.ext.showNeverAskAgainCallDialogForFragment
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.lanletia.QRScanActivity
import com.syronix.iot.union.ui.scan.QRScanPasswordActivity
import com.syronix.iot.union.zoomimagelib2.R
import union.tcp.TcpFacade
import app.navigation.directions.AppDirections
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.device.config.DeviceTypeBase3xx
import app.common.log.Logger2
import app.util.PrefsStore
import e.z.l.g.u.appcontext.ApplicationHolder
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import liveeventbus.api.EventBus

object DevicePageUtils {

    // Called forms: callers name the object as `instance` and the extensions below with the device as argument.
    val instance get() = this
    /**
     * Each JvmName wrapper takes the device as a plain argument and only delegates to the
     * extension function of the same name declared further down.
     */
    @JvmName("isOnlineOf") fun isOnline(device: Device) = device.isOnline()
    @JvmName("hasVipTabOf") fun hasVipTab(device: Device) = device.hasVipTab()
    @JvmName("isShowOnlineOf") fun isShowOnline(device: Device) = device.isShowOnline()
    @JvmName("getOnlineIconOf") fun getOnlineIcon(device: Device) = device.getOnlineIcon()
    @JvmName("getStatusTextOf") fun getStatusText(device: Device) = device.getStatusText()

    /**
     * 主页设备区域的在线状态文案
     */
    fun Device.getStatusText(): String {
        // Series "1" devices are worded as connected or not connected, and every other series as
        // online or offline. A null deviceModel makes the comparison false, so it takes the second
        // branch.
        return if (deviceModel?.series == "1") {
            (if (isOnline()) "已连接" else "未连接")
        } else {
            (if (isOnline()) "在线" else "离线")
        }
    }

    /**
     * 获取设备图片颜色
     *
     * 以 sn 第 5 位为颜色 key，如果 sn 为空，则使用 normal
     */
    fun getDeviceImageColor(device: Device?): String {
        val sn = device?.sn
        // The fifth character of sn is the colour key, e.g. sn "AB12C9" gives "C". A null sn, or
        // one shorter than five characters, falls back to "normal".
        val imageColorKey = sn?.getOrNull(4)?.toString() ?: "normal"
        // A null device or a null deviceModel gives an empty string through orEmpty instead of a
        // colour.
        return device?.deviceModel?.getImageColorList(imageColorKey).orEmpty()
    }

    fun Device?.isHeaderChanged(new: Device): Boolean {
        // With no previous device to compare against, the header always counts as changed.
        if (this == null) return true
        val orig = this
        // The comparison itself is left to diffHomeHeader, called on the old device with the new
        // one as its argument.
        return orig.diffHomeHeader(new)
    }

    /**
     * The online flag comes from DeviceOnlineManager, so the icon follows its current state rather
     * than a stored field.
     */
    fun Device.getOnlineIcon() = getStatusIcon(isOnline())


    /**
     * @param online 是否在线
     */
    fun Device.getStatusIcon(online: Boolean) =
        if (deviceModel?.series == "1") {
            (if (online) R.drawable.icon_device_online_a else R.drawable.icon_device_offline_a)
        } else {
            (if (online) R.drawable.icon_device_online_b else R.drawable.icon_device_offline_b)
        }

    /**
     * @param online 是否在线
     */
    fun Device.getListIcon(online: Boolean) =
        if (deviceModel?.series == "1") {
            (if (online) R.drawable.icon_device_lamp_online else R.drawable.icon_device_lamp_offline)
        } else {
            (if (online) R.drawable.icon_device_list_online else R.drawable.icon_device_list_offline)
        }

    /**
     * 获取上层DeviceMainFragment
     */
    fun getParentMainFragment(
        childFragment: Fragment,
    ): DeviceMainFragment? {
        // The checks are nested so that requireParentFragment, which throws when there is no
        // parent, is only reached after parentFragment is known to be non-null. A detached child,
        // a missing or detached parent, or a parent of another type all return null.
        if (childFragment.isAdded) {
            if (childFragment.parentFragment != null && childFragment.requireParentFragment().isAdded) {
                if (childFragment.parentFragment is DeviceMainFragment) {
                    return childFragment.parentFragment as DeviceMainFragment
                }
            }
        }
        return null
    }

    /**
     * Each call registers one more forever callback tied to owner and returns a new LiveData. That
     * LiveData holds no value until a status message for this id arrives.
     */
    fun observeOnlineStatus(owner: Any, id: Long): LiveData<Boolean> {
        val data: MutableLiveData<Boolean> = MutableLiveData()
        TcpFacade.addTcpMessageCallbackForever(owner) {
            if (it is TcpDeviceStatusChanged) {
                if (id == it.device) {
                    // Only status 1 counts as online, so null, 0 or any other value posts false.
                    // postValue may be called from any thread, which suits a socket callback.
                    data.postValue(it.status != null && it.status == 1)
                }
            }
        }
        return data
    }

    fun selectCurrentDevice(pDevice: Device?, fragment: Fragment) {
        // A null device does nothing, and neither does an id the guard in switchCurrentDevice
        // rejects.
        pDevice?.let {
            switchCurrentDevice(it.id, fragment)
        }
    }

    /**
     * 绑定成功后，设置当前设备，跳转主页
     */
    fun onDeviceBound(
        pDevice: Device?,
        child: Child,
        fragment: Fragment,
        switchDevice: Boolean = false,
    ) {
        // Null, zero and negative ids skip everything: nothing is saved, no event is posted and
        // the back stack is untouched.
        if ((pDevice?.id ?: 0L) > 0L) {
            UCache.getCacheForUser().saveCurrentDeviceId(UCache.getCacheForUser().userId, pDevice?.id ?: 0L)
            // The events are posted before popBackStack, so listeners see the new id as the page
            // returns. Compared with switchCurrentDevice, this path also posts the bound child on
            // update_change_child_data. Index 0 on main_tab_selected_index selects the first tab.
            EventBus.get("current_device_changed").post(true)
            EventBus.get("update_head_data").post(true)
            EventBus.get("update_change_child_data").post(child)
            EventBus.get("main_tab_selected_index").post(0)
            if (switchDevice) {
                // The padBindSuccess flag is written only when the caller asks for a device
                // switch. The !! throws if ApplicationHolder has no application.
                PrefsStore.getInstance(ApplicationHolder.getApplication()!!, "device")
                    .putBoolean("padBindSuccess", true)
            }
            // Passing false as inclusive keeps mainPagerFragment and removes every destination
            // above it.
            fragment.findNavController().popBackStack(R.id.mainPagerFragment, false)
        }
    }

    /**
     * 将某台设备设为当前设备
     */
    fun switchCurrentDevice(deviceId: Long?, fragment: Fragment) {
        // Uses the same id guard as onDeviceBound but posts no child event.
        if ((deviceId ?: 0L) > 0L) {
            UCache.getCacheForUser().saveCurrentDeviceId(UCache.getCacheForUser().userId, deviceId ?: 0L)
            EventBus.get("current_device_changed").post(true)
            EventBus.get("update_head_data").post(true)
            EventBus.get("main_tab_selected_index").post(0)
            fragment.findNavController().popBackStack(R.id.mainPagerFragment, false)
        }
    }

    fun goQRScanPage(fragment: Fragment) {
        // No permission check happens here; the scan result goes straight to
        // DeviceLookup.handleBindQrResult with "DevicePage" as its source tag.
        fragment.launchForResult(Intent(fragment.requireActivity(), QRScanActivity::class.java)) {
            DeviceLookup.handleBindQrResult(it, fragment, "DevicePage")
        }
    }

    fun goQRScanPasswordPage(fragment: Fragment) {
        val permissions = arrayOf("android.permission.CAMERA")
        val info = PDialogInfo(
            fragment.getString(R.string.camera_permission_title),
            fragment.getString(R.string.camera_permission_explain),
            fragment.getString(R.string.camera_permission_never_ask_title),
            fragment.getString(R.string.camera_permission_never_ask),
        )
        // 打开扫码页，扫码成功后弹窗展示平板密码
        val goPage: () -> Unit = {
            fragment.launchForResult(Intent(fragment.requireActivity(), QRScanPasswordActivity::class.java)) {
                // A cancelled scan, an empty result or a missing password extra ends the callback
                // quietly, without showing a dialog.
                val data = it.data ?: return@launchForResult
                val padPassword = data.getStringExtra("key_pad_password") ?: return@launchForResult
                // The dialog shows the scanned password inside its content text and offers a
                // single middle button.
                NewNormalDialogFragment.Builder().apply {
                    setTitleText(InitApplication.getApplication().getString(R.string.dialog_pad_password_title))
                    setContentText(
                        InitApplication.getApplication().getString(R.string.dialog_pad_password_content, padPassword)
                    )
                    setMiddleText(InitApplication.getApplication().getString(R.string.dialog_pad_password_qr_code_confirm))
                }.build().tryShowFragment(fragment)
            }
        }
        // Below API 23, permissions are granted at install time, so the scanner opens at once and
        // the login check below is skipped.
        if (Build.VERSION.SDK_INT < 23) {
            goPage()
            return
        }
        fragment.context ?: return
        // A user without credentials gets a toast, and the camera permission is never asked for.
        if (!UCache.hasCredentials()) {
            fragment.showShortToast(fragment.getString(R.string.app_un_login_toast))
            return
        }
        val owner = getFragmentOwner(fragment) ?: return
        // 去系统设置页，返回后若已授权则打开扫码页
        val goSetting: () -> Unit = {
            try {
                // When the user returns from the app details settings, the permission is checked
                // again. The scanner opens only if access was granted and the fragment is still
                // attached; otherwise nothing happens.
                owner.openSettingForResult("android.settings.APPLICATION_DETAILS_SETTINGS") {
                    if (!fragment.isDetached && fragment.isAdded) {
                        try {
                            if (owner.hasPermissions(permissions, fragment.requireContext())) {
                                goPage()
                            }
                        } catch (e: IllegalStateException) {
                            Logger2.error("PermissionRouterExt", "rejectGoSetting isGranted failed: " + e.message)
                        }
                    }
                }
            } catch (e: IllegalStateException) {
                Logger2.error(
                    "PermissionRouterExt",
                    "rejectGoSetting goSettingActivityResult failed: " + e.message
                )
            }
        }
        // 0：已授权；1：说明后再申请；2：不再询问，引导去设置
        when (owner.checkPermissionState(permissions)) {
            0 -> goPage()
            1 -> fragment.showPermissionWithExplainForFragment(info.title, info.titleContent) {
                try {
                    // A result of 0 opens the scanner. Any other result shows the settings dialog
                    // instead of asking again, and that dialog leads to goSetting.
                    owner.requestPermissions(permissions) { result ->
                        try {
                            if (result == 0) {
                                goPage()
                            } else {
                                fragment.showNeverAskAgainCallDialogForFragment(
                                    info.settingTitle,
                                    info.settingContent
                                ) { goSetting() }
                            }
                        } catch (e: IllegalStateException) {
                            Logger2.error("PermissionRouterExt", "rejectAgain callback failed: " + e.message)
                        }
                    }
                } catch (e: IllegalStateException) {
                    Logger2.error("PermissionRouterExt", "rejectAgain requestPermissions failed: " + e.message)
                }
            }
            // A state value other than 0, 1 or 2 matches no branch, so nothing is shown.
            2 -> fragment.showNeverAskAgainCallDialogForFragment(info.settingTitle, info.settingContent) {
                goSetting()
            }
        }
    }


    fun Device.isOnline(): Boolean {
        return DeviceOnlineManager.isOnline(this)
    }

    fun Device.hasVipTab(): Boolean {
        // A null deviceModel looks up the config with an empty model string.
        val deviceConfig = DeviceRegistry.findDeviceConfig(deviceModel?.model.orEmpty(), series)
        return if (deviceConfig is DeviceTypeBase3xx) {
            Logger2.info("dev hasVipTab check ${this.vipStatus} ${this.svip?.status} ${this.vipAudioStatus}")
            val vipStatus = this.vipStatus
            // The three VIP fields are checked in order, and the first one that is non-null and
            // non-zero returns true. For example, a vipStatus of null and an svip status of 2
            // gives true. If all three are null or 0, the result is false.
            if (vipStatus != null && vipStatus != 0) {
                return true
            }
            val svipStatus = this.svip?.status
            if (svipStatus != null && svipStatus != 0) {
                return true
            }
            val vipAudioStatus = this.vipAudioStatus
            if (vipAudioStatus != null && vipAudioStatus != 0) {
                return true
            }
            false
        } else {
            // For any config that is not a DeviceTypeBase3xx, the tab depends on the model's
            // config alone and ignores the device's VIP fields.
            deviceConfig.showVipTab
        }
    }

    /**
     * 判断语音通话是否开启
     */
    @JvmName("isAudioCallEnabledOf") fun isAudioCallEnabled(device: Device) = device.isAudioCallEnabled()

    fun Device.isAudioCallEnabled(): Boolean {
        val device = this
        val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model.orEmpty(), device.series)
        // On 3xx configs, only an explicit true in isAllowAudioCall enables the call, so null
        // counts as disabled. Other configs answer from their supportAudioCall flag.
        return if (deviceConfig is DeviceTypeBase3xx) {
            device.isAllowAudioCall == true
        } else {
            DeviceRegistry.findDeviceConfig(device.deviceModel?.model.orEmpty(), device.series).supportAudioCall
        }
    }

    /**
     * 语音通话是否可用啊
     */
    @JvmName("isAudioCallAvailableOf") fun isAudioCallAvailable(device: Device) = device.isAudioCallAvailable()

    fun Device.isAudioCallAvailable(): Boolean {
        val device = this
        val deviceConfig = DeviceRegistry.findDeviceConfig(device.deviceModel?.model.orEmpty(), device.series)
        // Follows the same rule as isAudioCallEnabled: on 3xx configs isAllowAudioCall must be
        // exactly true, and other configs use supportAudioCall.
        return if (deviceConfig is DeviceTypeBase3xx) {
            device.isAllowAudioCall == true
        } else {
            DeviceRegistry.findDeviceConfig(device.deviceModel?.model.orEmpty(), device.series).supportAudioCall
        }
    }

    fun openDeviceDetail(activity: Fragment, device: Device, parentDevice: Device?) {
        // The value named model actually holds the current child's id, and it is 0 when there is
        // no current child.
        val model = device.currentChild?.childId ?: 0L
        // A stored copy found by id is preferred over the passed device. A null id looks up 0, and
        // if nothing is found the passed device is used.
        var pDev = DeviceLookup.findDeviceById(device.id ?: 0L) ?: device
        activity.navigateWithAnim(
            AppDirections.deviceTargetAction(
                pDev,
                model,
                parentDevice
            )
        )
    }

    fun openDeviceDetailBySeries(fragment: Fragment, pDevice: Device) {
        val model = pDevice.currentChild?.childId ?: 0L
        var pDev = DeviceLookup.findDeviceById(pDevice.id ?: 0L) ?: pDevice
        // Series picks the destination: "1", "2", "3", "5", "6", "8" and "A" each map to one
        // action. Series "7" splits by deviceType, so "701" goes to deviceIdAction2 and any other
        // type goes to ActionMachineManager. Any unlisted series, such as "4", navigates nowhere.
        // The child passed to ActionMachineManager and deviceChildBindAction comes from the
        // argument device, not from the looked-up copy.
        if (TextUtils.equals(pDev.series, "1")) {
            fragment.navigateWithAnim(AppDirections.deviceIdAction7(pDev, model))
        } else if (TextUtils.equals(pDev.series, "2")) {
            fragment.navigateWithAnim(AppDirections.deviceTimeAction(pDev, model))
        } else if (TextUtils.equals(pDev.series, "3")) {
            fragment.navigateWithAnim(AppDirections.deviceIdAction3(pDev, model))
        } else if (TextUtils.equals(pDev.series, "5")) {
            fragment.navigateWithAnim(AppDirections.deviceIdAction6(pDev, model))
        } else if (TextUtils.equals(pDev.series, "6")) {
            fragment.navigateWithAnim(AppDirections.deviceIdAction4(pDev, model))
        } else if (TextUtils.equals(pDev.series, "7")) {
            if (TextUtils.equals(pDev.deviceType, "701")) {
                fragment.navigateWithAnim(AppDirections.deviceIdAction2(pDev, model))
            } else {
                fragment.navigateWithAnim(AppDirections.ActionMachineManager(pDev, model, pDevice.currentChild))
            }
        } else if (TextUtils.equals(pDev.series, "8")) {
            fragment.navigateWithAnim(AppDirections.deviceRefAction(pDev, model))
        } else if (TextUtils.equals(pDev.series, "A")) {
            fragment.navigateWithAnim(AppDirections.deviceChildBindAction(pDev, model, pDevice.currentChild))
        }
    }

    fun isSupportedDevice(dev: Device?): Boolean {
        if (dev == null) return false
        // Any one condition is enough: a series "5" model, a config flagged isZybDictionaryPen, or
        // device type "327" or "326". A null device is never supported.
        return ((dev.deviceModel?.series == "5"
                || DeviceRegistry.findDeviceConfig(dev.deviceModel?.model, dev.series).isZybDictionaryPen)
                || dev.deviceType == "327"
                || dev.deviceType == "326")
    }

    fun Device.isShowOnline(): Boolean {
        val dev = this
        val deviceConfig = DeviceRegistry.findDeviceConfig(dev.deviceModel?.model.orEmpty(), dev.series)
        // On 3xx configs, the device's own isShowOnline must be exactly true. Other devices show
        // online status if their config says so, or if a BLE bind panel found for the model says
        // so. When no panel is found, only the config decides.
        return if (deviceConfig is DeviceTypeBase3xx) {
            dev.isShowOnline == true
        } else {
            deviceConfig.isShowOnline ||
                    (DeviceRegistry.findBleBindPanel(dev.deviceModel?.model.orEmpty())?.isShowOnline ?: false)
        }
    }
}
