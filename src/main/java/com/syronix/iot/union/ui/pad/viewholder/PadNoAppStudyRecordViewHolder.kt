/*
 * Wraps an item view as a list row, binding no data or listeners.
 */
package com.syronix.iot.union.ui.pad.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PadNoAppStudyRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
