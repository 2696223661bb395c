/*
 * Shows the apply-install history with one row per HistoryApp: the icon, the name, a label built
 * from childName, a formatted time and a status tag. The adapter also implements LoadMoreModule,
 * so the list library's load-more support is available on it.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.HistoryApp
import com.syronix.iot.union.zoomimagelib2.R
import app.time.TimeFormatter
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 *@desc apply history adapter
 */
class MachineApplyHistoryAdapter :
    BaseQuickAdapter<HistoryApp, BaseViewHolder>(R.layout.item_apply_history), LoadMoreModule {

    /**
     * Inserted into every row's label when the row is bound, so rows already on screen keep the
     * old text until they are bound again.
     */
    var childName: String = ""

    override fun convert(holder: BaseViewHolder, item: HistoryApp) {
        // icon
        val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
        // The default app icon is shown while the image loads and also when the load fails, and
        // DiskCacheStrategy.ALL keeps every cache kind on disk.
        Glide.with(ivIcon).load(item.iconUrl)
            .placeholder(R.drawable.src_app_center_icon_default)
            .error(R.drawable.src_app_center_icon_default)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivIcon)

        // name
        if (!TextUtils.isEmpty(item.name)) {
            // An empty or null name leaves the text view unchanged.
            holder.setText(R.id.tv_name, item.name)
        }

        // label
        val tipText = context.getString(R.string.label_apply_install, childName)
        holder.setText(R.id.tv_label, tipText)

        // time
        val itemTime = item.time
        // The same pattern is passed for both format arguments, and the result fills the time
        // string resource.
        val formatTime = TimeFormatter
            .formatRelativeDateTime(itemTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm:ss")
        val timeText = context.getString(R.string.apply_install_time_formated, formatTime)
        holder.setText(R.id.tv_time, timeText)

        // tag
        val status = item.status
        val tag = holder.getView<TextView>(R.id.tv_tag)
        // Only statuses 2 and 3 show the tag; any other value hides it.
        tag.visibility = View.VISIBLE
        when (status) {
            // Status 2 shows the refused text and status 3 shows the agreed text; each sets a
            // tinted background with a matching text colour.
            2 -> {
                tag.text = holder.itemView.context.getString(R.string.has_refuse)
                tag.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_df141a_12))
                tag.setTextColor(ContextCompat.getColor(context, R.color.text_color_df141a))
            }
            3 -> {
                tag.text = holder.itemView.context.getString(R.string.has_agree)
                tag.setBackgroundColor(ContextCompat.getColor(context, R.color.text_color_10c772_12))
                tag.setTextColor(ContextCompat.getColor(context, R.color.text_color_10c772))
            }
            else -> tag.visibility = View.GONE
        }
    }
}
