/*
 * Binds one text option row. The formatter, the selection test and the click handler are passed in
 * on every updateView call instead of being kept on the holder.
 */
package com.syronix.iot.union.ui.mallaudio.viewholder

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.zoomimagelib2.R

class PlaybackSpeedViewHolder<T>(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    /**
     * The view is nullable, so a layout without this id still binds; the text and selection steps
     * are then skipped.
     */
    val contentText: TextView? = itemView.findViewById(R.id.tv_content)

    @SuppressLint("SetTextI18n")
    fun updateView(
        position: Int,
        item: T,
        formatContent: (item: T) -> String,
        judgeIsSelected: (item: T) -> Boolean,
        itemClick: (position: Int, item: T) -> Unit
    ) {
        contentText?.text = formatContent(item)
        // The selected state is recomputed on each bind, so a recycled row does not keep an
        // earlier selection.
        contentText?.isSelected = judgeIsSelected(item)
        itemView.setOnClickListener(ThrottledClickListener { itemClick(position, item) })
    }
}
