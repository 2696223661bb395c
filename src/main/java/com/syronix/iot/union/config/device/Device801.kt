/*
 * Sets up the 801 device type by passing handlers to DeviceConfig. Finding starts a QR scan.
 * Binding reuses the confirm handler of a new Device000 and picks one user. Unbinding asks for
 * confirmation in a dialog. Opening a device marks it as current. List rows show an online or
 * offline icon and blank the name when studyMode is 1. After a bind the page navigates back, and
 * detail pages open DeskDetailNewFragment.
 */
package com.syronix.iot.union.config.device

import app.base.DeviceConfig
import app.ui.util2.navigateBack
import app.util2.show
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.desk.fragment.DeskDetailNewFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R

/**
 * 801
 */
open class Device801 : DeviceConfig(
    findExecute = { deviceInfo, fragment ->
        fragment.startQrScan(deviceInfo)
    },
    selectBindUserDisplay = { builder ->
        BaseApp.instance?.getString(R.string.app_qr_bind_select_user_title_desk)?.let {
            // The title is set only when the app instance exists.
            builder.setTitle(it)
        }
        builder.setMultiSelect(false)
    },
    confirmBindExecute = Device000().confirmBindExecute,
    unBindExecute = { it,frament->
        it?.let{
            // A null device shows no dialog.
            frament.showUnbindDeviceDialog("解除绑定后，您将无法使用该设备相关功能及权益",it)
        }
    },
    goToDeviceDetail = detail@{ device, child, fragment ->
        DevicePageUtils.instance.selectCurrentDevice(device, fragment)
        val childId = device.bindChildIds?.firstOrNull() ?: return@detail
    },
    deviceStateDisplay = { device, holder ->
        holder.deviceIcon.show()
        if(DevicePageUtils.instance.isOnline(device)){
            // The icon follows DevicePageUtils.isOnline.
            holder.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_online)
        }else{
            holder.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_offline)
        }

        if (device.studyMode == 1)
            holder.deviceName.setText("")
    },
    false,
    false,
    boundProxy = {
        it.navigateBack()
    },
    mode = "801",
    series = "8",
    genFragment = {
        DeskDetailNewFragment.newInstance(it)
    }
)
