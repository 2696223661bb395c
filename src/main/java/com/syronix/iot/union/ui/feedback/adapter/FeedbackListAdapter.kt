package com.syronix.iot.union.ui.feedback.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppFeedbackListData
import com.syronix.iot.union.ui.feedback.viewholder.FeedbackListHolder
import com.syronix.iot.union.zoomimagelib2.R

class FeedbackListAdapter : RecyclerView.Adapter<FeedbackListHolder>() {
    private val items = ArrayList<AppFeedbackListData>()

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(list: List<AppFeedbackListData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FeedbackListHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_feed_back_list, parent, false))

    override fun onBindViewHolder(holder: FeedbackListHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount() = items.size
}
