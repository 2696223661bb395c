/*
 * View holder for a homework date header that exposes its title and icon views and switches its
 * top margin between none and a gap.
 */
package com.syronix.iot.union.ui.study

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.ui.util2.DensityUtils

class HomeWorkBatchSearchHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val container = itemView.findViewById<ConstraintLayout>(R.id.cl_container)
    private val icon = itemView.findViewById<ImageView>(R.id.iv_header_icon)
    private val title = itemView.findViewById<TextView>(R.id.tv_header_title)

    fun getIcon(): ImageView {
        return icon
    }

    fun getTitle(): TextView {
        return title
    }


    /**
     * hide 为 true 时不留顶部外边距，否则顶部留 12dp；底部外边距固定为 5dp
     */
    fun updateTopMargin(hide: Boolean) {
        Logger2.log("hideTopMargin:${hide}")
        // The cast requires the container's params to be RecyclerView.LayoutParams, as they are
        // when the container is the item's root view.
        val layoutParams = container.layoutParams as RecyclerView.LayoutParams
        val context = itemView.context
        if (hide) {
            // All four margins are set on every call, so a recycled holder does not keep the
            // previous header's top gap.
            layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 3 + 2))
        } else {
            layoutParams.setMargins(0, DensityUtils.dp2px(context, 10 + 2), 0, DensityUtils.dp2px(context, 3 + 2))
        }
        // Reassigning the params makes the view apply the new margins.
        container.layoutParams = layoutParams
    }
}
