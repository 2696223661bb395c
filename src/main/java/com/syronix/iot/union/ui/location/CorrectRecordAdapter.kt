/*
 * Binds each correction record to a row that shows the new place from the target position's ext,
 * the old poi, the correcting user and the creation time, plus a check icon in selection mode.
 * Rows are recycled, so every margin, icon and text is set on each bind and no value leaks from a
 * previously bound record.
 */
package com.syronix.iot.union.ui.location

import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Correct
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.adapter.BaseListSelectAdapter
import app.adapter.corner.RoundCornerAdapterHelper
import app.common.log.Logger2
import app.time.TimeFormatter
import app.ui.util2.DensityUtils
import app.util2.hide
import app.util2.show
import org.json.JSONObject

class CorrectRecordAdapter : BaseListSelectAdapter<Correct,
        BaseViewHolder>(R.layout.item_correct_record), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Correct) {
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        //第一个item的顶部占比20dp
        if (holder.adapterPosition == 0) {
            layoutParams.topMargin =
                DensityUtils.dp2px(holder.itemView.context, 20f)


            holder.itemView.layoutParams = layoutParams
        } else {
            layoutParams.topMargin = 0
            holder.itemView.layoutParams = layoutParams
        }
        val ivCheck: ImageView = holder.getView(R.id.iv_check)
        val tvPoi: TextView = holder.getView(R.id.tv_poi)
        val tvOldPoi: TextView = holder.getView(R.id.tv_old_poi)
        val tvTime: TextView = holder.getView(R.id.tv_time)
        val tvOwner : TextView = holder.getView(R.id.tv_owner)
        // The check icon follows the inherited selectStatus flag and shows the item's isSelect
        // state only while that flag is on.
        if (selectStatus) {
            ivCheck.show()
            if (item.isSelect) {
                ivCheck.setImageResource(R.drawable.ic_select)
            } else {
                ivCheck.setImageResource(R.drawable.ic_unselect_correct)
            }
        } else {
            ivCheck.hide()
        }

        tvTime.text = TimeFormatter.formatStampPattern(item.createdAt,"yyyy.MM.dd  HH:mm")
        val positionTo = item.positionTo
        val geoData = positionTo?.ext

        // Shows district + road + poi from the new position's ext. Blank ext, bad JSON or an empty
        // result leave tvPoi empty, and parse errors are only logged.
        tvPoi.text = ""
        if (!TextUtils.isEmpty(geoData)) {
            runCatching {
                JSONObject(geoData)
            }.onSuccess {
                val floor = it.optString("district")+it.optString("road")+it.optString("poi")
                if (!TextUtils.isEmpty(floor)) {
                    tvPoi.text = floor
                }
            }.onFailure {
                Logger2.logError("CorrectRecordAdapter解析纠偏记录ext失败",it)
            }
        }
        val positionFrom = item.positionFrom
        // The old poi text appears only when the source position has a non-empty poi, formatted
        // into the old_poi string. Otherwise it stays empty, as does the owner line for an empty
        // updateUser.
        val oldPoi = positionFrom?.poi ?: ""
        tvOldPoi.text = ""
        if (!TextUtils.isEmpty(oldPoi)) {
            tvOldPoi.text =
                String.format(
                    holder.itemView.context.getString(R.string.old_poi),
                    oldPoi
                )
        }

        val correctOwner = item.updateUser
        tvOwner.text = ""
        if (!TextUtils.isEmpty(correctOwner)) {
            tvOwner.text = String.format(holder.itemView.context.getString(R.string.owner), correctOwner)
        }

        // The group background is set after all content, from the holder, through
        // RoundCornerAdapterHelper.
        with(RoundCornerAdapterHelper) {
            setGroupItemBackground(view = holder.itemView, holder = holder)
        }

    }
}
