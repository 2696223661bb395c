package com.syronix.iot.union.ui.study.popupWindow

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.UnreadStatusManager
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Item
import popup.viewholder.PopupViewHolderFactory

class PopUpAdapter() :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    lateinit var items: List<Item>
    var imageSize = 0f
    var childClickListener: ChildClickListener? = null
    var selectedChild: Child? = null
    var footerClickListener: FooterClickListener? = null

    interface ChildClickListener {
        fun onChildClick(child: Child)
    }

    interface FooterClickListener {
        fun onFooterClick(v: View)
    }

    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            PopupViewHolderFactory.create(parent, viewType)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when {
            holder is ChildViewHolder && item is Child -> bindChild(holder, item)
            holder is FooterItemViewHolder -> bindFooter(holder, position)
        }
    }

    private fun bindFooter(holder: FooterItemViewHolder, position: Int) {
        holder.bind(items[position])
        holder.itemView.setOnClickListener { v ->
            footerClickListener?.onFooterClick(v)
        }
    }

    private fun bindChild(holder: ChildViewHolder, child: Child) = with(holder) {
        bindProfile(selectedChild?.childId == child.childId, imageSize, child)
        bindName(selectedChild?.childId == child.childId, child)
        itemView.setOnClickListener {
            childClickListener?.onChildClick(child)
        }
        val unRead = UnreadStatusManager.instance
        setRedPointVisible(unRead.isHomeWorkUnread(child.childId) || unRead.isMissedCall(child.childId))
    }
}
