/*
 * Lists daily step counts grouped under month titles, with pages appended through addData for
 * load-more. Step rows take rounded corners chosen from the types of the rows above and below, so
 * a run of step rows between month rows draws as one card. Because a row's look depends on the row
 * after it, addData also rebinds the row just above each appended page.
 */
package com.syronix.iot.union.ui.step.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.StepCount
import com.syronix.iot.union.zoomimagelib2.R

class StepAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(), LoadMoreModule {
    companion object {
        var monthItemType = 1
        var stepItemType = 2
    }

    /**
     * Counts addData calls, so the neighbour rebind is skipped on the first load.
     */
    private var loadCount = 0

    init {
        addItemType(monthItemType, R.layout.item_step_month)
        addItemType(stepItemType, R.layout.item_step)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            monthItemType -> {
                if (item is MonthData) {
                    bindMonth(holder, item)
                }
            }
            else -> {
                if (item is StepData) {
                    bindStep(holder, item)
                }
            }
        }
    }

    /**
     * 非首次加载时刷新上一页的最后一项，使其背景重新计算
     */
    override fun addData(newData: Collection<MultiItemEntity>) {
        loadCount++
        data.addAll(newData)
        // Start of the appended range in adapter positions, headers included: with 10 old items, 5
        // new ones and no header, startPos is 10.
        var startPos = data.size - newData.size
        startPos += headerLayoutCount
        // In that example position 9 is rebound, so its bottom corners can be recomputed now that
        // a step row may follow it, and positions 10 to 14 are then inserted.
        if (loadCount > 1 && startPos - 1 >  0) {
            notifyItemChanged(startPos - 1)
        }
        notifyItemRangeInserted(startPos, newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    private fun bindMonth(holder: BaseViewHolder, monthData: MonthData) {
        holder.setText(R.id.tv_month, monthData.data)
    }

    private fun bindStep(holder: BaseViewHolder, stepData: StepData) {
        val position = holder.layoutPosition
        val topItemType = getItemViewType(position - 1)
        // Past itemCount - 1 there is no step neighbour below.
        val itemType = if (position + 1 < itemCount) getItemViewType(position + 1) else monthItemType
        // A step row with no step row on either side is fully rounded, the first of a run gets top
        // corners, the last gets bottom corners, and middle rows are plain white.
        when {
            topItemType != stepItemType && itemType != stepItemType -> {
                holder.itemView.setBackgroundResource(R.drawable.rect_white_8dp)
            }
            topItemType != stepItemType -> {
                holder.itemView.setBackgroundResource(R.drawable.rect_white_top_8dp)
            }
            itemType != stepItemType -> {
                holder.itemView.setBackgroundResource(R.drawable.rect_white_bottom_8dp)
            }
            else -> {
                holder.itemView.setBackgroundColor(Color.WHITE)
            }
        }
        val stepLabel = holder.getViewOrNull<TextView>(R.id.tv_step)
        stepLabel?.paint?.isFakeBoldText = true
        holder.setText(R.id.tv_date, stepData.data?.date ?: "")
        holder.setText(R.id.tv_step, "${stepData.data?.step}步")
    }

    data class MonthData(val data: String?) : MultiItemEntity {
        override val itemType: Int = monthItemType
    }

    data class StepData(val data: StepCount?) : MultiItemEntity {
        override val itemType: Int = stepItemType
    }
}
