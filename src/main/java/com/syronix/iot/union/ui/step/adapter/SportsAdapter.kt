/*
 * Shows a sports page as a multi-type list in which each entry is a WalkData or StepsData wrapper.
 * The wrapper's itemType picks the root layout registered in init, and convert passes the wrapper
 * to that root view's setData.
 */
package com.syronix.iot.union.ui.step.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.syronix.iot.union.mid.app_api.bean.Step
import com.syronix.iot.union.mid.app_api.bean.StepHome
import com.syronix.iot.union.ui.step.SportsStepView
import com.syronix.iot.union.ui.step.SportsWalkView
import com.syronix.iot.union.zoomimagelib2.R

class SportsAdapter : BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>() {

    companion object {
        /**
         * Each wrapper reads these values when it is constructed, and init registers layouts under
         * them, so both places depend on the same numbers.
         */
        var walkItemType = 1
        var stepItemType = 2
    }

    init {
        addItemType(walkItemType, R.layout.item_sports_walk_root)
        addItemType(stepItemType, R.layout.item_sports_step_root)
    }

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            walkItemType -> {
                // The safe cast skips binding when the root view is not a SportsWalkView.
                if (item is WalkData) {
                    ((holder.itemView) as? SportsWalkView)?.setData(item)
                }
            }
            else -> {
                // Every type other than walkItemType lands here, but only a StepsData is bound.
                if (item is StepsData) {
                    (holder.itemView as SportsStepView).setData(item)
                }
            }
        }
    }

    data class WalkData(val data: StepHome?) : MultiItemEntity {
        override val itemType: Int = walkItemType
    }

    data class StepsData(val data: List<Step>?) : MultiItemEntity {
        override val itemType: Int = stepItemType
    }

}
