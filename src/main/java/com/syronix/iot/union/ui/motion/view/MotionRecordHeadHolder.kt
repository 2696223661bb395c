/*
 * Holds the header row of a records list, made of two MotionRecordChildView cards found by id.
 * bindData sends the current values and endTime to the first card as type 0, and the overall
 * values to the second card as type 1 without a time. A card missing from the layout is skipped.
 */
package com.syronix.iot.union.ui.motion.view

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.zoomimagelib2.R

class MotionRecordHeadHolder(var view: View) : RecyclerView.ViewHolder(view) {
    var inflater = LayoutInflater.from(view.context)
    private var childView1: MotionRecordChildView? = null
    private var childView2: MotionRecordChildView? = null

    init {
        childView1 =
            view.findViewById<MotionRecordChildView>(R.id.motion_record_childview_1)
        childView2 =
            view.findViewById<MotionRecordChildView>(R.id.motion_record_childview_2)
    }

    fun bindData(currentStep: Int,currentStepTarget:Int,allStep: Int, allStepTarget: Int,endTime:Long) {
        childView1?.setData(0, currentStep, currentStepTarget,endTime)
        childView2?.setData(1, allStep, allStepTarget)
    }
}
