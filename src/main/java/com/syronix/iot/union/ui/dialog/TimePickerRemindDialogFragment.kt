/*
 * Shows a full-width time wheel at the bottom of the screen, preset from an optional "time"
 * argument, and hands the chosen time to a listener. onViewCreated runs initView, setupWheelLayout
 * and bindClickListeners in that order, because the last two use the lateinit views that initView
 * looks up. Confirm passes the wheel's hour, minute, second and ante-meridiem flag to the
 * listener, if one is set, and then dismisses. Cancel only dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syronix.iot.union.mod.pickerview.OnTimeMeridiemSelectedListener
import com.syronix.iot.union.mod.pickerview.TimeEntity
import com.syronix.iot.union.mod.pickerview.TimeWheelLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R
import app.ui.util2.DensityUtils
import com.syronix.iot.union.mod.pickerview.TimeFormatter

/*
    自定义 Dialog，实现提醒
 */
class TimePickerRemindDialogFragment : ActionDialogFragment() {

    private lateinit var wheelLayout: TimeWheelLayout
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView

    /**
     * Stays null until setOnTimeSelectedListener is called. Confirm still dismisses in that case
     * but reports nothing.
     */
    private var timeSelectedListener: OnTimeMeridiemSelectedListener? = null


    private fun onCancelClick(v: View) {
        dismiss()
    }

    /**
     * All values are read before dismiss(), so the listener gets the wheel state at the moment of
     * the click.
     */
    private fun onConfirmClick(v: View) {
        val hour = wheelLayout.selectedHour
        val minute = wheelLayout.selectedMinute
        val second = wheelLayout.selectedSecond
        timeSelectedListener?.onTimeSelected(
            hour,
            minute,
            second,
            wheelLayout.isAnteMeridiem
        )
        dismiss()
    }

    /**
     * For "08:30" the split gives ["08", "30"], so the default becomes hour 8, minute 30, second
     * 0. A string with no colon leaves the default unset, and any third part is ignored. Both
     * parts must be integers, because toInt throws otherwise.
     */
    fun setupWheelLayout(view: View) {
        //设置默认时间
        val time = arguments?.getString("time",null)
        time?.let {
            val tempTimeList = time.split(":")
            if(tempTimeList.size>1){
                val hour = tempTimeList[0].toInt()
                val minute = tempTimeList[1].toInt()
                wheelLayout.defaultValue = TimeEntity.create(hour,minute,0)
            }
        }
        wheelLayout.setTimeMode(0)
        wheelLayout.setTimeFormatter(
            TimeFormatter(
                wheelLayout
            )
        )
        wheelLayout.setIndicatorEnabled(false) //把中间线和两边的线去掉
        // Converts 20 dp to pixels for the screen density and truncates the result to Int.
        wheelLayout.setItemSpace(
            DensityUtils.dp2px(view.context, 20f)
                .toInt()
        );//设置单项之间的距离
        // The first label is a colon and the other two are empty.
        wheelLayout.setTimeLabel(":", "", "");//单位
        wheelLayout.hourLabelView.typeface = Typeface.DEFAULT_BOLD //设置字体
        wheelLayout.minuteLabelView.typeface = Typeface.DEFAULT_BOLD

        wheelLayout.setResetWhenLinkage(false);
    }

    fun bindClickListeners() {
        cancel.setOnClickListener {
            onCancelClick(it)
        }
        confirm.setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     * Must be set before the user taps confirm, or the selection is lost.
     */
    fun setOnTimeSelectedListener(listener: OnTimeMeridiemSelectedListener) {
        timeSelectedListener = listener
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_timepicker
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Must run first in onViewCreated. Reading these lateinit fields earlier throws
     * UninitializedPropertyAccessException.
     */
    fun initView(view: View) {
        wheelLayout = view.findViewById(R.id.time_wheel_layout)
        cancel = view.findViewById(R.id.tv_cancel)
        confirm = view.findViewById(R.id.tv_ok)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        setupWheelLayout(view)
        bindClickListeners()
    }


}
