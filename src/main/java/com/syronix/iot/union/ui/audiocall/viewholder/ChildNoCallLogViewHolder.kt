/*
 * Wraps a given row view as a RecyclerView ViewHolder, adding no fields or binding.
 */
package com.syronix.iot.union.ui.audiocall.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ChildNoCallLogViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
    
    
}
