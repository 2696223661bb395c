/*
 * Shows a bottom-anchored, full-width dialog where the user picks a motion target on a ruler and
 * broadcasts the choice. newInstance stores the mode and starting value in the arguments, and
 * onViewCreated reads them back. onViewCreated then sets the title, hint and ruler for the mode.
 * Each ruler selection is kept in selectedValue until save posts it, with the mode, as a
 * SetObjectiveEvent and dismisses. Close dismisses without posting.
 */
package com.syronix.iot.union.ui.motion.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.util2.BlockClickListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.ui.home.customview.ScrollRulerLayout
import com.syronix.iot.union.ui.motion.event.SetObjectiveEvent
import com.syronix.iotunion.R

class MotionSetObjectiveDilogFragemnt : BaseDialogFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.dialog_fragment_motion_set_objective
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Only the ruler's selection listener writes this, so save sends the last value the ruler
     * reported.
     */
    private var selectedValue: String = ""

    companion object {

        /**
         * These argument keys must match the ones read back in onViewCreated.
         */
        fun newInstance(type: Int, targetStep: Int): MotionSetObjectiveDilogFragemnt {
            val args = Bundle()
            args.putInt("mType", type)
            args.putInt("mTargetStep", targetStep)
            val fragment = MotionSetObjectiveDilogFragemnt()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        val scrollRulerLayout = root.findViewById<ScrollRulerLayout>(R.id.scrollRulerLayout)
        val tvSave = root.findViewById<IconTextBottomView>(R.id.tv_save)
        val tvHintStr = root.findViewById<TextView>(R.id.tv_hint_str)
        val tvTitle = root.findViewById<TextView>(R.id.tv_title)
        val tvClose = root.findViewById<ImageView>(R.id.iv_close)
        // Missing arguments fall back to 0, the step mode. A type other than 0 or 1 matches no
        // branch, which leaves the title, hint and ruler unconfigured.
        val type = arguments?.getInt("mType") ?: 0
        val targetStep = arguments?.getInt("mTargetStep") ?: 0
        when (type) {
            0 -> {
                tvTitle.text = "目标步数设置（步）"
                scrollRulerLayout?.setRulerRange(1000, 20001, 1000, type, 1)
                scrollRulerLayout?.setSelectedValue(targetStep.toString(), 1)
                tvHintStr.text = resources.getString(R.string.motion_set_objective_str)
            }
            1 -> {
                tvTitle.text = "目标运动时间（分钟）"
                tvHintStr.text = resources.getString(R.string.motion_set_objective_time_str)
                // The last argument, 100 here against 1 for steps, is passed the same way to
                // setSelectedValue, so the two calls need changing together.
                scrollRulerLayout?.setRulerRange(1000, 9001, 1000, type, 100)
                scrollRulerLayout?.setSelectedValue(targetStep.toString(), 100)
            }
        }
        // Observers receive the event only if they use exactly this channel key string.
        tvSave.setOnClickListener(BlockClickListener {
            LiveEventBus.get<SetObjectiveEvent>("motion_setobjective_updata")
                .post(SetObjectiveEvent(type, selectedValue))
            dismiss()
        })
        scrollRulerLayout.setOnDataSelectedListener {
            selectedValue = it
        }
        // Closing posts nothing, so observers keep their previous target.
        tvClose.setOnClickListener {
            dismiss()
        }
    }
}
