package com.brivolix.iot_lib_common_page.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Runs on every bind of a reused holder, so set all view state.
 */
interface AdapterViewHolderConverter<IT, VH : BaseViewHolder> {

    /**
     * 数据提供子项的view
     *
     * @param holder view持有者
     * @param item 数据对象
     */
    fun convert(holder: VH, item: IT)
}
