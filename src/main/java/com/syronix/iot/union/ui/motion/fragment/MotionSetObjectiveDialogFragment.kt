/*
 * Shows a full-width dialog at the bottom of the screen where the user picks a goal value on a
 * ScrollRulerLayout, then reports it through LiveEventBus. newInstance packs the type and current
 * target into the arguments bundle. onViewCreated reads them back, sets the title, hint and ruler
 * range by type, and wires three listeners. The ruler's selection listener writes selectedValue.
 * Save posts a SetObjectiveEvent with the type and that value under the
 * "motion_setobjective_updata" key, then dismisses. The close button dismisses without posting.
 */
package com.syronix.iot.union.ui.motion.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.syronix.iot.union.appbasedialog.BaseDialogFragment
import com.syronix.iot.union.ui.home.customview.IconTextBottomView
import com.syronix.iot.union.ui.home.customview.ScrollRulerLayout
import com.syronix.iot.union.ui.motion.event.SetObjectiveEvent
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.click2.ThrottledClickListener
import com.jeremyliao.liveeventbus.LiveEventBus

class MotionSetObjectiveDialogFragment : BaseDialogFragment() {
    companion object Factory {
        /**
         * The keys written here must match the ones read in onViewCreated; if one side is renamed,
         * the dialog falls back to 0 for that value.
         */
        fun newInstance(type: Int, targetStep: Int): MotionSetObjectiveDialogFragment {
            val args = Bundle()
            args.putInt("mType", type)
            args.putInt("mTargetStep", targetStep)
            val fragment = MotionSetObjectiveDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_motion_set_objective
    }

    /**
     * Holds the latest label reported by the ruler; it stays empty until the ruler's listener
     * first fires, and save posts it as it is.
     */
    private var selectedValue: String = ""
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scrollRulerLayout: ScrollRulerLayout? = view.findViewById(R.id.scrollRulerLayout)
        val tvSave: IconTextBottomView = view.findViewById(R.id.tv_save)
        val tvHintStr: TextView = view.findViewById(R.id.tv_hint_str)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val flClose: FrameLayout = view.findViewById(R.id.fl_close)
        // The ?: 0 covers a missing arguments bundle, and getInt returns 0 for a missing key, so a
        // dialog built without newInstance acts as type 0 with a target of 0.
        val mType: Int = arguments?.getInt("mType") ?: 0
        val mTargetStep: Int = arguments?.getInt("mTargetStep") ?: 0
        // Types other than 0 and 1 match no branch, so the title, hint and ruler keep what the
        // layout defines.
        when (mType) {
            //目标步数
            0 -> {
                tvTitle.text = "目标步数设置（步）"
                scrollRulerLayout?.setScope(1000, 20001, 1000, 0, 1)
                scrollRulerLayout?.setCurrentItem(mTargetStep.toString(), 1)
                tvHintStr.text = resources.getString(R.string.motion_set_objective_str)
            }
            //目标运动时间
            1 -> {
                tvTitle.text = "目标运动时间（分钟）"
                tvHintStr.text = resources.getString(R.string.motion_set_objective_time_str)
                scrollRulerLayout?.setScope(1000, 9001, 1000, 1, 100)
                scrollRulerLayout?.setCurrentItem(mTargetStep.toString(), 100)
            }
        }
        tvSave.setOnClickListener(ThrottledClickListener {
            // The event is posted before dismiss, with mType taken from the arguments and
            // selectedValue read at click time.
            LiveEventBus.get<Any>("motion_setobjective_updata").post(SetObjectiveEvent(mType, selectedValue))
            dismiss()
        })

        scrollRulerLayout?.setOnDataSelectedListener {
            selectedValue = it
        }

        flClose.setOnClickListener {
            dismiss()
        }
    }
}
