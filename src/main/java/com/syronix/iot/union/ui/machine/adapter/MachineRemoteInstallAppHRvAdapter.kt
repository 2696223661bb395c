/*
 * A paged outer adapter in which each row holds a list of app lists. Each bind creates a fresh
 * nested horizontal adapter, attaches it to the row's RecyclerView and gives it the row's data.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.union.ui.adapter.HorizontalRvItemDecoration
import com.syronix.iot.union.zoomimagelib2.R

class MachineRemoteInstallAppHRvAdapter(
    var cid: Long = 0,
    var sn: String = "",
    var pid: String = "",
    var deviceId: Long = 0
) : BaseQuickAdapter<List<List<PadAppInfo>>, BaseViewHolder>(
    layoutResId = R.layout.item_remote_install_horizontal_info
), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: List<List<PadAppInfo>>) {
        // A new inner adapter is built on every bind, so it takes whatever cid, sn, pid and
        // deviceId hold at that moment; these are public vars.
        val adapter = MachineRemoteInstallVx3HorizontalAdapter(cid, sn, pid, deviceId)
        helper.getView<RecyclerView>(R.id.rv_horizontal_info)
            .let {
                it.adapter = adapter
                it.addItemDecoration(HorizontalRvItemDecoration(context, 0f))
            }
        adapter.setItems(item)
    }
}
