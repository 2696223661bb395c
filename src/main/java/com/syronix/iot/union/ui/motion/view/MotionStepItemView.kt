/*
 * Shows today's step progress as step text, a progress bar and a caption. initView binds the three
 * views, and setData hands them with the type, target and walked steps to
 * StepProgressHelper.updateStepViews, so setData must only run after initView.
 */
package com.syronix.iot.union.ui.motion.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.home.customview.MyProgressLayoutBar
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import ui.home.step.StepProgressHelper
import app.card.base.config.CardConfig

class MotionStepItemView(context: Context, attrs: AttributeSet) : TyBaseItemView<CardConfig>(context, attrs) {
    private lateinit var tv_step: DrawableTextView
    private lateinit var my_progressbar: MyProgressLayoutBar
    private lateinit var tv_step_text: TextView


    override fun initView() {
        tv_step = findViewById(R.id.tv_step)
        my_progressbar = findViewById(R.id.my_pb)
        tv_step_text = findViewById(R.id.tv_step_text)
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_motion_today_step_view
    }

    override fun setListener() {

    }

    /**
     * currentTime defaults to null and goes through as stepTimeDuration.
     */
    fun setData(mType:Int, targetStep: Int, walk: Int, currentTime: Long? = null) {
        StepProgressHelper.updateStepViews(true, context, mType, targetStep, walk, tv_step, my_progressbar, tv_step_text, stepTimeDuration = currentTime)
    }
}
