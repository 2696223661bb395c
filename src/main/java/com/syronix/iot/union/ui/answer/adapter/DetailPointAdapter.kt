/*
 * Feeds a RecyclerView with Point items, inflating the key-point item layout for each and letting
 * KeyPointHolder bind it. The list only grows: addPoints appends and reports just the new range.
 */
package com.syronix.iot.union.ui.answer.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Point
import com.syronix.iot.union.ui.answer.holder.KeyPointHolder
import com.syronix.iotunion.R

class DetailPointAdapter: RecyclerView.Adapter<KeyPointHolder>() {

    /**
     * Owned by the adapter and only appended to; no method here removes or clears entries.
     */
    private var dataList: ArrayList<Point> = arrayListOf()

    override fun onBindViewHolder(holder: KeyPointHolder, position: Int) {
        val item = dataList[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyPointHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_search_detail_key_point, parent, false)
        return KeyPointHolder(view)
    }

    fun addPoints(pointList: List<Point>) {
        dataList.addAll(pointList)
        // The start index is taken after the append, e.g. 3 existing plus 2 new gives size 5, so
        // the range starts at 3 with count 2.
        notifyItemRangeInserted(dataList.size - pointList.size, pointList.size)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }
}
