/*
 * Renders the left-hand category column of a two-pane device list, where one row at a time is
 * marked as selected. Each row shows its series name and an icon taken from the checked or the
 * default series icon. The selected row also gets a bold dark title, a visible marker and a centre
 * background. Rows next to the selection get top or bottom backgrounds, so a row's look depends on
 * the selected index as well as its own. The caller moves the selection through
 * setSelectedPosition, which redraws every row.
 */
package com.syronix.iot.union.ui.garvavia.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.section.DeviceSectionItem
import app.util.TextSizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

class AddDeviceListLeftAdapter(resId: Int, data: MutableList<DeviceSectionItem>) :
    BaseQuickAdapter<DeviceSectionItem, BaseViewHolder>(resId, data) {

    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected before any call
     * to setSelectedPosition.
     */
    private var selectedPosition = 0

    override fun convert(helper: BaseViewHolder, item: DeviceSectionItem) {
        var iconUrl: String
        helper.setVisible(
            R.id.view_select,
            selectedPosition == helper.position
        )
        helper.setText(R.id.tv_left_title, item.series.showName)
        if (selectedPosition == helper.position) {
            iconUrl = item.series.categoryIconChecked.toString()
            helper.getView<View>(R.id.item)
                .setBackgroundResource(R.drawable.bg_add_device_left_center)
            TextSizeUtils.setBold(helper.getView(R.id.tv_left_title), true)
            helper.getView<TextView>(R.id.tv_left_title).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_141414
                )
            )
        } else {
            helper.getView<TextView>(R.id.tv_left_title).setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color_626466
                )
            )
            TextSizeUtils.setBold(helper.getView(R.id.tv_left_title), false)

            iconUrl = item.series.categoryIconDefault.toString()

            // With the first row selected there is no row above it, so only row 1 gets the bottom
            // background and every other unselected row gets the content one.
            if (selectedPosition == 0) {
                if (helper.position == 1) {
                    helper.getView<View>(R.id.item)
                        .setBackgroundResource(R.drawable.bg_device_list_bottom)
                } else {
                    helper.getView<View>(R.id.item)
                        .setBackgroundResource(R.drawable.bg_device_list_content)
                }
            } else {
                if (selectedPosition == helper.adapterPosition) {
                    if (helper.position == helper.adapterPosition - 1) {
                        helper.getView<View>(R.id.item)
                            .setBackgroundResource(R.drawable.bg_device_list_bottom)
                    } else {
                        helper.getView<View>(R.id.item)
                            .setBackgroundResource(R.drawable.bg_device_list_content)
                    }
                } else {
                    // Example with selectedPosition 3: row 4 gets the bottom background, row 2
                    // gets the top background, and rows 0, 1 and 5 onward get the content
                    // background.
                    if (selectedPosition == helper.position - 1) {
                        helper.getView<View>(R.id.item)
                            .setBackgroundResource(R.drawable.bg_device_list_bottom)
                    } else if (selectedPosition == helper.position + 1) {
                        helper.getView<View>(R.id.item)
                            .setBackgroundResource(R.drawable.bg_device_list_top)
                    } else {
                        helper.getView<View>(R.id.item)
                            .setBackgroundResource(R.drawable.bg_device_list_content)
                    }
                }
            }
        }
        val imageView = helper.getView<ImageView>(R.id.iv_left)
        ImageLoaderUtils.load(imageView.context, iconUrl, imageView)
    }

    fun setSelectedPosition(position: Int) {
        // The whole list is refreshed rather than one row because the rows just above and below
        // the selection change background too; an unchanged index skips the refresh.
        if (selectedPosition != position) {
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

}
