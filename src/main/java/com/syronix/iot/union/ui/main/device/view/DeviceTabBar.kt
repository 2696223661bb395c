/*
 * Shows a device header bar with a profile image, a nickname and an online dot. The bar starts
 * hidden and changeTabBar toggles it. setData is the entry point: it stores the device only when
 * it is null, the first one, or different by diffHeader. It then loads the image with Glide, binds
 * the online dot and sets the name. When the device allows the dot, it is coloured at once and
 * again on every update observed through owner, after the new status is written back into the
 * device.
 */
package com.syronix.iot.union.ui.main.device.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.statusbar.StatusBarUtils
import app.util2.hide
import app.util2.show
import com.bumptech.glide.Glide
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.AbsItemView

open class DeviceTabBar constructor(
    context: Context,
    attrs: AttributeSet?
) : AbsItemView(context, attrs) {


    private var ivProfile: ImageView? = null
    private var tvNickname: TextView? = null
    private var ivOnline: RoundView? = null

    private var mDevice: Device? = null

    override fun getResLayoutId() = R.layout.item_device_tab_bar

    fun changeTabBar(isHide: Boolean) {
        if (isHide) {
            hide()
        } else {
            show()
        }

    }

    override fun initView() {
        // Starts hidden until changeTabBar(false) is called.
        hide()
        ivProfile = findViewById(R.id.iv_profile)
        tvNickname = findViewById(R.id.tv_nickname)
        ivOnline = findViewById(R.id.iv_online_point)
        // Sets the top spacer to the status bar height so the bar's content sits below the status
        // bar.
        val view: View = findViewById(R.id.iv_status_bar)
        val height = StatusBarUtils.getStatusBarHeight(view.context)
        view.layoutParams.height = height
    }


    open fun loadProfileImage(device: Device?) {
        // The local copy lets the null check smart-cast, so the Glide call gets a non-null view.
        val ivProfile = ivProfile
        if (ivProfile != null) {
            // A null device is still passed to this lookup. The same fallback drawable is the
            // placeholder while loading and the image shown on error.
            val url = DevicePageUtils.instance.getDeviceImageColor(device)

            Glide.with(context)
                .load(url)
                .placeholder(failRes())
                .error(failRes())
                .into(ivProfile)
        }
    }

    private fun failRes(): Int {
        return R.drawable.def_background_job_nomal
    }

    fun setData(device: Device?, owner: LifecycleOwner) {
        // A null device always replaces the stored one and goes on to reset the image, the dot and
        // the name.
        if (device == null) {
            mDevice = device
        } else if (mDevice == null || mDevice!!.diffHeader(device)
        ) {
            // Either there is no stored device yet or diffHeader reports a change; in both cases
            // the views are refreshed below.
            mDevice = device
        } else {
            //和上次数据没差异，无需更新
            return
        }
        loadProfileImage(device)
        bindOnlineStatus(device, owner)
        tvNickname?.text = device?.name
    }

    private fun renderOnlineStatus(device: Device?) {
        ivOnline?.show()
        ivOnline?.setBackgroundColor(getColor(device))

    }

    /**
     * Uses the first colour resource when isOnline reports true, and the second otherwise.
     */
    private fun getColor(device: Device?) = if (DevicePageUtils.instance.isOnline(device!!)) {
        context.resources.getColor(R.color.bg_color_10C772)
    } else {
        context.resources.getColor(R.color.bg_color_CCCCCC)
    }

    private fun bindOnlineStatus(device: Device?, owner: LifecycleOwner) {
        if (device != null
            && DevicePageUtils.instance.isShowOnline(device)
        ) {
            renderOnlineStatus(device)
            // A null id falls back to 0. Each update is written into device with setOnline before
            // recolouring, so getColor reads the fresh status.
            DevicePageUtils.instance.observeOnlineStatus(this, device.id ?: 0)
                .observe(owner) { onlineDevice ->
                    device.setOnline(onlineDevice)
                    renderOnlineStatus(device)
                }
        } else {
            //需要把原先的隐藏
            ivOnline?.hide()
        }
    }

}
