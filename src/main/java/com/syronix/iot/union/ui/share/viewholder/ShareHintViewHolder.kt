/*
 * Holds a RecyclerView row built from the share hint layout and binds no data.
 */
package com.syronix.iot.union.ui.share.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

/**
 * Inflating with attachToRoot false lets RecyclerView attach the row itself.
 */
class ShareHintViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(
            R.layout.item_share_hint,
            parent,
            false
        )
    )
