/*
 * Shows one app's usage in a study-record list row: `bind` loads the icon with Glide, sets the
 * title, and writes the time used as text through `formatDuration`. It also sizes a bar inside
 * `appTimePercent` to the app's share of `appMaxUsed`. The four views are looked up once when the
 * holder is built and reused on every `bind`.
 */
package com.syronix.iot.union.ui.pad.viewholder

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.mid.app_api.bean.PadStudyRecord
import com.syronix.iotunion.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class PadAppStudyRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val appIcon: ImageView = itemView.findViewById(R.id.iv_app_icon)
    val appName: TextView = itemView.findViewById(R.id.tv_app_name)
    val appTimePercent: ConstraintLayout = itemView.findViewById(R.id.cl_app_time_percent)
    val appTime: TextView = itemView.findViewById(R.id.tv_app_time)

    // Formats a duration in seconds as hours, minutes and seconds
    private fun formatDuration(duration: Int) =
        when {
            // Zero, negative and missing durations all show as one second, so the row never shows
            // an empty time.
            duration <= 0 -> "1秒"
            // Exactly 60 and 3600 are special cases, so they read as "60秒" and "60分钟" rather than
            // one minute and one hour.
            duration == 60 -> "60秒"
            duration == 3600 -> "60分钟"
            else -> {
                val hour = duration / 3600
                val minute = duration.rem(3600) / 60
                val second = duration.rem(60)
                val sb = StringBuilder()
                // Zero parts are left out, e.g. 3725 gives hour 1, minute 2, second 5, so
                // "1小时2分钟5秒", while 7200 gives just "2小时".
                if (hour > 0) {
                    sb.append("$hour" + "小时")
                }
                if (minute > 0) {
                    sb.append("$minute" + "分钟")
                }
                if (second > 0) {
                    sb.append("$second" + "秒")
                }
                sb.toString()
            }
        }

    fun bind(app: PadStudyRecord.App, appMaxUsed: Int) {
        // Load the app icon, using the default icon when it is missing or fails
        Glide.with(appIcon)
            .load(app.iconUrl)
            .placeholder(R.drawable.ic_pad_app)
            .error(R.drawable.ic_pad_app)
            .fallback(R.drawable.ic_pad_app)
            .transform(CenterCrop(), RoundedCorners(itemView.resources.getDimensionPixelSize(R.dimen.pad_app_radius)))
            .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(appIcon)

        appName.text = app.title
        appTime.text = formatDuration(app.used ?: 0)
        ConstraintSet().run {
            // Cloning copies the layout's current constraints, so `applyTo` changes only the bar's
            // percent width.
            clone(appTimePercent)
            // The width is the ratio used/max, e.g. 30 of 120 gives 0.25. `coerceAtLeast(1)` keeps
            // a zero max from dividing by zero.
            constrainPercentWidth(R.id.iv_app_time_percent, (app.used ?: 0).toFloat() / appMaxUsed.coerceAtLeast(1))
            applyTo(appTimePercent)
        }
    }
}
