/*
 * A paged list adapter that binds each PadAppInfo to one of two info views, choosing the view by
 * the layout id given at construction and passing in the device parameters fixed in the
 * constructor. When roundFirstItem is set, the first row gets a 12-unit top margin and rounded top
 * corners, so the list can sit like a card.
 */
package com.syronix.iot.union.ui.machine.adapter

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.PadAppInfo
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.ui.machine.view.RemoteInstallAppInfoView
import com.syronix.iot.union.ui.machine.view.RemoteInstallHengTuAppInfoView
import com.syronix.iot.union.zoomimagelib2.R
import app.core.lib.common.ui.view.setTopMargin

class MachineRemoteInstallAppAdapter(
    private var cid: Long = 0,
    private var sn: String = "",
    private var pid: String = "",
    private var deviceId: Long = 0,
    @LayoutRes var layoutId: Int = R.layout.item_remote_install_info
) : BaseQuickAdapter<PadAppInfo, BaseViewHolder>(
    layoutResId = layoutId
), LoadMoreModule {

    // 是否给第一个item顶部圆角
    var roundFirstItem = false

    override fun convert(holder: BaseViewHolder, item: PadAppInfo) {
        val layout = holder.getView<RoundConstraintLayout>(R.id.rcl_layout)
        // The else branch resets the margin and radius to 0 because holders are recycled, and a
        // holder that once showed row 0 would otherwise keep its rounded top.
        if (roundFirstItem && holder.adapterPosition == 0) {
            setTopMargin(layout, 12f)
            layout.setRadiusTop(12f)
        } else {
            setTopMargin(layout, 0f)
            layout.setRadiusTop(0f)
        }
        // Any layout other than the heng-tu one must contain a RemoteInstallAppInfoView with the
        // id riaiv_view, or getView fails.
        when (layoutId) {
            R.layout.item_remote_install_heng_tu_app_info -> {
                val view = holder.getView<RemoteInstallHengTuAppInfoView>(R.id.riaiv_view)
                view.setData(item, cid, sn, pid, deviceId)
            }
            else -> {
                val view = holder.getView<RemoteInstallAppInfoView>(R.id.riaiv_view)
                view.setData(item, cid, sn, pid, deviceId)
            }
        }
    }
}
