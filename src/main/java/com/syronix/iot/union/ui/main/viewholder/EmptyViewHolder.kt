/*
 * Inflates R.layout.item_empty into the parent without attaching it, which gives a RecyclerView
 * holder with no binding logic.
 */
package com.syronix.iot.union.ui.main.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

class EmptyViewHolder(parent: ViewGroup) :
    RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_empty, parent, false))
