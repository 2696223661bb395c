/*
 * Callback that the adapters built by AdapterSetup call after a row's holder is attached to the
 * window.
 */
package com.brivolix.iot_lib_common_page.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder

interface AdapterViewHolderAttachCallback<VH : BaseViewHolder> {

    /**
     * 数据项添加到adapter中显示在屏幕时候调用
     *
     * @param holder 数据项
     */
    fun onAttachedToWindow(holder: VH)

}
