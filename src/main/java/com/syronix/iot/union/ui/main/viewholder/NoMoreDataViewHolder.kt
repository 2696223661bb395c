/*
 * Inflates a no-more-data row into the parent without attaching it, using item_no_more_data_common
 * unless the caller passes another layout. Any layout passed in must contain tv_no_more_data, or
 * init fails.
 */
package com.syronix.iot.union.ui.main.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R

/**
 * 加载到最后一条数据时的占位布局
 */
class NoMoreDataViewHolder constructor(
    parent: ViewGroup,
    @LayoutRes
    itemLayoutId: Int = R.layout.item_no_more_data_common
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(itemLayoutId, parent, false)
) {

    init {
        val noMoreDataText: TextView = itemView.findViewById(R.id.tv_no_more_data)
    }

}
