/*
 * Shows a list of Child entries in a RecyclerView, one data-bound row per entry with an avatar
 * image loaded by ImageLoaderUtils. The adapter gives its current listener to each holder every
 * time it binds a row, and the holder passes taps on with the row's position at tap time.
 * Assigning cidList only swaps the list reference and does not notify the RecyclerView, so a
 * refresh has to be requested separately.
 */
package com.syronix.iot.union.ui.account.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import com.syronix.iot.union.databinding.ItemCidListBinding
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.zoomimagelib2.R

class CidListMangeAdapter : RecyclerView.Adapter<CidListMangeAdapter.CidItemViewHolder>() {
    var cidList: List<Child> = mutableListOf()
    var clickListener: CidItemCLickListener? = null

    override fun onBindViewHolder(holder: CidItemViewHolder, position: Int) {
        if (cidList.isEmpty()) {
            return
        }
        val cidItem = cidList[position]
        // The listener is set again on every bind, so a recycled holder, or one created before
        // clickListener was replaced, still reports to the adapter's current listener.
        holder.setClickListener(clickListener)
        holder.bind(cidItem, cidList.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CidItemViewHolder {
        val binding =
            ItemCidListBinding.inflate(LayoutInflater.from(parent.context), parent, false);
        return CidItemViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return cidList.size
    }

    class CidItemViewHolder(private val binding: ItemCidListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val avatar: ImageView = itemView.findViewById(R.id.iv_profile_avatar)
        val topView: View = itemView.findViewById(R.id.view_top)
        val bottomView = itemView.findViewById<View>(R.id.view_bottom)
        private var clickListener: CidItemCLickListener? = null

        init {
            // The click handler is registered once per holder, when it is created, and reads
            // clickListener only when a tap happens.
            binding.setOnItemClick {
                onItemClick(this, it)
            }
        }

        companion object {
            private fun onItemClick(holder: CidItemViewHolder, view: View) {
                // layoutPosition is read at tap time, so it matches the row as currently laid out;
                // with no listener set the tap is ignored.
                holder.clickListener?.onItemClicked(holder.layoutPosition)
            }
        }


        fun bind(cidItemInfo: Child, count: Int) {
            binding.item = cidItemInfo
            // Applies the new item to the binding right away rather than on the next frame, so the
            // row shows this item before it is measured and drawn.
            binding.executePendingBindings()
            // A null photo becomes an empty string, and the call also passes the default profile
            // drawable and 4dp converted to pixels for this screen.
            ImageLoaderUtils.load(
                avatar.context,
                cidItemInfo.photo ?: "",
                R.drawable.ic_default_profile,
                DensityUtils.dp2px(
                    avatar.context,
                    4f
                ),
                avatar
            )
            // Only the first row shows the top spacer and only the last shows the bottom one: with
            // count 3, position 0 shows the top spacer, position 2 shows the bottom one, and a
            // single row shows both.
            if (layoutPosition == 0) {
                topView.visibility = View.VISIBLE
            } else {
                topView.visibility = View.GONE
            }
            if (layoutPosition == count - 1) {
                bottomView.visibility = View.VISIBLE
            } else {
                bottomView.visibility = View.GONE
            }
        }

        fun setClickListener(listener: CidItemCLickListener?) {
            clickListener = listener
        }

    }
}
