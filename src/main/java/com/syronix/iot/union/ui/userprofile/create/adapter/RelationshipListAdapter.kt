/*
 * Lists relationship choices as cells with an avatar and a name, and shows a selection marker on
 * items whose hasChosen flag is set. The items list is public and this class has no method that
 * fills it, so callers change it and must notify the adapter themselves. Clicks go to
 * onItemClickListener together with the holder's current adapter position.
 */
package com.syronix.iot.union.ui.userprofile.create.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import image.glide.ImageViewLoader
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

class RelationshipListAdapter : RecyclerView.Adapter<RelationshipListAdapter.RelationshipViewHolder>() {

    /**
     * Public var, so callers can replace it or set it to null at any time; while it is null,
     * clicks do nothing.
     */
    var onItemClickListener: ((View, Int) -> Unit)? = null

    val items = mutableListOf<RelationshipIconItemInfo>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationshipViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_relationship_choice, parent, false)
        val viewHolder = RelationshipViewHolder(v)
        v.setOnClickListener {
            // The position is looked up at click time and can be RecyclerView.NO_POSITION, which
            // is passed on as is.
            onItemClickListener?.invoke(it, viewHolder.adapterPosition)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RelationshipViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class RelationshipViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        private val avatarView: RoundImageView = view.findViewById<RoundImageView>(R.id.ic_relationship_avatar)
        private val selectedGroup: View = view.findViewById<View>(R.id.group_selected)
        private val nameView: TextView = view.findViewById<TextView>(R.id.tv_relationship_name)


        fun bind(info: RelationshipIconItemInfo) {
            ImageViewLoader.loadPlain(
                avatarView,
                info.relationshipAvatarUrl,
                R.drawable.iv_relationship_avatar_default,
                R.drawable.iv_relationship_avatar_default,
                R.drawable.iv_relationship_avatar_default,
                null,
                DrawableTransitionOptions.withCrossFade()
            )
            nameView.text = info.relationshipName
            // Visibility is set on every bind, both ways, so a recycled holder never carries
            // another item's selection marker.
            selectedGroup.visibility = if (info.hasChosen) View.VISIBLE else View.GONE
        }
    }
}
