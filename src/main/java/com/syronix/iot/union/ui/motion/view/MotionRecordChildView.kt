/*
 * Displays one progress card for a type 0 or type 1 goal and opens
 * MotionSetObjectiveDialogFragment when the target text is tapped. initView binds the views.
 * setData stores the type and target and hands every view to StepProgressHelper for display. The
 * click listener passes those stored values to the dialog, so before setData runs, the dialog
 * opens with type 0 and target 0.
 */
package com.syronix.iot.union.ui.motion.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.syronix.iot.union.mod.page.title.DrawableTextView
import com.syronix.iot.union.ui.home.customview.MyProgressLayoutBar
import com.syronix.iot.union.ui.motion.fragment.MotionSetObjectiveDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import com.brivolix.iot_lib_common_page.TyBaseItemView
import ui.home.step.StepProgressHelper
import app.ui.click2.ThrottledClickListener
import app.card.base.config.CardConfig

class MotionRecordChildView(
    context: Context,
    attrs: AttributeSet,
) : TyBaseItemView<CardConfig>(context, attrs) {
    private lateinit var tv_step: DrawableTextView
    private lateinit var tv_tarject_step: DrawableTextView
    private lateinit var tv_step_text: TextView
    private lateinit var my_progressbar: MyProgressLayoutBar
    private var mType: Int = 0
    private var mTargetStep: Int = 0
    override fun configCard(config: CardConfig) {
        config.setCornerRadius(8f)
        config.setMargin(16f)
    }

    override fun initView() {
        tv_tarject_step = findViewById(R.id.tv_tarject_step)
        my_progressbar = findViewById(R.id.my_progressbar)
        tv_step_text = findViewById(R.id.tv_step_text)
        tv_step = findViewById(R.id.tv_step)
    }

    override fun getResLayoutId(): Int {
        return R.layout.item_motion_record_target_child_view
    }

    override fun setListener() {
        tv_tarject_step.setOnClickListener(ThrottledClickListener {
            // The dialog needs a FragmentManager, so when the view's context is not an
            // AppCompatActivity, for example a wrapped context, the tap does nothing.
            if (it.context is AppCompatActivity) {
                val setObjectiveDialog =
                    MotionSetObjectiveDialogFragment.newInstance(mType, mTargetStep)
                setObjectiveDialog.show((it.context as AppCompatActivity).supportFragmentManager, null)
            }
        })
    }

    /**
     * Relies on initView having assigned the lateinit views; currentTime defaults to null when the
     * caller has none.
     */
    fun setData(mType: Int, walk: Int, targetStep: Int, currentTime: Long? = null) {
        mTargetStep = targetStep
        this.mType = mType
        StepProgressHelper.updateStepViews(
            false, context, mType, targetStep, walk, tv_step,
            my_progressbar, tv_step_text, tv_tarject_step, currentTime
        )
    }
}
