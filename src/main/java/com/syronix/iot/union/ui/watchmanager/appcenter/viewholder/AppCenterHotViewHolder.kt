/*
 * Fills one list row with up to four hot apps added to a LinearLayout: each call empties the
 * container, inflates one item layout per app, binds its name, icon and status label, and gives it
 * its own pair of click callbacks. One bind builds every child view, so the row's content is
 * rebuilt from scratch each time setData runs. Each status code maps to a label text and enabled
 * state in the same way as in the other app holders, and any other code gets an empty label.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click2.ThrottledClickListener
import app.ui.util2.DensityUtils
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.App
import com.syronix.iot.union.zoomimagelib2.R

class AppCenterHotViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val rootView = view
    val hotContainer = view.findViewById<LinearLayout>(R.id.ll_hot)

    fun setData(
        data: List<App>?,
        appClick: (App) -> Unit,
        statusClick: (App) -> Unit
    ) {
        // isNullOrEmpty() also smart-casts data to a non-null List, which the loop below relies
        // on.
        if (data.isNullOrEmpty()) {
            return
        }
        // Clearing first stops a rebind from adding a second set of items after the first.
        hotContainer.removeAllViews()

        data.forEachIndexed{ index, app ->
            if (index <= 3) {
                val hotLayout = LayoutInflater.from(hotContainer.context)
                    .inflate(R.layout.item_app_center_hot_viewpager, hotContainer, false)
                val iconView = hotLayout.findViewById<ImageView>(R.id.iv_icon)
                val nameText = hotLayout.findViewById<TextView>(R.id.tv_name).apply {
                    // Bold comes from the paint's fake-bold flag, not from a bold typeface.
                    this.paint.isFakeBoldText = true
                }
                val statusText = hotLayout.findViewById<TextView>(R.id.tv_status)
                hotContainer.addView(hotLayout)

                if (!TextUtils.isEmpty(app.name)) {
                    nameText.setText(app.name)
                }
                if (!TextUtils.isEmpty(app.icon)) {
                    ImageLoaderUtils.loadRoundedImage(
                        iconView.context,
                        url = app.icon,
                        placeHolder = R.drawable.src_app_center_icon_default,
                        radius = DensityUtils.dp2px(rootView.context, 12F),
                        iv = iconView
                    )
                }
                // 1-3: the user can act on the app, 4-6: an operation is pending
                when (app.status) {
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

                // Each lambda captures the app from its own loop pass, so every inflated item
                // reports the app it shows.
                statusText.setOnClickListener(
                    ThrottledClickListener {
                        statusClick.invoke(app)
                    }
                )

                hotLayout.setOnClickListener(
                    ThrottledClickListener {
                        appClick.invoke(app)
                    }
                )
            }
        }
    }
}
