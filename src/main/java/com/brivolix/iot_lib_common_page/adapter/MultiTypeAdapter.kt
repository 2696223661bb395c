/*
 * Runs a multi-type list from an ItemTypeRegistry and forwards each holder's create, attach,
 * detach and bind events to the listener of the matching registered type. typeRegistry must be set
 * before the first holder is created, because every override reads it.
 */
package com.brivolix.iot_lib_common_page.adapter

import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import app.adapter.ItemTypeRegistry

class MultiTypeAdapter : BaseMultiTypeQuickAdapter<Any?, BaseViewHolder>() {

    lateinit var typeRegistry: ItemTypeRegistry

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).apply {
            typeRegistry.typeMap()[viewType]?.listener?.run {
                this.onCreate()
            }
        }
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        typeRegistry.typeMap()[holder.itemViewType]?.listener?.run {
            this.onAttached()
        }
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        typeRegistry.typeMap()[holder.itemViewType]?.listener?.run {
            this.onDetached()
        }
    }

    override fun convert(helper: BaseViewHolder, item: Any?) {
        val map = typeRegistry.typeMap()
        // The lookup key here is the item's class hash code, while the holder callbacks use
        // viewType. A type's listener gets both kinds of event only when it is registered under
        // that hash. A null item throws.
        val itemType = map[item!!.javaClass.hashCode()]
        itemType?.listener?.run {
            this.onBind()
        }
        itemType?.let {
            typeRegistry.bind(helper, it, this)
        }
    }
}
