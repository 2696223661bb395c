/*
 * Adapter for a list with a single item type. Holder create, attach, detach and bind events all go
 * to that type's listener, and binding draws no item data itself.
 */
package com.brivolix.iot_lib_common_page.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.adapter.ItemType

class SingleTypeAdapter protected constructor() :
    BaseQuickAdapter<Any?, BaseViewHolder>(0, null) {
    /**
     * Must be set, with a non-null listener, before any holder is created or bound. Otherwise the
     * lateinit access or the non-null assertions throw.
     */
    lateinit var itemType: ItemType

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            itemType.listener!!.run {
                this.onCreate()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        itemType.listener!!.run {
            this.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        itemType.listener!!.run {
            this.onDetached()
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        itemType.listener!!.run {
            this.onBind()
        }
    }
}
