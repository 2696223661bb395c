/*
 * Lists relationship avatars where the final row is an add button and the other rows are
 * single-choice relationships. Holders reach the adapter's backing list through attach and
 * getItems, and they change its hasChosen flags in place. A selection is redrawn at once, may be
 * cached, and is reported to the listener 200 ms later. Additions go in just before the add row.
 */
package com.syronix.iot.union.ui.userprofile.selectrelationship

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.databinding.ItemRelationshipBinding
import com.syronix.iot.union.mid.app_api.api.RelationshipIconItemInfo
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import image.glide.ImageViewLoader

class SelectRelationshipAdapter(private val type: Int) : RecyclerView.Adapter<SelectRelationshipAdapter.RelationshipViewHolder>() {

    private val items = mutableListOf<RelationshipIconItemInfo>()
    var listener: RelationshipListener? = null

    /**
     * Replaces the contents without notifying the view; updateItems does both.
     */
    fun setItems(list: List<RelationshipIconItemInfo>) {
        items.clear()
        items.addAll(list)
    }

    /**
     * Returns the live list, not a copy.
     */
    fun getItems(): MutableList<RelationshipIconItemInfo> {
        return items
    }

    /**
     * Re-attaches adapter and listener on every bind, so a reused holder reports to the current
     * listener.
     */
    override fun onBindViewHolder(holder: RelationshipViewHolder, position: Int) {
        if (items.isEmpty()) {
            return
        }
        val iconItemInfo = items[position]
        holder.attach(this, listener)
        holder.bind(iconItemInfo)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelationshipViewHolder {
        val binding =
            ItemRelationshipBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RelationshipViewHolder(binding)
    }


    /**
     * With three items the new one goes to index 2 and the add row moves to 3; an empty list is
     * left unchanged and saveCacheList is not called.
     */
    fun addItem(item: RelationshipIconItemInfo) {
        if(items.isNotEmpty()){
            val insertIndex = if (items.size - 1 >= 0) items.size - 1 else 0
            items.add(insertIndex, item)
            notifyItemInserted(insertIndex)
            listener?.saveCacheList()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }


    fun updateItems(list: List<RelationshipIconItemInfo>) {
        setItems(list)
        notifyDataSetChanged()
    }



    @SuppressLint("NotifyDataSetChanged")
    class RelationshipViewHolder(val binding: ItemRelationshipBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private val avatar = itemView.findViewById<ImageView>(R.id.ic_relationship_avatar)

        init {
            // Reads layoutPosition at tap time, so it stays right after the holder is rebound to
            // another row.
            binding.setClickListener { view ->
                onAvatarClicked(view)
            }
        }

        private var adapter: SelectRelationshipAdapter? = null
        var listener: RelationshipListener? = null

        private fun onAvatarClicked(view: View) {
            // With 4 items a tap at position 3 is the add button; without an attached adapter this
            // is false.
            val isLastItem = adapter != null && layoutPosition == adapter!!.itemCount - 1

            if (isLastItem) {
                // 添加按钮
                listener?.onItemClicked(view)
            } else {
                // 选择关系
                val dataList = adapter?.getItems()
                // 全部设置为false
                dataList?.forEach {
                    it.hasChosen = false
                }

                val changePos = layoutPosition
                val dataBean = dataList?.get(changePos)
                dataBean?.hasChosen = true

                // The chosen relationship is not cached when the adapter type is -1
                if (adapter?.type != -1) {
                    UCache.getUserFlyingCache().relationship = dataList?.get(changePos)?.relationshipName ?: ""
                }

                // notifyDataSetChanged below redraws straight away, so the new highlight shows
                // before the listener hears of the choice on the main thread.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        dispatchRoleSelected(dataList, changePos)
                    }, 200
                )
                adapter?.notifyDataSetChanged()
            }

        }

        /**
         * Reads the name from the live list when the delayed call runs, not from a copy taken at
         * tap time.
         */
        private fun dispatchRoleSelected(list: List<RelationshipIconItemInfo>?, changePos: Int) {
            listener?.onRoleNameSelected(list?.get(changePos)?.relationshipName, true)
        }


        /**
         * executePendingBindings applies the data right away so a recycled row shows this entry;
         * one default drawable covers loading, failure and a missing URL.
         */
        fun bind(iconItemInfo: RelationshipIconItemInfo) {
            binding.setRelationshipInfo(iconItemInfo)
            binding.executePendingBindings()
            ImageViewLoader.loadPlain(
                avatar,
                url = iconItemInfo.relationshipAvatarUrl,
                placeholderRes = R.drawable.iv_relationship_avatar_default,
                errorRes = R.drawable.iv_relationship_avatar_default,
                fallbackRes = R.drawable.iv_relationship_avatar_default,
                options = DrawableTransitionOptions.withCrossFade()
            )
        }


        fun attach(selectRelationshipAdapter: SelectRelationshipAdapter, relationshipListener: RelationshipListener?) {
            adapter = selectRelationshipAdapter
            listener = relationshipListener

        }


    }




}
