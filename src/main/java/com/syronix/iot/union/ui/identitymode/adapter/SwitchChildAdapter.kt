/*
 * Binds each AnswerSwitchChild to a row showing its name, a circular avatar, a switch for
 * answer_switch and a matching hint. When the user toggles the switch, the adapter passes the new
 * state and row position to listener and leaves the item unchanged. When there is no network, it
 * reports an error through the same listener and flips the switch back.
 */
package com.syronix.iot.union.ui.identitymode.adapter

import android.widget.ImageView
import android.widget.TextView
import app.network.NetworkHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.AnswerSwitchChild
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CircleCrop

class SwitchChildAdapter :
    BaseQuickAdapter<AnswerSwitchChild, BaseViewHolder>(R.layout.item_switch_child) {

    /**
     * When null, toggles and errors go unreported, but the offline revert still runs.
     */
    var listener: OnCheckedChangeListener? = null

    interface OnCheckedChangeListener {
        fun onCheckedChanged(isChecked: Boolean, position: Int)
        fun onError(error: String)
    }

    override fun convert(holder: BaseViewHolder, item: AnswerSwitchChild) {
        val tvChildName = holder.getView<TextView>(R.id.tv_child_name)
        val tvHint = holder.getView<TextView>(R.id.tv_hint)
        val switchProhibitionTime = holder.getView<CustomWidthSwitch>(R.id.cw_prohibition_time)
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)

        with(tvChildName) {
            text = item.name
        }

        // Crops the avatar to a circle and shows the default avatar drawable if loading fails.
        Glide
            .with(context)
            .load(item.photo)
            .apply(
                RequestOptions().transform(CircleCrop())
            )
            .error(R.drawable.ic_pid_avatar_default)
            .into(ivIcon)

        with(switchProhibitionTime) {
            // Clears any listener left on a recycled row first, so setting the bound state below
            // does not fire a toggle callback.
            setOnCheckedChangeListener(null)
            // Only 1 counts as on; every other value shows the switch off.
            isChecked = item.answer_switch == 1
        }

        // The hint follows the stored item value, not the switch, so it changes only when the row
        // is bound again.
        if (item.answer_switch == 1) {
            tvHint.text = "显示解答功能已开启"
        } else {
            tvHint.text = "显示解答功能已关闭"
        }

        switchProhibitionTime.setOnCheckedChangeListener { button, isChecked ->

            // Without a connection, report the error and revert the switch
            if (!NetworkHelper.isConnected(context)) {
                listener?.onError(context.getString(R.string.net_no_connect))
                // Restores the previous visual state so the switch again matches the unchanged
                // item.
                switchProhibitionTime.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }

            // adapterPosition can be -1 if the row is no longer bound to an item.
            listener?.onCheckedChanged(isChecked, holder.adapterPosition)
        }

    }

}
