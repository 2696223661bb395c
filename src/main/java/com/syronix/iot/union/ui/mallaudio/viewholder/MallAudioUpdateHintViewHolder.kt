/*
 * Wraps a RecyclerView item view, adding no fields or binding logic.
 */
package com.syronix.iot.union.ui.mallaudio.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MallAudioUpdateHintViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
