/*
 * Device000 sets up a device type by passing DeviceConfig a fixed set of callbacks and settings.
 * Its find step only logs and shows a "not supported" toast. Its list setup applies a bold title
 * and turns on multi-select. Confirming forwards the ids, QR code and extra to the view model's
 * bindQRCode, and selecting a device goes to DevicePageUtils. List rows hide the icon and clear
 * the name.
 */
package com.syronix.iot.union.config.device

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.fragment.app.Fragment
import app.base.DeviceConfig
import app.common.log.Logger2
import app.util2.hide
import app.ui.util2.showShortToast
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceInfo
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.garvavia.fragment.AddDeviceListFragment
import com.syronix.iot.union.zoomimagelib2.R

class Device000 : DeviceConfig(
    { deviceInfo: DeviceInfo, fragment: AddDeviceListFragment ->
        Logger2.log("Device000 findExecute $deviceInfo")
        /**
         * The find step stops at this toast and never navigates.
         */
        fragment.showShortToast("不支持")
    },
    {
        // getBoldTitle builds the styled title, so the text comes from the string resource.
        it.setSpannableTitle(getBoldTitle())
        it.setMultiSelect(true)
    },
    { ids, source, qrcode, extra, viewModel, _ ->
        viewModel.bindQRCode(qrcode, ids, extra)
    },
    { _, _ -> },
    { device: Device, child: Child, fragment: Fragment ->
        DevicePageUtils.selectCurrentDevice(device, fragment)
    },
    { item, binding ->
        binding.deviceIcon.hide()
        // The name is cleared rather than filled from item, so rows show no device name.
        binding.deviceName.text = ""
    },
    false,
    false,
    null,
    "",
    "",
) {
    companion object {
        /**
         * If BaseApp.instance or its resources is null, the title becomes an empty string, and the
         * bold span then covers the range 0 to 0.
         */
        fun getBoldTitle(): SpannableString {
            val title = BaseApp.instance
                ?.resources?.getString(R.string.app_qr_bind_select_user_title_device) ?: ""
            val end = title.length
            val sp = SpannableString(title)
            val bss = StyleSpan(Typeface.BOLD)
            // INCLUSIVE_EXCLUSIVE makes text inserted at index 0 bold as well, while text added
            // after the end stays plain.
            sp.setSpan(bss, 0, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return sp
        }
    }
}
