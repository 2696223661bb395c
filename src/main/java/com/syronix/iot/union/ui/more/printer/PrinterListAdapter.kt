/*
 * Feeds a RecyclerView a list of Printer rows: setItems swaps in the given list and redraws every
 * row, and each row inflated from item_printer_list is bound to its printer and position. The
 * adapter keeps the printers in its own list, filled only by setItems.
 */
package com.syronix.iot.union.ui.more.printer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.Printer
import com.syronix.iotunion.R

class PrinterListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val printers = mutableListOf<Printer>()

    fun setItems(list: List<Printer>) {
        printers.clear()
        printers.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return printers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val printer = printers[position]
        // onCreateViewHolder makes only PrinterViewHolder, so this check passes for its holders.
        if (holder is PrinterViewHolder) {
            holder.bindItem(printer, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PrinterViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_printer_list,
                parent,
                false
            )
        )
    }

}
