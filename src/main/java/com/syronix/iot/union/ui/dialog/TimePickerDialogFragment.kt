/*
 * Shows a bottom hour/minute picker for one end of a start–end range. initData parses the
 * "start_time" and "end_time" arguments ("H:M") into bounds. It preselects whichever one
 * "is_start_time" names and picks a unit or plain formatter from "isNeedUnit". On confirm, the
 * chosen time is checked against the other bound. The result goes first to the exception listener,
 * then the time goes to the time listener, and then the dialog dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.syronix.iot.union.mod.pickerview.PlainTimeFormatter
import com.syronix.iot.union.mod.pickerview.UnitTimeFormatter
import app.ui.util2.DensityUtils
import com.syronix.iot.union.mod.pickerview.OnTimePickedListener
import com.syronix.iot.union.mod.pickerview.TimeEntity
import com.syronix.iot.union.mod.pickerview.TimeWheelLayout
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

class TimePickerDialogFragment : ActionDialogFragment() {

    private lateinit var wheelLayout: TimeWheelLayout
    private lateinit var cancel: TextView
    private lateinit var confirm: TextView
    private var timePickedListener: OnTimePickedListener? = null
    private var exceptionListener: OnPickedTimeExceptionListener? = null
    /**
     * These bounds are filled by initData and stay 0 if parsing fails.
     */
    private var startHour: Int = 0
    private var startMinute: Int = 0
    private var endHour: Int = 0
    private var endMinute: Int = 0
    /**
     * This flag is reset and worked out again on every confirm.
     */
    private var isTimeException = false
    /**
     * When true, the picker edits the start time and checks it against the end bound; when false,
     * it edits the end time and checks it against the start bound.
     */
    private var isStartTime : Boolean = true
    private var needUnit: Boolean = true

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_timepicker
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initData()
        bindClickListeners()
    }

    private fun initView(view: View) {
        wheelLayout = view.findViewById(R.id.time_wheel_layout)
        cancel = view.findViewById(R.id.tv_cancel)
        confirm = view.findViewById(R.id.tv_ok)
    }

    private fun initData() {
        try {
            // With no arguments bundle, !! throws; the catch below then leaves every field at its
            // default and the wheel unconfigured.
            isStartTime = arguments?.getBoolean("is_start_time",true)!!
            needUnit = arguments?.getBoolean("isNeedUnit",true) ?: true
            // A missing time gives "" and then [""] after the split, so toInt or index 1 throws
            // and the rest of the setup is skipped. For example, "08:30" parses to hour 8 and
            // minute 30.
            val startTimeData = arguments?.getString("start_time", "")!!
            val endTimeData = arguments?.getString("end_time", "")!!
            val startTimeDataSplit = startTimeData.split(":")
            startHour = startTimeDataSplit[0].toInt()
            startMinute = startTimeDataSplit[1].toInt()

            val endTimeDataSplit = endTimeData.split(":")
            endHour = endTimeDataSplit[0].toInt()
            endMinute = endTimeDataSplit[1].toInt()

            val date = if (isStartTime) {
                startTimeData
            } else {
                endTimeData
            }

            date.split(":").let {
                if (it.size > 1) {
                    val hour = it[0].toInt()
                    val minute = it[1].toInt()
                    wheelLayout.setTimeMode(0)
                    if (needUnit) {
                        wheelLayout.setTimeFormatter(UnitTimeFormatter(wheelLayout))
                    } else {
                        wheelLayout.setTimeFormatter(PlainTimeFormatter(wheelLayout))
                        // In plain mode the indicator is turned off, the items are spaced 20dp
                        // apart (converted to pixels), and the hour label is ":" with blank labels
                        // for the others.
                        wheelLayout.setIndicatorEnabled(false)
                        // Without an attached context, the item spacing stays at its default.
                        context?.let {
                            wheelLayout.setItemSpace(DensityUtils.dp2px(it,20f).toInt())
                        }
                        wheelLayout.setTimeLabel(":", "", "")
                    }
                    // The seconds are always preset to 0.
                    wheelLayout.setDefaultValue(TimeEntity.of(hour, minute, 0))
                    wheelLayout.setResetWhenLinkage(false)

                }
            }
        } catch (e: Exception) {
            // The error is only printed, and the dialog still shows with the wheel's own defaults.
            e.printStackTrace()
        }
    }

    private fun bindClickListeners() {
        cancel.setOnClickListener { cancelClick(it) }
        confirm.setOnClickListener { confirmClick(it) }
    }

    private fun cancelClick(v: View) {
        dismiss()
    }

    private fun confirmClick(v: View) {
        val selectedHour = wheelLayout.getSelectedHour()
        val selectedMinute  = wheelLayout.getSelectedMinute()
        // The seconds are passed on but never compared.
        val selectedSecond  = wheelLayout.getSelectedSecond()
        // A start time must lie before the end time, an end time after the start time
        isTimeException = false
        // Equal times count as an exception in both directions. With the end at 18:00, a start of
        // 18:00 is flagged and 17:59 is not; with the start at 08:30, an end of 08:30 is flagged
        // and 08:31 is not.
        if (isStartTime) {
            if (selectedHour > endHour) {
                isTimeException = true
            } else if (selectedHour == endHour && selectedMinute >= endMinute) {
                isTimeException = true
            }
        } else {
            if (selectedHour < startHour) {
                isTimeException = true
            } else if (selectedHour == startHour && selectedMinute <= startMinute) {
                isTimeException = true
            }
        }

        // The time is reported even when the flag is true, so the caller must check the flag it
        // received first.
        exceptionListener?.onPickedTimeException(isTimeException)

        timePickedListener?.onTimePicked(selectedHour,selectedMinute,selectedSecond)
        dismiss()
    }

    fun setExceptionListener(listener: OnPickedTimeExceptionListener) {
        exceptionListener = listener
    }

    fun setTimePickedListener(listener: OnTimePickedListener) {
        timePickedListener = listener
    }
}
