/*
 * Supplies the settings for device series "7", mode "701", a pad-style device. DeviceConfig
 * receives flags and callbacks for scanning, binding, unbinding, listing and detail pages. Unlike
 * Device601, it turns off pay and audio calls, passes no boundProxy, and defines its own bind
 * confirmation that navigates to the QR code screen.
 */
package com.syronix.iot.union.config.device

import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.navigation.directions.AppDirections
import app.base.DeviceConfig
import app.ui.util2.navigateWithAnim
import app.util2.show
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.pad.fragment.PadDetailFragment
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceListFragment
import com.syronix.iot.union.zoomimagelib2.R

/**
 * Open so subclasses can build on these values. genFragment passes the whole device to
 * PadDetailFragment.newInstance without choosing a child.
 */
open class Device701 : DeviceConfig(
    findExecute = { deviceInfo: DeviceInfo, fragment: AddDeviceListFragment ->
        fragment.startQrScan(deviceInfo)
    },
    supportPay = false,
    supportAudioCall = false,
    selectBindUserDisplay = { builder: AddUserDialogFragment.Builder ->
        BaseApp.instance?.resources?.getString(R.string.app_qr_bind_select_user_title_pad)?.let {
            // A missing app instance or missing resources skips the title, but single selection is
            // still set.
            builder.setTitle(it)
        }
        builder.setMultiSelect(false)
    },
    confirmBindExecute = { ids, modeActions, qrcode, secondModeActions, _, fragment ->
        val idsString = ids.joinToString(",")
        if (!modeActions.isNullOrEmpty() && !secondModeActions.isNullOrEmpty()) {
            // Navigation happens only when both mode strings are non-empty; otherwise the callback
            // does nothing. The ids are joined with commas, so ids 3 and 5 become "3,5" for cids,
            // and the fifth argument is ignored.
            fragment.navigateWithAnim(
                AppDirections.qrCodeAction(
                    qrcode = qrcode,
                    type = modeActions,
                    cids = idsString,
                    series = secondModeActions
                )
            )
        }
        Unit
    },
    unBindExecute = { device: Device?, fragment: AccountCancellationFragment ->
        if (device != null) {
            // No dialog is shown for a null device.
            fragment.showUnbindDeviceDialog("解除绑定后，您将无法使用该设备相关功能及权益", device)
        }
        Unit
    },
    goToDeviceDetail = { device: Device, child: Child, fragment: Fragment ->
        DevicePageUtils.instance.selectCurrentDevice(device, fragment)
        Unit
    },
    deviceStateDisplay = { device, d ->
        d.deviceIcon.show()
        if (DevicePageUtils.instance.isOnline(device)) {
            // The icon is shown before its image is picked from the online check.
            d.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_online)
        } else {
            d.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_offline)
        }
        if (device.studyMode == 1) {
            // Only studyMode 1 clears the name.
            d.deviceName.text = ""
        }
        Unit
    },
    boundProxy = null,
    series = "7",
    mode = "701",
    genFragment = {
        PadDetailFragment.newInstance(it)
    },
    goToAnswerDetail = { device: Device, childId: Long, navController: NavController ->
        navController.navigate(
            AppDirections.answerControlAction(
                device = device,
                childId = childId,
                title = "答疑管控",
                subTitle = "扫描答疑",
                iconOn = R.drawable.icon_machine_answer,
                iconOff = R.drawable.icon_machine_close_answer
            )
        )
    }
)
