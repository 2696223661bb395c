/*
 * Single-layout adapter with load-more support that hands binding to a replaceable lambda; while
 * the lambda is null, rows stay unbound.
 */
package com.brivolix.iot_lib_common_page.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

//该类声明set convert

class ListAdapter<T>(
    resourceId: Int,
    var convert: ((it: T, layoutPosition: Int, helper: BaseViewHolder) -> Unit)?
) : BaseQuickAdapter<T, BaseViewHolder>(resourceId), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: T) {
        // adapterPosition counts header rows as well as data rows.
        convert?.invoke(item, helper.adapterPosition, helper)
    }

}
