/*
 * Shows one flat list of strings in a RecyclerView, tagged with the level it belongs to. Each call
 * to updateItems replaces the whole list and its tag. When a row is tapped, the adapter passes the
 * current tag and that row's string to the single registered listener.
 */
package com.syronix.iot.union.ui.userprofile.selectcity

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iotunion.R

class SelectCityAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items: ArrayList<String> = arrayListOf()
    /**
     * Stays -1 until the first updateItems call. It is sent back unchanged with every click, so
     * the listener can tell which list was on screen.
     */
    private var selectedType = -1
    private var listener: SelectCityAdapterListener? = null


    // type: 1 = provinces, 2 = cities, 3 = areas
    fun updateItems(type: Int, list: List<String>) {
        selectedType = type
        items.clear()
        items.addAll(list)
        // The list is always replaced in full and nothing is diffed, so every row is rebound.
        notifyDataSetChanged()
    }

    fun setListener(listener: SelectCityAdapterListener?) {
        this.listener = listener
    }

    override fun getItemCount(): Int {
      return  items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is SelectCityHolder) {
            holder.cityNameView.text = item
        }
        // The click handler is set again on each bind. It captures this row's string, but it reads
        // the tag only when the click happens.
        holder.itemView.setOnClickListener {
            listener?.onSelect(selectedType, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_select_city, parent, false)
        return SelectCityHolder(view)
    }

    interface SelectCityAdapterListener {
        fun onSelect(type: Int, item: String)
    }
}
