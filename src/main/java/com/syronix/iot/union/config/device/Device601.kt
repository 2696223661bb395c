/*
 * Supplies the settings for device series "6", mode "601". Each argument handed to DeviceConfig is
 * either a flag or a callback that the screens for adding, binding, unbinding, listing and opening
 * devices run with their own fragment or builder. The class is open so Device603 can reuse these
 * values and replace some of them. Bind confirmation is taken from a fresh Device000 instance
 * rather than written here.
 */
package com.syronix.iot.union.config.device

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import app.navigation.directions.AppDirections
import app.base.DeviceConfig
import app.ui.util2.navigateBack
import app.util2.show
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.garvavia.dialog.AddUserDialogFragment
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceListFragment
import com.syronix.iot.union.ui.watch.view.WatchDetailNewFragment
import com.syronix.iot.union.zoomimagelib2.R

/**
 * For the detail page, genFragment picks the child in use, else the first bound child id, else
 * null, and hands that to WatchDetailNewFragment.create2.
 */
open class Device601 : DeviceConfig(
    findExecute = { deviceInfo: DeviceInfo, fragment: AddDeviceListFragment ->
        fragment.startQrScan(deviceInfo)
    },
    selectBindUserDisplay = { builder: AddUserDialogFragment.Builder ->
        BaseApp.instance?.getString(R.string.app_qr_bind_select_user_title_watch)?.let {
            // The title is set only when BaseApp.instance exists, and single selection is forced
            // in every case.
            builder.setTitle(it)
        }
        builder.setMultiSelect(false)
    },
    confirmBindExecute = Device000().confirmBindExecute,

    unBindExecute = { device: Device?, fragment: AccountCancellationFragment ->
        if (device != null) {
            // A null device shows no dialog, and the callback just returns Unit.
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
            // The icon is made visible first, so only its image depends on the online check.
            d.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_online)
        } else {
            d.deviceIcon.setImageResource(R.drawable.ic_device_centre_state_offline)
        }
        if (device.studyMode == 1) {
            // Only studyMode 1 blanks the name; other values leave the name text untouched.
            d.deviceName.text = ""
        }
        Unit
    },
    supportPay = true,
    supportAudioCall = true,
    boundProxy = {
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            // Posting to the main looper with a 1000 ms delay runs the back navigation on the UI
            // thread one second later, whichever thread calls this callback.
            navigateBack(it)
        }, 1000)
    },
    series = "6",
    mode = "601",
    isWatch = true,
    genFragment = { device ->
        val current = device.usingChild ?: device.bindChildIds?.firstOrNull()
        WatchDetailNewFragment.create2(device, current)
    },
    goToAnswerDetail = { device: Device, childId: Long, navController: NavController ->
        navController.navigate(
            AppDirections.answerControlAction(
                device = device,
                childId = childId,
                title = "答疑管控",
                subTitle = "扫描答疑",
                iconOn = R.drawable.iv_parents_mode_watch_show,
                iconOff = R.drawable.iv_child_mode_watch_close
            )
        )
    },
    supportAnswerCtl = true,
    showVipTab = true
)
