/*
 * Configures the 301 pen model as a DeviceConfig whose lambdas the shared screens call for
 * discovery, user selection, unbinding, list rows, detail and answer control. It has no BLE
 * binding hooks and passes a null boundProxy. Discovery starts a QR scan with the given add-device
 * entry. Series "3" and mode "301" identify it.
 */
package com.syronix.iot.union.config.device

import app.navigation.directions.AppDirections
import app.base.DeviceConfig
import app.util2.show
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.devicecontrol.pen.PenDetailNewFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R

/**
 * The picker title is read through BaseApp.instance. If the instance or the string is null, no
 * title is set, but single selection is still enforced.
 */
open class Device301 : DeviceConfig(
    findExecute = { addOtherDevice, addDeviceListFragment ->
        addDeviceListFragment.startQrScan(addOtherDevice)
    },
    selectBindUserDisplay = { addUserDialogFragment ->
        BaseApp.instance?.getString(R.string.app_qr_bind_select_user_title_pen)
            ?.let { text ->
                addUserDialogFragment.setTitle(
                    (text))
            }
        addUserDialogFragment.setMultiSelect(false)
    },
    confirmBindExecute = Device000().confirmBindExecute,
    unBindExecute = { device, accountCancellationFragment ->
        device?.let {
            accountCancellationFragment.showUnbindDeviceDialog(
                "解除绑定后，您将无法使用学习笔相关功能及权益", device
            )
        }
    },
    goToDeviceDetail = { device, child, fragment ->
        DevicePageUtils.selectCurrentDevice(device, fragment)
    },
    deviceStateDisplay = { device, vh ->
        vh.deviceIcon.show()
        if (DevicePageUtils.isOnline(device)) {
            vh.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_online)
        } else {
            // The name is replaced only when studyMode is 1. Any other value leaves whatever text
            // the row already holds.
            vh.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_offline)
        }
        if(device.studyMode == 1)vh.deviceName.text = vh.deviceName.context.getString(R.string.app_mode_tips)
    },
    supportPay = true,
    supportAudioCall = true,
    boundProxy = null,
    series = "3",
    mode = "301",
    showVipTab = true,
    genFragment = { it ->
        PenDetailNewFragment.newInstance(it)
    },
    goToAnswerDetail = { it, childId, nav ->
        nav.navigate(AppDirections.answerControlAction(
            it,
            childId,
            "答疑管控",
            "扫描/识题答疑",
            R.drawable.iv_parents_mode,
            R.drawable.iv_child_mode))
    },
)
