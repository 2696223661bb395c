/*
 * Holds a row with no bound data; its only job is forwarding a click on the whole item view to the
 * no-argument callback supplied at creation.
 */
package com.syronix.iot.union.ui.audiocall.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener

class ChildMoreDeviceViewHolder(
    itemView: View,
    handleClickChildMoreDevice: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.setOnClickListener(ThrottledClickListener { handleClickChildMoreDevice.invoke() })
    }
}
