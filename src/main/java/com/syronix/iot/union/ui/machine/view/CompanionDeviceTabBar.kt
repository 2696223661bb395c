/*
 * Loads a companion device's profile image into the tab bar, choosing the image color from the
 * device serial number.
 */
package com.syronix.iot.union.ui.machine.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.main.device.view.DeviceTabBar
import com.syronix.iot.union.zoomimagelib2.R
import image.glide.ImageViewLoader

/**
 * 伴学机设备 TabBar
 */
class CompanionDeviceTabBar(context: Context, attrs: AttributeSet?) : DeviceTabBar(context, attrs) {
    override fun loadProfileImage(device: Device?) {
        val ivProfile = findViewById<ImageView>(R.id.iv_profile)
        // The fifth character of sn, or "normal" when sn is 4 characters or shorter, keys
        // getImageColorList. A null device gives a null URL.
        val sn = device?.sn?.takeIf { it.length > 4 }?.substring(4, 5) ?: "normal"
        ivProfile?.let {
            val imgUrl = device?.deviceModel?.getImageColorList(sn)

            ImageViewLoader.loadPlain(it, imgUrl , R.drawable.iv_cat_device,
                R.drawable.iv_cat_device, R.drawable.iv_cat_device)
        }
    }
}
