/*
 * Binds one permission description row: title and description text, plus a settings link that
 * opens the system settings screen. The views are looked up once per holder and reused on every
 * bind.
 */
package com.syronix.iot.union.ui.settings.permission.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.PermissionSettingsHelper
import com.syronix.iot.union.mid.app_api.bean.PermissionDescBean
import com.syronix.iot.union.zoomimagelib2.R

class PermissionDescHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var titleView: TextView? = null
    private var descView: TextView? = null
    private var settingView: TextView? = null

    /**
     * Lookups run once at creation, so recycled holders skip findViewById on each bind.
     */
    init {
        titleView = itemView.findViewById(R.id.tv_title)
        descView = itemView.findViewById(R.id.tv_desc)
        settingView = itemView.findViewById(R.id.tv_setting)
    }

    fun bind(permissionDescBean: PermissionDescBean) {
        titleView?.run { text = permissionDescBean.title }
        descView?.run { text = permissionDescBean.desc }
        // Re-registering on each bind replaces the previous listener rather than adding a second
        // one.
        settingView?.setOnClickListener(::openSettings)
    }

    private fun openSettings(v: View) {
        // This listener is only ever attached to settingView, so settingView is non-null whenever
        // it fires.
        PermissionSettingsHelper.jumpSystemSetting(settingView!!.context)
    }
}
