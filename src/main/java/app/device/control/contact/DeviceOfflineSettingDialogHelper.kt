/*
 * Shows a one-time bottom dialog reporting a successful offline setting, but only for a known
 * device that is currently offline. When a previous series is passed in, the device's serial
 * prefix and its series must both match it. getSeriesDisplayName then picks the device wording
 * that goes into the content text.
 */
package app.device.control.contact

import android.text.TextUtils
import android.view.Gravity

import androidx.fragment.app.Fragment

import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

import app.device.config.DeviceLookup

class DeviceOfflineSettingDialogHelper {
    // 弹窗只尝试展示一次
    private var dialogShown = false

    fun showOfflineSettingSuccessDialog(fragment: Fragment, deviceId: Long?, previousSeries: String?) {
        // The flag is set before any check, so a call that returns early still uses up the only
        // attempt this instance has.
        if (dialogShown) return
        dialogShown = true

        // Null and 0 are both treated as having no device.
        if (deviceId == null || deviceId == 0L) return
        val device = DeviceLookup.instance.findDeviceById(deviceId) ?: return
        val devicePageUtils = DevicePageUtils.instance

        if (devicePageUtils.isOnline(device)) return

        // With a previous series, the device must pass isSeriesMatched and also report that same
        // series. Without one, both checks are skipped.
        if (previousSeries != null) {
            if (!isSeriesMatched(device.sn, previousSeries)) return
            if (previousSeries != device.series) return
        }

        val application = InitApplication.getApplication() ?: return
        val dialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(application.getString(R.string.app_dialog_offline_setting_success_title))
            setContentText(application.getString(
                R.string.app_dialog_offline_setting_success_content,
                getSeriesDisplayName(device)
            ))
            setMiddleText(application.getString(R.string.app_dialog_ok))
        }.build()
        dialog.tryShowFragment(fragment)
    }

    private fun isSeriesMatched(deviceSn: String?, previousSeries: String?): Boolean {
        if (deviceSn == null || previousSeries == null) return false
        if (deviceSn.length < 3) return false

        // For example, previous series "7" accepts serial "703…" but rejects "701…" and "702…".
        // Series "8" accepts any serial of three or more characters, and any other series matches
        // nothing.
        val sns = deviceSn.substring(0, 3)
        return when (previousSeries) {
            "7" -> sns != "701" && sns != "702"
            "8" -> true
            else -> false
        }
    }

    private fun getSeriesDisplayName(device: Device): String {
        val series = device.series
        // A null or empty series, or any series other than "8" or "7", gives an empty name in the
        // dialog text.
        if (TextUtils.isEmpty(series)) return ""

        return when {
            series == "8" -> InitApplication.getApplication().getString(R.string.common_device_desk)
            series == "7" -> InitApplication.getApplication().getString(R.string.common_device_study_machine)
            else -> ""
        }
    }
}
