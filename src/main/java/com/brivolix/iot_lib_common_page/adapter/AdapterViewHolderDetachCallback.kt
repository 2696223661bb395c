package com.brivolix.iot_lib_common_page.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

//子项视图从窗口脱离时的回调

interface AdapterViewHolderDetachCallback<VH : BaseViewHolder> {

    /**
     *
     * @param holder 数据项
     */
    fun onDetachedFromWindow(holder: VH)
}
