/*
 * Binds each device row: the name, a model image chosen by one character of the serial number, an
 * optional status tag, and a nested horizontal list of the children bound to the device. Each call
 * to convert gives the row a new DeviceChildListAdapter, so no child list carries over from the
 * device that a recycled holder showed before.
 */
package com.syronix.iot.union.ui.device.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.adapter.HorizontalRvItemDecoration
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iotunion.R
import app.iot.union.shared.data.child.ChildHelper
import app.iot.union.shared.view.ViewVisibilityUtils
import app.iot.union.shared.utils.image.ImageLoader
import app.iot.union.shared.utils.log.AppLogger

/**
 * 设备列表适配器
 */
class DeviceListAdapter : BaseQuickAdapter<Device, BaseViewHolder>(R.layout.item_device_list_view) {

    override fun convert(holder: BaseViewHolder, item: Device) {
        //set holder data
        val tvDeviceName = holder.getView<TextView>(R.id.tv_device_name)
        val ivDeviceLogoView = holder.getView<ImageView>(R.id.iv_device_image_logo)
        val ivDeviceStatusTag = holder.getView<ImageView>(R.id.iv_device_status_tag)

        val adapter = DeviceChildListAdapter()
        val rvChildren = holder.getView<RecyclerView>(R.id.rv_children)
        rvChildren.adapter = adapter
        // 复用的 holder 已有分隔，避免重复添加
        if (rvChildren.itemDecorationCount == 0) {
            rvChildren.addItemDecoration(HorizontalRvItemDecoration(context, 6f))
        }


        tvDeviceName.text = item.name ?: ""
        // The fifth serial character picks the colour variant. For a serial of "AB12C345",
        // getOrNull(4) gives 'C' and colorType is "C"; a null serial, or one shorter than five
        // characters, gives "normal".
        val colorType = item.sn?.getOrNull(4)?.toString() ?: "normal"
        val logoImage: String? = item.deviceModel?.getImageColorList(colorType)
        val optionsBuilder = DrawableCrossFadeFactory.Builder()
        optionsBuilder.setCrossFadeEnabled(true)
        ImageLoader.load(
            view = ivDeviceLogoView,
            url = logoImage,
            placeholderRes = R.drawable.ic_default_device,
            errorRes = R.drawable.ic_default_device,
            fallbackRes = R.drawable.ic_default_device,
            apply = DrawableTransitionOptions.withCrossFade(optionsBuilder.build())
        )


        // The else branch matters for recycled rows, which would otherwise keep the previous
        // device's status tag.
        if (DevicePageUtils.shouldShowStatus(item)) {
            ivDeviceStatusTag.setBackgroundResource((DevicePageUtils.getStatusTagRes(item, DevicePageUtils.isOnline(item))))
            ViewVisibilityUtils.show(ivDeviceStatusTag)
        } else {
            ViewVisibilityUtils.hide(ivDeviceStatusTag)
        }


        // Null ids in the list are dropped. Each remaining id is looked up through ChildHelper,
        // and a child it cannot find is shown with an empty name.
        item.bindChildIds?.filterNotNull()?.let { bindChildIds ->
            adapter.setChildren(bindChildIds.map { childId ->
                val child: Child? = ChildHelper.getChild(childId)
                DeviceChildListAdapter.ChildInfo(childId, child?.name ?: "")
            })
        }

        // A null id list leaves the new child adapter empty and is only logged.
        if (item.bindChildIds == null) {
            AppLogger.e("DeviceListAdapter", "invalid cids item=$item")
        }

    }
}
