/*
 * Presents one app in an edit screen as a single header row. getItemCount returns only the header
 * count, so position 0 is the only row and gets the header view type. That row is bound with the
 * app, and its switch callback is passed on to switchClick as 1 or 0.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.ui.watchmanager.appmanager.viewholder.AppMangerHeaderViewHolder
import com.syronix.iot.union.ui.watchmanager.appmanager.viewholder.EditAppHeaderViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class EditAppAdapter(private val appManager: AppManager, val switchClick: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val headerCount = 1
    private var headerViewType = 0
    private val itemViewType = 1

    override fun getItemViewType(position: Int): Int {
        return if (position < headerCount) headerViewType else itemViewType
    }

    /**
     * Returns just the header count, so no item rows are shown whatever the app holds.
     */
    override fun getItemCount(): Int {
        return headerCount
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            if (this is EditAppHeaderViewHolder) {
                this.bindData(appManager) { switchStatus ->
                    switchClick(switchStatus)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val curHolder =
            if (viewType == headerViewType) {
                val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.header_edit_app, parent, false)
                EditAppHeaderViewHolder(itemView)
            } else {
                val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.header_app_manager, parent, false)
                AppMangerHeaderViewHolder(itemView)
            }
        return curHolder
    }

}
