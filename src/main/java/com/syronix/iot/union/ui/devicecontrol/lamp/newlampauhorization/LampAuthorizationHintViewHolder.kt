/*
 * Fills the list's top hint row with one of two fixed texts, chosen by whether the user is an
 * admin.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.syronix.iot.union.zoomimagelib2.R

class LampAuthorizationHintViewHolder(itemView: View)
    : RecyclerView.ViewHolder(itemView) {

    private val hintText: TextView = itemView.findViewById(R.id.tv_hint)

    fun updateHint(isAdmin: Boolean) {
        // isAdmin comes from the adapter's constructor, so the text stays the same for as long as
        // that adapter is used.
        hintText.text = if (isAdmin) {
            "至少保留一位用户，如需全部删除，请解绑设备"
        } else {
            "已授权可使用设备的用户"
        }
    }
}
