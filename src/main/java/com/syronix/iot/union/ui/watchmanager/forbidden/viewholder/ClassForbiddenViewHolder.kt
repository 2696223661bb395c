/*
 * Binds one prohibition time entry to a list row: it shows the time range and the repeat text,
 * sets the switch, and wires the switch and the description area to the caller's callbacks. Each
 * call to setData replaces the row's listeners. A null entry leaves the row exactly as an earlier
 * bind left it.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.mid.app_api.bean.ProhibitionTime
import com.syronix.iot.union.zoomimagelib2.R

/**
 *
 * @Description  上课禁用列表item信息
 */
class ClassForbiddenViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    val descriptionLayout: ConstraintLayout = view.findViewById(R.id.cl_prohibition_desc)
    val dateText: TextView = view.findViewById(R.id.tv_date)
    val timeText: TextView = view.findViewById(R.id.tv_time)
    val enableSwitch: Switch = view.findViewById(R.id.prohibition_time)
    val rootView: View = view


    fun setData(
        time: ProhibitionTime?,
        forbiddenSwitchClick: ((id: Long, enable: Int) -> Unit),
        editForbidden: (time: ProhibitionTime) -> Unit
    ) {
        time?:return
        // Only enable == 1 shows as on. A listener from an earlier bind may still be attached
        // here, so its isPressed check is what keeps this assignment from reaching the callback.
        enableSwitch.isChecked = time.enable == 1
        val startTime = time.startTime
        val endTime = time.endTime
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // For example, "08:00" and "09:30" give "08:00-09:30". If either value is empty, the
            // text from an earlier bind stays.
            timeText.text = "${startTime}-${endTime}"
        }
        val weeks = time.weeks
        // With no weeks the date text is left as it was and both listeners are cleared.
        if (weeks.isNullOrEmpty()) {
            enableSwitch.setOnCheckedChangeListener(null)
            descriptionLayout.setOnClickListener(null)
            return
        }
        if (!TextUtils.isEmpty(time.weeksDisplay)) {
            dateText.text = String.format(rootView.context.getString(R.string.repeat), time.weeksDisplay)
        }
        enableSwitch.setOnCheckedChangeListener { _, checked ->
            if (!enableSwitch.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (!NetworkHelper.isConnected(rootView.context)) {
                // When offline, the switch is flipped back, but the callback below still runs with
                // the value the user chose.
                enableSwitch.isChecked = !checked
            }
            // The callback gets 1 for on and 0 for off, and a null id is passed as 0.
            if (checked) {
                forbiddenSwitchClick(time.id ?: 0L, 1)
            } else {
                forbiddenSwitchClick(time.id ?: 0L, 0)
            }
        }

        // Taps are throttled, and each one hands the whole entry to editForbidden.
        descriptionLayout.setOnClickListener(ThrottledClickListener {
            editForbidden(time)
        })
    }
}
