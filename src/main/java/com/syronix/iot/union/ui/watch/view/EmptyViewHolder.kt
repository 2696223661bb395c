/*
 * Adds a blank, transparent row 50dp high to the contact list, and ignores the item it is bound
 * to.
 */
package com.syronix.iot.union.ui.watch.view

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.util2.DensityUtils as DisplayUtils
import watch.contact.avatar.TypedItem

class EmptyViewHolder(
    parent: ViewGroup
) : ContactViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false)
) {
    override fun bind(item: TypedItem) {
        itemView.setBackgroundColor(Color.TRANSPARENT)
        // Reassigning layoutParams after editing the height makes the view lay itself out again;
        // at 3x density, 50dp becomes 150px.
        itemView.layoutParams = itemView.layoutParams.apply {
            height = DisplayUtils.dpToPx(itemView.context, 50f).toInt()
        }
    }
}
