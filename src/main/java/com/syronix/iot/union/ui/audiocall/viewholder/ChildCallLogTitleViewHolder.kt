/*
 * Holds the title row of the call-log list; it binds no data and only forwards clicks on its help
 * area to the callback supplied at creation.
 */
package com.syronix.iot.union.ui.audiocall.viewholder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.zoomimagelib2.R

class ChildCallLogTitleViewHolder(
    itemView: View,
    handleClickHelp: () -> Unit
) : RecyclerView.ViewHolder(itemView) {

    val helpLayout: ConstraintLayout = itemView.findViewById(R.id.cl_help)

    init {
        // Wired once at creation, so recycling the holder never adds a second listener.
        helpLayout.setOnClickListener(ThrottledClickListener { handleClickHelp.invoke() })
    }
}
