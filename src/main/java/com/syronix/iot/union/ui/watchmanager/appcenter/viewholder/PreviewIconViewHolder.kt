/*
 * Binds one preview image URL to a list item and gives only the first item a 16 dp left margin.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.viewholder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.zoomimagelib2.R

class PreviewIconViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view
    val previewIcon = view.findViewById<ImageView>(R.id.iv_preview)
    /**
     * 20 dp in pixels, for example 60.0 at density 3.
     */
    val iconSize =
        20 * itemView.context.resources.displayMetrics.density
    private val startMargin =
        16 * itemView.context.resources.displayMetrics.density

    fun bindIcon(icon: String, position: Int) {

        // leftMargin is physical, so unlike a start margin it stays on the left in right-to-left
        // layouts.
        if (position == 0) {
            (itemView.layoutParams as RecyclerView.LayoutParams).leftMargin =
                startMargin.toInt()
        } else {
            (itemView.layoutParams as RecyclerView.LayoutParams).leftMargin = 0
        }

        // iconSize goes into the fourth argument slot, which the other holders pass by name as
        // radius.
        ImageLoaderUtils.loadRoundedImage(
            previewIcon.context,
            url = icon,
            placeHolder = R.drawable.src_app_detail_preview_icon_default,
            iconSize.toInt(),
            iv = previewIcon
        )
    }
}
