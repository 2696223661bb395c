/*
 * Shows the names of the children linked to a device and reports taps on a name. Rows are bound
 * from the children list by position, and the click handler reads the same list at tap time. Any
 * change to the list needs a notify call, as replaceChildren makes, to keep the rows and the taps
 * in step.
 */
package com.syronix.iot.union.ui.device.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R
import app.iot.union.shared.utils.log.AppLogger

class DeviceChildListAdapter: RecyclerView.Adapter<DeviceChildListAdapter.BindChildViewHolder>() {

    class BindChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(childInfo: ChildInfo) {
            nameView.text = childInfo.name
        }

        val nameView: TextView = itemView.findViewById(R.id.rtv_child_name)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindChildViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_device_child,
                parent,
                false
            )
        val viewHolder = BindChildViewHolder(itemView)
        itemView.setOnClickListener{
            AppLogger.d("BindChildListAdapter", "holder.adapterPosition = ${ viewHolder.adapterPosition }")
            // The position is looked up on each tap because the holder may have been rebound to
            // another row; a tap at NO_POSITION is ignored.
            val index = viewHolder.adapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // A full refresh runs before the callback; the list is not modified, so
            // children[index] is still the tapped entry.
            notifyDataSetChanged()
            itemClickListener?.invoke(it, index, children[index])
        }
        return viewHolder
    }


    override fun getItemCount(): Int {
        return children.size
    }

    fun setChildren(childList: List<ChildInfo>) {
        replaceChildren(childList)
    }

    override fun onBindViewHolder(holder: BindChildViewHolder, position: Int) {
        holder.bind(children[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceChildren(childInfos: List<ChildInfo>) {
        children.clear()
        children.addAll(childInfos)
        notifyDataSetChanged()
    }

    /**
     * This is null by default, in which case a tap only logs and refreshes the rows.
     */
    var itemClickListener: ((View, Int, ChildInfo) -> Unit)? = null
    val children: MutableList<ChildInfo> = mutableListOf()

    data class ChildInfo(val id : Long, val name : String?)
}
