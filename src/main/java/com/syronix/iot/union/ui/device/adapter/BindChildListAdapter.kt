/*
 * Shows a list of children, each with a name and an avatar, and reports taps on a row. The adapter
 * owns the children list. setChildren and replaceChildren swap its contents and redraw every row,
 * onBindViewHolder reads it by position, and the click handler set in onCreateViewHolder reads it
 * again at tap time, so the list must stay in step with the screen.
 */
package com.syronix.iot.union.ui.device.adapter

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iotunion.R
import image.glide.ImageViewLoader
import app.iot.union.shared.utils.log.AppLogger

class BindChildListAdapter: RecyclerView.Adapter<BindChildListAdapter.BindChildViewHolder>() {

    class BindChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(childInfo: ChildInfo) {
            nameView.text = childInfo.name
            val url = childInfo.photo
            val optionsBuilder = DrawableCrossFadeFactory.Builder()
            optionsBuilder.setCrossFadeEnabled(true)
            // The same default profile drawable is passed for placeholder, error and fallback, and
            // the image cross-fades in once it loads.
            ImageViewLoader.loadPlain(
                imageView = avatarView,
                url = url,
                placeholderRes = R.drawable.ic_default_profile,
                errorRes = R.drawable.ic_default_profile,
                fallbackRes = R.drawable.ic_default_profile,
                options = DrawableTransitionOptions.withCrossFade(optionsBuilder.build())
            )
        }

        val nameView: TextView = itemView.findViewById(R.id.tv_child_name)
        val avatarView: ImageView = itemView.findViewById(R.id.iv_child_avatar)
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindChildViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                R.layout.item_bind_child,
                parent,
                false
            )
        val viewHolder = BindChildViewHolder(itemView)
        itemView.setOnClickListener{
            AppLogger.d("BindChildListAdapter", "holder.adapterPosition = ${ viewHolder.adapterPosition }")
            // adapterPosition is read at tap time rather than captured at creation, because a
            // recycled holder shows different rows over its life.
            val index = viewHolder.adapterPosition
            // NO_POSITION means the row is being removed or a layout is pending, so the tap is
            // dropped rather than indexing children with -1.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            // Every row is rebound before the listener runs; the list itself is not changed, so
            // index still points at the tapped child.
            notifyDataSetChanged()
            itemClickListener?.invoke(it, index, children[index])
        }
        return viewHolder
    }


    override fun getItemCount(): Int {
        return children.size
    }

    fun setChildren(childList: List<ChildInfo>) {
        replaceChildren(childList)
    }

    override fun onBindViewHolder(holder: BindChildViewHolder, position: Int) {
        holder.bind(children[position])
    }

    @SuppressLint("NotifyDataSetChanged")
    fun replaceChildren(childInfos: List<ChildInfo>) {
        children.clear()
        children.addAll(childInfos)
        notifyDataSetChanged()
    }

    /**
     * Receives the tapped view, its position and its ChildInfo; while it is null, taps are only
     * logged and refresh the rows.
     */
    var itemClickListener: ((View, Int, ChildInfo) -> Unit)? = null
    val children: MutableList<ChildInfo> = mutableListOf()

    data class ChildInfo(val id : Long, val name : String?, val photo : String?)
}
