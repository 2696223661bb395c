/*
 * Shows recommended apps as rows with a name and a rounded icon, and reports clicks by adapter
 * position. Data enters through setApps, which copies it into the adapter's own list and refreshes
 * every row. getApps exposes that same list, so positions from the click listener index into it.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.syronix.iot.union.mid.app_api.bean.RecommendAppInfo
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.FitCenter

class GuessLikeAppListAdapter : RecyclerView.Adapter<GuessLikeAppListAdapter.GuessLikeAppViewHolder>() {
    private val recommendApps = arrayListOf<RecommendAppInfo>()

    private var itemClickListener: ((position: Int) -> Unit)? = null

    class GuessLikeAppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_app_name)
        val iconView: ImageView = itemView.findViewById(R.id.iv_app_icon)

        fun bind(recommendAppInfo: RecommendAppInfo) {
            nameView.text = recommendAppInfo.name
            val context = itemView.context
            // The icon is fitted first and then rounded with an 8 dp radius converted to pixels,
            // and the gray color resource shows until loading finishes.
            Glide.with(context).load(recommendAppInfo.icon)
                .placeholder(R.color.text_color_A3A3A3)
                .transform(FitCenter(), RoundedCorners(DensityUtils.dpToPx(context, 8f)))
                .into(iconView)
        }
    }

    /**
     * Returns the backing list itself rather than a copy, so it reflects later setApps calls.
     */
    fun getApps(): List<RecommendAppInfo> {
        return recommendApps
    }

    override fun onBindViewHolder(holder: GuessLikeAppViewHolder, position: Int) {
        val item = recommendApps[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GuessLikeAppViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_guess_like_app_choice, parent, false)
        return GuessLikeAppViewHolder(view).apply {
            itemView.setOnClickListener {
                // The position is read at click time, so it follows moves. It is
                // RecyclerView.NO_POSITION (-1) if the row has no current position.
                itemClickListener?.invoke(this.adapterPosition)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setApps(data: List<RecommendAppInfo>) {
        // The elements are copied into the adapter's list, so later changes to the caller's list
        // do not reach the adapter until setApps is called again.
        recommendApps.clear()
        recommendApps.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Only one listener is kept, and a later call replaces it. Clicks before any call do nothing.
     */
    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        itemClickListener = listener
    }

    override fun getItemCount(): Int {
        return recommendApps.size
    }
}
