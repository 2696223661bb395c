/*
 * Defines the 501 writing-case model by passing behaviour lambdas and flags straight to the
 * DeviceConfig constructor, so subclasses such as Device505 start from these values and override
 * them afterwards. Binding goes through a QR scan, a single-select user picker whose title is set
 * only when the app instance is available, and a view-model bindQRCode call with the serial
 * number, ids and config.
 */
package com.syronix.iot.union.config.device

import app.navigation.directions.AppDirections
import app.base.DeviceConfig
import app.util2.show
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.writingcase.WritingCaseDetailNewFragment
import com.syronix.iot.union.zoomimagelib2.R

open class Device501 : DeviceConfig(
    findExecute = { info, fragment ->
        fragment.startQrScan(info)
    },
    selectBindUserDisplay = { builder ->
        BaseApp.instance?.resources?.getString(R.string.app_qr_bind_select_user_title_writing_case)
            ?.let { builder.setTitle(it) }
        builder.setMultiSelect(false)
    },
    confirmBindExecute = { ids, name, sn, conf, vm, vmp ->
        vm.bindQRCode(sn, ids, conf)
    },
    unBindExecute = { device, fragment ->
        device?.apply {
            // Does nothing when the device is null; otherwise the dialog gets the device itself as
            // the unbind target.
            fragment.showUnbindDeviceDialog("解除绑定后，您将无法使用该设备相关功能及权益", this)
        }
    },
    goToDeviceDetail = { device, child, frament ->
        DevicePageUtils.instance.selectCurrentDevice(device, frament)
    },
    deviceStateDisplay = { device, holder ->
        holder.deviceIcon.show()
        if (DevicePageUtils.instance.isOnline(device)) {
            // Every row shows the state icon and picks the online or offline drawable from
            // DevicePageUtils.isOnline.
            holder.deviceIcon.setImageResource(com.syronix.iot.union.zoomimagelib2.R.drawable.ic_device_centre_state_online)
        } else {
            holder.deviceIcon.setImageResource(com.syronix.iot.union.zoomimagelib2.R.drawable.ic_device_centre_state_offline)
        }
        // study mode 1 is the pencil box mode
        if (device.studyMode == 1) {
            // Replaces the displayed name only for study mode 1; other modes keep the name the
            // holder already shows.
            holder.deviceName.text = holder.deviceName.context.getString(R.string.app_mode_pencil_box)
        }
    },
    true,
    true,
    null,
    series = "5",
    mode = "501",
    false,
    isWritingCase = true,
    genFragment = {
        WritingCaseDetailNewFragment.newInstance(it)
    },
    goToAnswerDetail = { device, id, fragment ->
        fragment.navigate(
            AppDirections.answerControlAction(
                device,
                id,
                "答疑管控",
                "扫描/识题答疑",
                R.drawable.iv_writing_case_parent_mode,
                R.drawable.iv_writing_case_child_mode
            )
        )
    },
)
