/*
 * Shows one motion record as a two-row list: a header row with walking steps and duration measured
 * against their targets, and a detail row that receives the whole record. updateRecord replaces
 * the list contents. getItemViewType picks a layout by position. onCreateViewHolder and
 * onBindViewHolder then inflate and fill the matching holder.
 */
package com.syronix.iot.union.ui.motion.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.ui.motion.view.MotionRecordHeadHolder
import com.syronix.iot.union.ui.motion.view.MotionRecordItemHolder
import com.syronix.iotunion.R

class MotionRecordListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Passed to the detail row's setData on every bind.
     */
    var clickListener: ((String, Int) -> Unit)? = null
    val dataList = ArrayList<HomeMotionRecord>()

    /**
     * Holds at most one record, stored twice. If both sitUpsData and skippingData are null, the
     * list stays empty, even when walk data is present.
     */
    fun updateRecord(record: HomeMotionRecord) {
        if (dataList.isNotEmpty()) {
            dataList.clear()
        }
        if (record.sitUpsData == null && record.skippingData == null) {
            return
        }
        // The same record backs both the header row and the detail row
        dataList.add(record)

        dataList.add(record)
        notifyItemRangeChanged(0, dataList.size)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val record = dataList[position]
        // The header uses only the record's step and duration fields; the detail row gets the full
        // record.
        if (holder is MotionRecordHeadHolder) {
            holder.bindData(
                record.walk,
                record.target_step,
                record.duration_time,
                record.target_duration,
                record.current_time
            )
        } else if (holder is MotionRecordItemHolder) {
            holder.setData(record, clickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (viewType == 0) {
            val inflate = LayoutInflater.from(parent.context).inflate(
                R.layout.item_motion_record_target_root_view,
                parent,
                false
            )
            return MotionRecordHeadHolder(inflate)
        }
        val inflate = LayoutInflater.from(parent.context).inflate(
            R.layout.item_motion_record_list_root,
            parent,
            false
        )
        return MotionRecordItemHolder(inflate)
    }

    /**
     * Position 0 maps to type 0, the header; every later position maps to type 1, the detail row.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else {
            1
        }
    }
}
