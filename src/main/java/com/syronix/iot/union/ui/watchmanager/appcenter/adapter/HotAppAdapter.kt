/*
 * Feeds a fixed list of hot apps to HotAppViewHolder rows, passing each holder its app, its index
 * and two click callbacks.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.App
import com.syronix.iot.union.ui.watchmanager.appcenter.viewholder.HotAppViewHolder
import com.syronix.iot.union.zoomimagelib2.R

class HotAppAdapter : RecyclerView.Adapter<HotAppViewHolder>() {
    /**
     * apps and both callbacks are lateinit, so they must be assigned before the adapter is
     * attached, or the first count or bind throws.
     */
    lateinit var apps: List<App>
    lateinit var onIdClick: (Long) -> Unit
    lateinit var onAppClick: (App) -> Unit
    override fun onBindViewHolder(holder: HotAppViewHolder, position: Int) {
        // A position outside apps leaves the holder unbound rather than throwing.
        if (position >= 0 && position < apps.size) {
            holder.setData(apps[position], position, { onIdClick(it) }, { onAppClick(it) })
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotAppViewHolder {
        return HotAppViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_app_center_hot_viewpager, parent, false)
        )
    }

    override fun getItemCount() = if (apps.isNullOrEmpty()) 0 else apps.size


}
