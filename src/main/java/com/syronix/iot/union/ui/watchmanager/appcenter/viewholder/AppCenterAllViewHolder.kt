/*
 * Binds one App to a row of the full app list: it picks the row background from the row's
 * position, fills in the name, size and icon, turns the numeric status into a label text and
 * enabled state, and attaches two click callbacks. The holder keeps only view references and the
 * background captured at construction, so setData has to run on every bind. Both listeners are
 * replaced on each call, so the callbacks always get the App bound most recently.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.App
import com.syronix.iot.union.zoomimagelib2.R

class AppCenterAllViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view
    /**
     * Captured once at construction, so a recycled row that had the rounded background can get the
     * layout's own background back when it is no longer last.
     */
    private val defaultBackground = view.background
    val iconView = view.findViewById<ImageView>(R.id.iv_icon)
    val nameText = view.findViewById<TextView>(R.id.tv_name)
    val sizeText = view.findViewById<TextView>(R.id.tv_size)
    val statusText = view.findViewById<TextView>(R.id.tv_status)

    fun setData(
        data: App?,
        position: Int,
        count: Int,
        appClick: (App) -> Unit,
        statusClick: (App) -> Unit
    ) {
        if (data == null) {
            return
        }

        // Only the final row, where position equals count - 1 (position 9 of a count of 10), gets
        // the bottom-rounded background; when count is 0, no position matches.
        if (position == count - 1) {
            itemView.setBackgroundResource(R.drawable.bg_bottom_radius)
        } else {
            itemView.background = defaultBackground
        }

        if (!TextUtils.isEmpty(data.name)) {
            nameText.setText(data.name)
        }

        if (!TextUtils.isEmpty(data.apkSize)) {
            sizeText.setText(data.apkSize)
        }

        if (!TextUtils.isEmpty(data.icon)) {
            // The 12 dp corner radius is converted to pixels on each bind, so at density 3 it is
            // 36 px.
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
        }

        // The label has its own listener, so taps on it go to statusClick and not to the row;
        // while disabled for statuses 4 to 6, the label takes taps but fires neither callback.
        itemView.setOnClickListener(
            ThrottledClickListener {
                appClick.invoke(data)
            }
        )

        statusText.setOnClickListener(
            ThrottledClickListener {
                statusClick.invoke(data)
            }
        )
    }
}
