/*
 * Single-layout adapter base that only adds a selectStatus flag; nothing here reads it, so
 * subclasses decide what it means.
 */
package com.brivolix.iot_lib_common_page.adapter

import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

//带选择状态的列表适配器

abstract class BaseListSelectAdapter<T, VH : BaseViewHolder>(@LayoutRes layoutResId: Int) :
    BaseQuickAdapter<T, VH>(layoutResId) {

    var selectStatus = false

}
