/*
 * Binds a sectioned device list in which header rows show a series name and item rows show a
 * device name and picture.
 */
package com.syronix.iot.union.ui.garvavia.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import app.section.DeviceSectionItem
import com.chad.library.adapter.base.BaseSectionQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

class AddDeviceListRightAdapter(layoutResId: Int, sectionHeadResId: Int, data: MutableList<DeviceSectionItem>) :
    BaseSectionQuickAdapter<DeviceSectionItem, BaseViewHolder>(layoutResId, sectionHeadResId, data) {

    override fun convert(helper: BaseViewHolder, item: DeviceSectionItem) {
        if (!item.isHeader) {
            helper.setText(R.id.tv_device_name, item.device.showName)
            // TextUtils.isEmpty treats null and empty alike, so a device without imageDevice falls
            // back to imageNormal.
            var iconUrl = if (TextUtils.isEmpty(item.device.imageDevice)) {
                item.device.imageNormal
            } else {
                item.device.imageDevice
            }
            ImageLoaderUtils.load(
                helper.getView<ImageView>(R.id.iv_head).context,
                iconUrl,
                helper.getView(R.id.iv_head)
            )
            // The divider is shown only on the final adapter row and hidden on all others, because
            // recycled views may still carry the previous visibility.
            if (helper.layoutPosition == itemCount - 1) {
                helper.getView<View>(R.id.view_line).visibility = View.VISIBLE
            } else {
                helper.getView<View>(R.id.view_line).visibility = View.GONE
            }
        }
    }

    /**
     * Header rows are bound here; convert skips them through its isHeader check.
     */
    override fun convertHeader(helper: BaseViewHolder, item: DeviceSectionItem) {
        if (item.isHeader) {
            helper.setText(R.id.tv_title, item.series.showName)
        }
    }
}
