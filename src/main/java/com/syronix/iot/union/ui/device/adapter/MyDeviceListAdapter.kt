/*
 * Binds the home screen's device list. Each row shows the device image and name, a mark when the
 * device is the user's current one, and, where a status applies, a status label and a coloured
 * indicator. The online state is first drawn from the Device as it stands. An observer tied to the
 * owning HomeFragment's lifecycle then keeps it current, writing each new value back into the
 * Device before redrawing both views.
 */
package com.syronix.iot.union.ui.device.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.roundcorner.view.RoundView
import com.syronix.iot.union.ui.home.fragment.HomeFragment
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.view.DeviceStatusView
import com.syronix.iotunion.R
import app.iot.union.shared.utils.image.ImageLoader
import app.iot.union.shared.utils.log.AppLogger
import app.iot.union.shared.ui.state.ViewStateUtils

class MyDeviceListAdapter(owner: HomeFragment) :
    BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_device_list_my) {

    /**
     * Serves as the lifecycle owner for the online-status observers registered in convert.
     */
    var homeFragment: HomeFragment = owner

    override fun convert(holder: BaseViewHolder, item: Device) {
        val ivDeviceImage = holder.getView<ImageView>(R.id.iv_my_device_image)
        val tvDeviceName = holder.getView<TextView>(R.id.tv_my_device_name)
        val ivDeviceSelect = holder.getView<ImageView>(R.id.iv_my_device_select)

        val dsvStatusView = holder.getView<DeviceStatusView>(R.id.dsv_status_view)
        val ivMyDeviceStatus = holder.getView<RoundView>(R.id.iv_my_device_status)

        //刷新选中结果
        val itemDeviceId = item.id
        // The current device is stored per user, so it is read with the cached user's id.
        val currentDeviceId = UCache.getUserCache().readCurrentDeviceId(UCache.getUserCache().userId)
        // A device with no id is never marked as selected, even if the stored current id is also
        // null.
        if (itemDeviceId == null || itemDeviceId != currentDeviceId) {
            ivDeviceSelect.visibility = View.GONE
        } else {
            ivDeviceSelect.visibility = View.VISIBLE
        }

        tvDeviceName.text = item.name ?: ""

        // This is the same colour rule as the plain device list: the character at index 4 of the
        // serial, or "normal" when there is none.
        val colorType = item.sn?.getOrNull(4)?.toString() ?: "normal"
        val logoImage: String? = item.deviceModel?.getImageColorList(colorType)
        val optionsBuilder = DrawableCrossFadeFactory.Builder()
        optionsBuilder.setCrossFadeEnabled(true)
        ImageLoader.load(
            view = ivDeviceImage,
            url = logoImage,
            placeholderRes = R.drawable.ic_default_device,
            errorRes = R.drawable.ic_default_device,
            fallbackRes = R.drawable.ic_default_device,
            apply = DrawableTransitionOptions.withCrossFade(optionsBuilder.build())
        )

        if (DevicePageUtils.shouldShowStatus(item)) {
            dsvStatusView.setDeviceStatus(DevicePageUtils.isOnline(item), DevicePageUtils.getStatusText(item))
            ivMyDeviceStatus.setBackgroundColor(getStatusColor(item))
            ViewStateUtils.enable(dsvStatusView)
            ViewStateUtils.enable(ivMyDeviceStatus)

            // 在线状态
            DevicePageUtils.getOnlineStatus(this, item.id ?: 0L).observe(homeFragment) {
                item.setOnline(it)
                AppLogger.log("DeviceHeadCard.tcp.." + it)
                dsvStatusView.setDeviceStatus(DevicePageUtils.isOnline(item), DevicePageUtils.getStatusText(item))
                ivMyDeviceStatus.setBackgroundColor(getStatusColor(item))
            }
        } else {
            // INVISIBLE keeps the status view's space in the layout, unlike GONE, so the row does
            // not shift.
            dsvStatusView.visibility = View.INVISIBLE
            ViewStateUtils.disable(ivMyDeviceStatus)
        }

    }

    /**
     * Picks one of two colour resources from the device's current online state; it is called on
     * the first bind and on every observed change.
     */
    fun getStatusColor(device: Device): Int {
        return context.resources.getColor(
            if (DevicePageUtils.isOnline(device)) R.color.bg_color_10C772 else R.color.bg_color_CCCCCC
        )
    }
}
