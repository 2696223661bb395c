/*
 * Binds one app entry to a row: a background chosen by the row's place in the group, a rounded
 * icon, the name, and an enabled or disabled label. The position is 1-based within the apps. The
 * first and last rows get rounded top or bottom corners and extra outer padding, and a lone row
 * gets a fully rounded background. Clicks are throttled and pass the bound app back to the caller.
 */
package com.syronix.iot.union.ui.watchmanager.appmanager.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AppManager
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.util2.dp2px
import app.ui.click2.ThrottledClickListener

class AppMangerViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
    private val iconView: ImageView = rootView.findViewById(androidx.media.R.id.icon)
    private val appLayout: ConstraintLayout = rootView.findViewById(R.id.cl_app)
    private val nameView: TextView = rootView.findViewById(R.id.tv_name)
    private val canUseView: TextView = rootView.findViewById(R.id.tv_can_use)

    /**
     * Does nothing when manager is null; count is the number of apps, and position runs from 1 to
     * count.
     */
    fun setData(manager: AppManager?, position: Int, count: Int, click: (AppManager) -> Unit) {
        manager?.let {
            // A single app takes this branch before the top and bottom checks, so its padding is
            // left unchanged. With count 3, position 1 gets the top shape, 3 the bottom and 2
            // plain white.
            if (count == 1) itemView.setBackgroundResource(R.drawable.bg_radius_white)
            else if (position == 1) {
                itemView.setBackgroundResource(R.drawable.bg_top_radius)
                rootView.context.run {
                    appLayout.setPadding(dp2px(16f), dp2px(20f), dp2px(16f), dp2px(12f))
                }
            } else if (position == count) {
                itemView.setBackgroundResource(R.drawable.bg_bottom_radius)
                rootView.context.run {
                    appLayout.setPadding(dp2px(16f), dp2px(12f), dp2px(16f), dp2px(20f))
                }
            } else itemView.setBackgroundColor(Color.WHITE)

            if (!TextUtils.isEmpty(it.name)) {
                ImageLoaderUtils.loadRoundedImage(iconView.context, it.icon, R.drawable.src_app_manager_icon_default, rootView.context.dp2px(10f), iconView)
            }
            if (!TextUtils.isEmpty(it.name)) {
                nameView.text = it.name
            }
            // Only a canUse of exactly 1 shows the dark enabled label; any other value, null
            // included, shows the red disabled label.
            if (it.canUse == 1) {
                canUseView.setTextColor(Color.parseColor("#141414"))
                canUseView.text = itemView.context.getString(R.string.enable)
            } else {
                canUseView.setTextColor(Color.parseColor("#FF4A3D"))
                canUseView.text = itemView.context.getString(R.string.unenable)
            }
            itemView.setOnClickListener(
                ThrottledClickListener { _ ->
                    click(it)
                }
            )
        }
    }
}
