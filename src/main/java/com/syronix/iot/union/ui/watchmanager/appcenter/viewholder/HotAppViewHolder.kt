/*
 * Binds one App to a list item: it gives only the first item a start margin, fills in the name and
 * icon, maps the status code to a label and enabled state, and attaches two callbacks. The row
 * callback gets only the app id, while the status callback gets the whole App. Both listeners are
 * plain click listeners and are replaced on every bind.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util2.DensityUtils
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.App
import com.syronix.iot.union.zoomimagelib2.R

class HotAppViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view
    val iconView = view.findViewById<ImageView>(R.id.iv_icon)
    val nameText = view.findViewById<TextView>(R.id.tv_name)
    val statusText = view.findViewById<TextView>(R.id.tv_status)
    /**
     * 16 dp in pixels, computed once per holder; at density 2.75 this is 44.0, and toInt() below
     * gives 44, while at density 1.5 it gives 24.
     */
    private val startMargin =
        16 * itemView.context.resources.displayMetrics.density

    fun setData(
        data: App?,
        position: Int,
        appClick: (Long) -> Unit,
        statusClick: (App) -> Unit
    ) {
        if (data == null) {
            return
        }


        // The margin is set back to 0 for every other position because a recycled holder can still
        // carry the first item's margin; the cast throws if layoutParams is not
        // RecyclerView.LayoutParams.
        if (position == 0) {
            (itemView.layoutParams as RecyclerView.LayoutParams).marginStart =
                startMargin.toInt()
        } else {
            (itemView.layoutParams as RecyclerView.LayoutParams).marginStart = 0
        }

        if (!TextUtils.isEmpty(data.name)) {
            nameText.setText(data.name)
        }

        if (!TextUtils.isEmpty(data.icon)) {
            ImageLoaderUtils.loadRoundedImage(
                iconView.context,
                url = data.icon,
                placeHolder = R.drawable.src_app_center_icon_default,
                radius = DensityUtils.dp2px(rootView.context, 12F),
                iv = iconView
            )
        }

        // 1-3: the user can act on the app, 4-6: an operation is pending
        when (data.status) {
            // Codes 1 to 3 enable the label and 4 to 6 disable it; any other code blanks the text
            // and leaves the enabled state from the previous bind.
            1 -> {
                statusText.isEnabled = true
                statusText.text = rootView.context.getString(R.string.install)
            }
            2 -> {
                statusText.isEnabled = true
                statusText.text = rootView.context.getString(R.string.update)
            }
            3 -> {
                statusText.isEnabled = true
                statusText.text = rootView.context.getString(R.string.see)
            }

            4 -> {
                statusText.isEnabled = false
                statusText.text = rootView.context.getString(R.string.wait_install)
            }
            5 -> {
                statusText.isEnabled = false
                statusText.text = rootView.context.getString(R.string.wait_uninstall)
            }
            6 -> {
                statusText.isEnabled = false
                statusText.text = rootView.context.getString(R.string.wait_update)
            }
            else -> statusText.text = ""
        }

        statusText.setOnClickListener {
            statusClick.invoke(data)
        }

        // A null appId is sent as 0L, so the callback always gets a Long.
        rootView.setOnClickListener {
            appClick.invoke(data.appId ?: 0L)
        }
    }
}
