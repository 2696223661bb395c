/*
 * Shows recommended apps as selectable cards and reports which ones the user kept. setApps copies
 * the data and marks every app selected. A click flips the tapped app's isSelect flag and updates
 * its check mark in place. getSelectionSummary then turns the selected ids into a count and a JSON
 * array. The isSelect flag on each RecommendApp is the state that binding, clicks and the summary
 * all read.
 */
package com.syronix.iot.union.ui.userprofile.create.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.syronix.iot.union.mid.app_api.bean.RecommendApp
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class RecommendAppListAdapter :
    RecyclerView.Adapter<RecommendAppListAdapter.RecommendAppViewHolder>() {
    private var onItemClickListener: ((View, Int) -> Unit)? = null

    val apps = mutableListOf<RecommendApp>()

    override fun onBindViewHolder(holder: RecommendAppViewHolder, position: Int) {
        holder.bind(apps[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendAppViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_recommend_app_choice, parent, false)
        val holder = RecommendAppViewHolder(v)
        v.setOnClickListener {
            val ivAppSelected = v.findViewById<ImageView>(R.id.iv_app_selected)
            Logger2.logWithTag(TAG, "holder.adapterPosition = ${holder.adapterPosition}")
            // Skips clicks on a holder that has no position, such as during removal or before
            // layout, since indexing apps with -1 would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            // Flips the model's flag and updates the check mark directly without rebinding.
            apps[holder.adapterPosition].isSelect = !(apps[holder.adapterPosition].isSelect)
            if (apps[holder.adapterPosition].isSelect) {
                ivAppSelected.show()
            } else {
                ivAppSelected.hide()
            }

            onItemClickListener?.invoke(it, holder.adapterPosition)
        }
        return holder
    }

    override fun getItemCount(): Int = apps.size

    @SuppressLint("NotifyDataSetChanged")
    fun setApps(data: List<RecommendApp>) {
        apps.clear()
        apps.addAll(data)
        for (app in apps) {
            // Every app starts selected, so by default all of them appear checked and all count in
            // the summary.
            app.isSelect = true
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(listener: (View, Int) -> Unit) {
        this.onItemClickListener = listener
    }

    /**
     * For example, three apps with ids a, null and c, where only the second and third are
     * selected, give the pair 2 and ["","c"]; a null appid becomes an empty string rather than
     * being dropped.
     */
    fun getSelectionSummary(): Pair<Int, String> {
        val checked =
            apps.filter { it.isSelect }.map { it.appid ?: "" }

        val json = Gson().toJson(checked)
        Logger2.logMessage("LanleTiaViewModel $checked")
        return Pair(checked.size, json)
    }

    class RecommendAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val nameView: TextView = view.findViewById(R.id.tv_app_name)
        private val iconView: ImageView = view.findViewById(R.id.iv_app_icon)
        private val selectedView: ImageView = view.findViewById(R.id.iv_app_selected)
        private val tagView: TextView = view.findViewById(R.id.iv_recommend_app_tag_text)
        private val tagGroup = view.findViewById<Group>(R.id.group_recommend_app_tag)

        fun bind(app: RecommendApp) {

            val tag = app.tag
            // Hides the whole tag group for a null or empty tag so a recycled holder does not keep
            // another app's tag.
            if (tag != null && tag.isNotEmpty()) {
                tagGroup.show()
                tagView.text = tag
            } else {
                tagGroup.hide()
            }
            nameView.text = app.name
            val context = itemView.context
            // Glide ties the request to the view's context and replaces any earlier load into the
            // same view, so a reused holder shows this app's icon.
            Glide.with(context).load(app.icon)
                .placeholder(R.color.text_color_A3A3A3)
                .transform(
                    FitCenter(),
                    RoundedCorners(DensityUtils.dp(context, 8f))
                )
                .into(iconView)
            // The check mark follows isSelect.
            if (app.isSelect) selectedView.show() else selectedView.hide()
        }
    }

    companion object {
        private const val TAG = "RecommendAppListAdapter"
    }
}
