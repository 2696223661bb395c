/*
 * Lists WrongBookItem entries in a RecyclerView, inflating item_import for each row and handing
 * the binding to ImportViewHolder.
 */
package com.syronix.iot.union.ui.wrongbook.adpter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.WrongBookItem
import com.syronix.iot.union.ui.wrongbook.viewholder.ImportViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class ImportAdapter(private val imports: List<WrongBookItem>) : RecyclerView.Adapter<ImportViewHolder>(){

    override fun onBindViewHolder(holder: ImportViewHolder, position: Int) {
        // Out-of-range positions return without binding anything.
        if (position < 0 || position >= imports.size) {
            return
        }

        val item = imports[position]

        // Along with the item, the holder receives its position and the total size, for example 2
        // and 3 for the last of three rows.
        holder.bind(item, position, imports.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImportViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_import, parent, false)
        return ImportViewHolder(view)
    }

    override fun getItemCount(): Int {
        return imports.size
    }
}
