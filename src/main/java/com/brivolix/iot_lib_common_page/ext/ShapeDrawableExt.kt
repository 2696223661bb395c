package com.brivolix.iot_lib_common_page.ext

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils

/** A list drawn as one white card: the first row gets the card's rounded top, the last row its rounded bottom. */
fun setShapeDrawable(adapter: RecyclerView.Adapter<*>, itemView: View, holder: RecyclerView.ViewHolder) {
    val radius = DensityUtils.dip2px(itemView.context, 12f).toFloat()
    val top = if (holder.adapterPosition == 0) radius else 0f
    val bottom = if (holder.adapterPosition == adapter.itemCount - 1) radius else 0f
    itemView.background = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadii = floatArrayOf(top, top, top, top, bottom, bottom, bottom, bottom)
    }
}
