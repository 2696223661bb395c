/*
 * Shows a list of apps below one fixed header row in a RecyclerView. Position 0 always gets the
 * header layout. Every later position maps to the app one index lower. Item holders receive that
 * app, their 1-based position and the list size so they can shape their row. Their clicks are
 * forwarded to itemClick along with the adapter position.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.ui.watchmanager.appmanager.viewholder.AppMangerHeaderViewHolder
import com.syronix.iot.union.ui.watchmanager.appmanager.viewholder.AppMangerViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class AppManagerAdapter(private val appManagers: List<AppManager>, val itemClick: (AppManager, Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Number of leading header rows; every item position is offset by this count.
     */
    private val headerCount = 1
    private var headerViewType = 0
    private val itemViewType = 1

    override fun getItemViewType(position: Int): Int {
        return if (position < headerCount) headerViewType else itemViewType
    }

    override fun getItemCount(): Int {
        return headerCount + appManagers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.run {
            if (this is AppMangerViewHolder) {
                // The bounds check skips the header at position 0. With three apps, positions 1 to
                // 3 read indexes 0 to 2, and a click reports the adapter position rather than the
                // list index.
                if (position >= 1 && position <= appManagers.size) this.setData(appManagers[position - 1], position, appManagers.size) { appManager -> itemClick(appManager, position) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val curHolder =
            if (viewType == itemViewType) {
                val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.item_app_manager, parent, false)
                AppMangerViewHolder(itemView)
            } else {
                val itemView: View = LayoutInflater.from(parent.context).inflate(R.layout.header_app_manager, parent, false)
                AppMangerHeaderViewHolder(itemView)
            }
        return curHolder
    }
}
