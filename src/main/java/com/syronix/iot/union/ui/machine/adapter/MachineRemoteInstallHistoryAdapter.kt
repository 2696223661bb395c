/*
 * A paged adapter that binds each remote-install history entry to one row. The row shows the app
 * icon loaded with Glide, the app name, a label built from the parent name, and a formatted
 * install time.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.RemoteInstallHistory
import com.syronix.iot.union.zoomimagelib2.R

import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.time.TimeFormatter

class MachineRemoteInstallHistoryAdapter :
    BaseQuickAdapter<RemoteInstallHistory.RemoteHistoryApp, BaseViewHolder>(
        layoutResId = R.layout.item_remote_install_history
    ), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: RemoteInstallHistory.RemoteHistoryApp) {
        holder.getView<ImageView>(R.id.iv_icon)
            .let {
                // Glide.with(view) ties the load to the view's lifecycle. The default icon serves
                // as both placeholder and error image, so a failed load still shows an icon, and
                // all cache data is kept on disk.
                Glide.with(it)
                    .load(item.iconUrl)
                    .placeholder(R.drawable.src_app_center_icon_default)
                    .error(R.drawable.src_app_center_icon_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(it)
            }
        // When name is null or empty, tv_name is cleared.
        if (!TextUtils.isEmpty(item.name)) {
            holder.setText(R.id.tv_name, item.name)
        } else {
            // An explicit clear is needed because holders are recycled and would otherwise show an
            // earlier row's name.
            holder.setText(R.id.tv_name, "")
        }
        // The parent name is the format argument of the label string resource.
        val label = context.getString(R.string.label_remote_install, item.parentName)
        holder.setText(R.id.tv_label, label)
        val time = TimeFormatter.formatRelativeDateTime(
            item.time,
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HH:mm:ss"
        )
        // The formatted time is inserted into another string resource rather than shown on its
        // own.
        val timeText = context.getString(R.string.apply_install_time_formated, time)
        holder.setText(R.id.tv_time, timeText)
    }
}
