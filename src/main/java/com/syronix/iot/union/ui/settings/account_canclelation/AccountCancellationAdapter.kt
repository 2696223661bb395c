/*
 * Lists the rows an account-cancellation check returns. setCancelCheckList replaces the adapter's
 * data with bound devices followed by pay contract items, and convert labels each row for
 * unbinding or for ending a contract.
 */
package com.syronix.iot.union.ui.settings.account_canclelation

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.CancelCheckList
import com.syronix.iot.union.mid.app_api.bean.PayContractItems
import com.syronix.iot.union.zoomimagelib2.R

class AccountCancellationAdapter(
    layoutResId: Int
) : BaseQuickAdapter<PayContractItems, BaseViewHolder>(layoutResId) {

    private var cancelCheckList: CancelCheckList? = null

    override fun convert(holder: BaseViewHolder, item: PayContractItems) {
        // A row with an empty contract_code and a contract_channel_code of 0 shows device_name
        // with an unbind label. Any other row shows name with a cancel-contract label.
        if (item.contract_code.isNullOrEmpty() && item.contract_channel_code == 0L) {
            holder.getView<TextView>(R.id.tv_unbind).text = "去解绑"
            holder.getView<TextView>(R.id.tv_device_name).text = item.device_name ?: ""
        } else {
            holder.getView<TextView>(R.id.tv_unbind).text = "去解约"
            holder.getView<TextView>(R.id.tv_device_name).text = item.name ?: ""
        }
    }

    fun setCancelCheckList(cancelCheckList: CancelCheckList?) {
        this.cancelCheckList = cancelCheckList

        data.clear()
        // Devices are added before contract items, so they are listed first. A null list adds
        // nothing.
        cancelCheckList?.boundDeviceList?.let { data.addAll(it) }
        cancelCheckList?.payContractItems?.let { data.addAll(it) }

        notifyDataSetChanged()
    }
}
