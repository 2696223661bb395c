/*
 * Multi-item adapter that pairs item type 1 with the machine list layout and checks each item's
 * a() against that type.
 */
package com.syronix.iot.union.ui.machine.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iotunion.R

import f.g.a.a.a.e.a

class MachineDownloadListAdapter : BaseMultiItemQuickAdapter<a, BaseViewHolder>() {

    init {
        //添加不同的展示类型的布局文件
        p0(itemType, R.layout.item_machine_list_view)
    }

    override fun p(holder: BaseViewHolder, item: a) {
        when (item.a()) {
            itemType -> {

            }
        }
    }

    companion object {
        @JvmField
        var itemType = 1
    }
}
