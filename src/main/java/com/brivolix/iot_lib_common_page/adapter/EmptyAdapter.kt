/*
 * Adapter whose item binding does nothing, so items appear with no data bound to them.
 */
package com.brivolix.iot_lib_common_page.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class EmptyAdapter protected constructor() :
    BaseQuickAdapter<Any?, BaseViewHolder>(0, null) {

    // 空实现，不绑定任何数据
    override fun convert(helper: BaseViewHolder, item: Any?) {
    }
}
