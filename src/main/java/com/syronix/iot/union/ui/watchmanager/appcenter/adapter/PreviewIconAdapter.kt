/*
 * Shows one icon row per string in the list given at construction, binding each string with its
 * index.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.watchmanager.appcenter.viewholder.PreviewIconViewHolder
import com.syronix.iot.union.zoomimagelib2.R

/**
 * The list is fixed for the adapter's lifetime, since there is no setter or notify call here.
 */
class PreviewIconAdapter(val mPreviews: List<String>) : RecyclerView.Adapter<PreviewIconViewHolder>() {
    override fun onBindViewHolder(holder: PreviewIconViewHolder, position: Int) {
        holder.bindIcon(mPreviews[position],position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        PreviewIconViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.fragment_app_detail_preview_icon, parent, false)
        )


    /**
     * An empty list gives zero rows.
     */
    override fun getItemCount() = if (mPreviews.isNullOrEmpty()) 0 else mPreviews.size


}
