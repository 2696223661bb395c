/*
 * Lists apps with their usage time in a multi-type list whose only registered type is the app row.
 * Each AppItem wraps a PadApp, and convert binds it through bindAppItem. bindAppItem draws the
 * icon, name, formatted duration, an uninstalled marker and a bar whose width is the app's share
 * of maxAppTime. maxAppTime is read at bind time, so rows bound before it changes keep their old
 * bar widths. The last data row gets a rounded bottom background, and every other row gets white.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.PadApp
import com.syronix.iot.union.zoomimagelib2.R
import app.common.log.Logger2
import app.time.TimeFormatter
import app.ui.util2.dp2px

/**
 *@desc machine app use time adapter
 */
class MachineDetailAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    companion object {
        /**
         * Used both by the registration in init and by AppItem.itemType, which reads it when each
         * item is built.
         */
        var appItemType = 1
    }

    /**
     * Denominator of the bar width; a value of 0 is treated as 1, so the division never divides by
     * zero.
     */
    var maxAppTime = 0

    init {
        addItemType(appItemType, R.layout.item_pad_app_use_time)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            appItemType -> {
                // A row of the app type that is not an AppItem is left unbound.
                if (item is MachineDetailAdapter.AppItem) {
                    bindAppItem(holder, item.app)
                }
            }
        }
    }

    fun bindAppItem(holder: BaseViewHolder, app: PadApp?) {
        val ivAppIcon = holder.getView<ImageView>(R.id.iv_app_icon)
        val tvAppName = holder.getView<TextView>(R.id.tv_app_name)
        val clAppTimeParent = holder.getView<ConstraintLayout>(R.id.cl_app_time_percent)
        val tvAppTime = holder.getView<TextView>(R.id.tv_app_time)
        val tvAppUninstall = holder.getView<TextView>(R.id.tv_app_uninstall)

        // A null app leaves the row's content unchanged; only the background below is updated.
        app?.let {
            ImageLoaderUtils.loadRoundedImage(ivAppIcon.context, it.icon, R.drawable.src_app_manager_icon_default, holder.itemView.context.dp2px(10f), ivAppIcon)
            ConstraintSet().run {
                clone(clAppTimeParent)
                // Example: a time of 30 with maxAppTime 120 gives the bar 0.25 of the parent's
                // width.
                constrainPercentWidth(
                    R.id.iv_app_time_percent,
                    it.time.toFloat() / maxAppTime.coerceAtLeast(1)
                )
                applyTo(clAppTimeParent)
            }
            tvAppName.text = it.name
            tvAppTime.text = TimeFormatter.formatSecondsDuration(it.time)
            Logger2.log("MachineDetailAdapter", "the app name=" + it.name + " uninstalled=" + it.uninstalled)
            tvAppUninstall.visibility = if (it.uninstalled) View.VISIBLE else View.GONE
        }

        // 背景更换
        // 最后一个
        var lastIndex = itemCount - 1
        // Removing the headers gives the last data index. With itemCount 5 and one header,
        // lastIndex is 3, so the row at layoutPosition 4 (4 - 1 = 3) gets the rounded bottom.
        if (headerLayoutCount > 0) {
            lastIndex -= headerLayoutCount
        }
        // When lastIndex is 0, every bound row gets the rounded bottom background.
        if (lastIndex == 0) {
            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_radius_12)
        } else if (lastIndex == holder.layoutPosition - headerLayoutCount) {

            holder.itemView.setBackgroundResource(R.drawable.bg_bottom_radius_12)

        } else {
            // Other rows are set back to white, which also clears a rounded background left on a
            // reused holder.
            holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    data class AppItem(
        var app: PadApp?,
    ) : MultiItemEntity {
        override val itemType: Int = appItemType

        override fun toString(): String = "ListData(data=$app)"
    }
}
