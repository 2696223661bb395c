/*
 * Fills the edit header for one app with two texts formatted with the app name and a switch that
 * shows whether canUse is 1. User toggles are reported as 1 or 0 through switchClick. When there
 * is no network the switch is flipped back, and the callback still receives the toggled value.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager.viewholder

import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.zoomimagelib2.R
import app.network.NetworkHelper

class EditAppHeaderViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {

    private val enableText = rootView.findViewById<TextView>(R.id.tv_enable)
    private val unenableText = rootView.findViewById<TextView>(R.id.tv_unenable)
    private val enableSwitch = rootView.findViewById<Switch>(R.id.sw_enable)

    fun bindData(manager: AppManager?, switchClick: (Int) -> Unit) {
        manager ?: return
        val enableTips = itemView.context.getString(R.string.enable_watch_use_app)
        val unenableTips = itemView.context.getString(R.string.unenable_watch_use_app)
        enableText.text = String.format(enableTips, manager.name)
        unenableText.text = String.format(unenableTips, manager.name)
        // The state is set before the new listener is attached, so this assignment does not reach
        // switchClick.
        enableSwitch.isChecked = manager.canUse != null && manager.canUse == 1
        enableSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!enableSwitch.isPressed) {
                return@setOnCheckedChangeListener
            }
            val context = rootView.context
            val isConnect = NetworkHelper.isConnected(context)
            if (!isConnect) {
                enableSwitch.isChecked = !isChecked
            }
            if (isChecked) switchClick(1) else switchClick(0)
        }
    }

}
