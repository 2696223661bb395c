package com.brivolix.iot_lib_common_page.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

//这一层主要负责处理适配器的视图持有者创建后的回调

interface AdapterViewHolderViewCreatedCallback<VH : BaseViewHolder> {

    /**
     * 视图持有者创建后调用
     *
     * @param holder 数据项
     */
    fun onViewHolderCreated(holder: VH)

}
