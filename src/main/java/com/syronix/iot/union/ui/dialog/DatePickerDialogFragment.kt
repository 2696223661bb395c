/*
 * Shows a date picker as a full-width bottom sheet and reports the chosen date through
 * clickAction. Bounds and the initial date come from startDate, endDate and the three selected
 * fields, which are applied once when the view is created. Range strings hold year, month and day
 * separated by dashes, with a 1-based month. Cancel only dismisses, while OK sends a DatePickerBtn
 * with a 1-based month and then dismisses.
 */
package com.syronix.iot.union.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.dialog.action.DatePickerBtn
import app.core.lib.common.helper.date.CalendarUtils

import com.syronix.iot.union.mod.pickerview.DateTimePickerView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.zoomimagelib2.R

import java.util.Calendar

class DatePickerDialogFragment : ActionDialogFragment() {

    private var startDate: String? = null
    private var endDate: String? = null
    /**
     * The three selected fields use a 1-based month; -1 means unset, and all three must be set for
     * a preselection.
     */
    private var selectedYear: Int = -1
    private var selectedMonth: Int = -1
    private var selectedDay: Int = -1

    private var datePicker: DateTimePickerView? = null

    override fun getViewLayoutId(): Int = R.layout.dialog_fragment_datepicker

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        datePicker = view.findViewById(R.id.datePicker)
        initDataPicker(datePicker!!)

        datePicker?.setOnSelectedDateChangedListener {}

        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_ok).setOnClickListener {
            // Calendar months are 0-based, so 1 is added: a picked Calendar month of 0 is sent as
            // 1.
            clickAction?.invoke(
                DatePickerBtn(
                    datePicker!!.selectedDate[Calendar.YEAR],
                    datePicker!!.selectedDate[Calendar.MONTH] + 1,
                    datePicker!!.selectedDate[Calendar.DAY_OF_MONTH]
                )
            )
            dismiss()
        }
    }

    private fun initDataPicker(picker: DateTimePickerView) {
        val logMsg =
            "initDataPicker startDate:$startDate,endDate:$endDate" + " -- :$selectedYear,$selectedMonth,$selectedDay"
        // Strings that are empty or do not split into exactly three parts are ignored; non-numeric
        // parts make toInt throw NumberFormatException. A month part of 3 becomes Calendar month
        // 2.
        startDate?.let {
            if (it.isNotEmpty()) {
                val dateArr = it.split("-")
                if (dateArr.size == 3) {
                    picker.setStartDate(
                        CalendarUtils.createCalendar(
                            dateArr[0].toInt(),
                            dateArr[1].toInt() - 1,
                            dateArr[2].toInt()
                        )
                    )
                }
            }
        }
        endDate?.let {
            if (it.isNotEmpty()) {
                val dateArr = it.split("-")
                if (dateArr.size == 3) {
                    picker.setEndDate(
                        CalendarUtils.createCalendar(
                            dateArr[0].toInt(),
                            dateArr[1].toInt() - 1,
                            dateArr[2].toInt()
                        )
                    )
                }
            }
        }
        // selectedMonth is converted to Calendar's 0-based month here, mirroring the +1 on output.
        if (selectedYear != -1 && selectedMonth != -1 && selectedDay != -1) {
            picker.setSelectedDate(
                CalendarUtils.createCalendar(
                    selectedYear,
                    selectedMonth - 1,
                    selectedDay
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the no-op listener registered in onViewCreated.
        datePicker?.setOnSelectedDateChangedListener(null)
    }

    override fun getWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getGravity(): Int = Gravity.BOTTOM
}
