/*
 * Binds one printer to a grid cell. It loads the printer's image with rounded corners and a
 * cross-fade, passing the default device drawable in all three drawable slots. It then sets the
 * name and assigns margins from the adapter position, so the two-column grid gets left/right
 * gutters and a larger top gap on the first row.
 */
package com.syronix.iot.union.ui.more.printer

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Printer
import com.syronix.iotunion.R
import common.module.base.core.lib.image.CornerTransform
import app.iot.union.shared.utils.image.ImageLoader
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class PrinterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val ivDeviceIcon: ImageView = itemView.findViewById(R.id.iv_device_icon)
    private val tvDeviceName: TextView = itemView.findViewById(R.id.tv_device_name)

    /**
     * position is expected to be the adapter position. The margins below follow a two-column
     * layout.
     */
    fun bindItem(printer: Printer, position: Int) {
        val url = printer.image
        val options = DrawableTransitionOptions.withCrossFade()
        ImageLoader.load(
            ivDeviceIcon,
            url,
            R.drawable.ic_default_device,
            R.drawable.ic_default_device,
            R.drawable.ic_default_device,
            arrayOf<Transformation>(
                CornerTransform(
                    ivDeviceIcon.context,
                    itemView.resources.getDimension(R.dimen.printer_image_radius)
                )
            ),
            options
        )
        tvDeviceName.text = printer.name

        // as? gives null when the params are of another type, and in that case the margins are
        // left untouched.
        val layoutParams = itemView.layoutParams as? RecyclerView.LayoutParams
        if (layoutParams != null) {
            // Even positions form the left column and get only an end margin, while odd positions
            // form the right column and get only a start margin. For example, position 4 is left
            // and position 3 is right. Every branch sets all four margins because a recycled
            // holder must not keep values from its previous position.
            if (position % 2 == 0) {
                //left
                layoutParams.marginStart = 0
                layoutParams.marginEnd =
                    itemView.resources.getDimension(R.dimen.device_item_margin_end).toInt()
            } else {
                //right
                layoutParams.marginStart =
                    itemView.resources.getDimension(R.dimen.device_item_margin_start).toInt()
                layoutParams.marginEnd = 0
            }
            // Positions 0 and 1 are the first row and use the top margin above them. Each later
            // row uses the vertical margin on both its top and bottom.
            if (position == 0 || position == 1) {
                //top
                layoutParams.topMargin =
                    itemView.resources.getDimension(R.dimen.printer_item_margin_top).toInt()
                layoutParams.bottomMargin =
                    itemView.resources.getDimension(R.dimen.printer_item_margin_vertical).toInt()
            } else {
                layoutParams.topMargin =
                    itemView.resources.getDimension(R.dimen.printer_item_margin_vertical).toInt()
                layoutParams.bottomMargin =
                    itemView.resources.getDimension(R.dimen.printer_item_margin_vertical).toInt()
            }
        }
    }
}
