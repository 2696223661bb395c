/*
 * Binds word items to rows whose root is an InkDicDetailItemView and forwards row clicks to
 * onItemClickListener, with the library's load-more module mixed in.
 */
package com.syronix.iot.union.ui.ink.adapter

import app.ui.click2.ThrottledClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.BookWordsItem
import com.syronix.iot.union.ui.ink.view.InkDicDetailItemView
import com.syronix.iot.union.zoomimagelib2.R

class InkDictionaryDetailListAdapter : BaseQuickAdapter<BookWordsItem, BaseViewHolder>(R.layout.item_ink_dictionary_detail_list_view_root), LoadMoreModule {


    var onItemClickListener: ((BookWordsItem) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: BookWordsItem) {
        val contentView = holder.itemView
        // Rows with any other root view stay unbound and get no click listener.
        if (contentView is InkDicDetailItemView) {
            contentView.setItemData(item)
            // The listener is set on every bind so that a recycled row reports its current item.
            holder.itemView.setOnClickListener(ThrottledClickListener {
                onItemClickListener?.invoke(item)
            })
        }
    }
}
