/*
 * Binds a list of WeekTotalTime entries to rows that show a formatted time, the weekdays it
 * covers, an enable switch and two tap targets for editing. The owner replaces the data through
 * setData and registers callbacks and a time formatter with the setters. onBindViewHolder passes
 * the item, its position and the callbacks stored at that moment into the holder's bind, which
 * wires the clicks. Callbacks are captured at bind time, so set them before setData, or rows
 * already drawn keep the old ones until they are rebound.
 */
package com.syronix.iot.union.ui.machine.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import com.syronix.iot.union.mid.app_api.bean.WeekTotalTime
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R

class MachineEachDayTotalTimeAdapter : RecyclerView.Adapter<MachineEachDayTotalTimeAdapter.EachDayTotalTimeViewHolder>() {

    class EachDayTotalTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val timeText: TextView = itemView.findViewById(R.id.tv_each_day_total_time)
        val weeksText: TextView = itemView.findViewById(R.id.tv_which_days_of_week)
        val enableSwitch: CustomWidthSwitch = itemView.findViewById(R.id.sw_each_day_total_time)
        val toSetText: TextView = itemView.findViewById(R.id.tv_to_set)
        val arrowIcon: ImageView = itemView.findViewById(R.id.iv_arrow_to_set)

        /**
         * Turns weekday numbers into a label. A set holding exactly 1 to 7 gives the every-day
         * label. Otherwise duplicates and numbers outside 1..7 are dropped, and the rest are
         * sorted, mapped to day names and joined with the enumeration comma. For example, [3, 1,
         * 3, 9] becomes [1, 3], which gives the Monday and Wednesday names; an empty or
         * all-invalid list gives an empty string.
         */
        private fun formatWeeks(list: List<Int>): String {
            val weeksSet = list.toSet()
            if (weeksSet.size == 7 && weeksSet.all { it in 1..7 }) {
                return "每天"
            }
            val otherWeeks = weeksSet.toList().filter { it in 1..7 }.sorted()
            val dayNames = mapOf(
                1 to "周一",
                2 to "周二",
                3 to "周三",
                4 to "周四",
                5 to "周五",
                6 to "周六",
                7 to "周日"
            )
            val dayNamesList = otherWeeks.mapNotNull { dayNames[it] }

            return when {
                dayNamesList.isEmpty() -> ""
                dayNamesList.size == 1 -> dayNamesList[0]
                else -> dayNamesList.joinToString("、")
            }
        }

        /**
         * Both edit targets go through here, so the text and the arrow log and report the same
         * item; with a null listener a tap only logs.
         */
        private fun dispatchEdit(
            listener: ((view: View, pos: Int, totalTime: WeekTotalTime) -> Unit)?,
            view: View,
            pos: Int,
            totalTime: WeekTotalTime
        ) {
            Logger2.print("MachineEachDayTotalTimeAdapter", "to edit each day total time")
            listener?.invoke(view, pos, totalTime)
        }

        fun bind(
            totalTime: WeekTotalTime,
            pos: Int,
            listener: ((view: View, pos: Int, totalTime: WeekTotalTime) -> Unit)?,
            switchListener: ((view: View, pos: Int, isOnOrOff: Int) -> Unit)?,
            timeFormatter: ((timeStr: String) -> String)?
        ) {
            // With no formatter set, the ?. call yields null, which leaves the time text empty.
            timeText.text = timeFormatter?.invoke(totalTime.time)
            weeksText.text = formatWeeks(totalTime.weeks)
            // Only a limitEnable of exactly 1 shows as on; any other value shows as off.
            enableSwitch.isChecked = totalTime.limitEnable == 1
            enableSwitch.setOnClickListener {
                Logger2.print("MachineEachDayTotalTimeAdapter", "switch each day total time")
                // isOnOrOff is the check state as read inside the handler. The state is then
                // inverted before switchListener runs, so what the switch ends up showing depends
                // on the caller rebinding the row with new data. pos is the position from bind
                // time.
                val isOnOrOff = if (enableSwitch.isChecked) 1 else 0
                enableSwitch.isChecked = !enableSwitch.isChecked
                switchListener?.invoke(enableSwitch, pos, isOnOrOff)
            }
            toSetText.setOnClickListener {
                dispatchEdit(listener, toSetText, pos, totalTime)
            }
            arrowIcon.setOnClickListener {
                dispatchEdit(listener, arrowIcon, pos, totalTime)
            }
        }

    }

    private val weekTotalTimes: MutableList<WeekTotalTime> = mutableListOf()
    private var onTimeClickListener: ((view: View, pos: Int, totalTime: WeekTotalTime) -> Unit)? = null
    private var onSwitchListener: ((view: View, pos: Int, isOnOrOff: Int) -> Unit)? = null
    private var timeFormatter: ((timeStr: String) -> String)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EachDayTotalTimeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_each_day_total_time, parent, false)
        return EachDayTotalTimeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return weekTotalTimes.size
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * show until setData runs again; every row is then redrawn and rebound.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setData(data: List<WeekTotalTime>) {
        weekTotalTimes.clear()
        weekTotalTimes.addAll(data)
        notifyDataSetChanged()
    }

    fun setOnTimeClickListener(listener: (view: View, pos: Int, totalTime: WeekTotalTime) -> Unit) {
        this.onTimeClickListener = listener
    }

    fun setOnSwitchListener(listener: (View, Int, Int) -> Unit) {
        this.onSwitchListener = listener
    }

    override fun onBindViewHolder(holder: EachDayTotalTimeViewHolder, position: Int) {
        holder.bind(
            weekTotalTimes[position],
            position,
            onTimeClickListener,
            onSwitchListener,
            timeFormatter
        )
    }

    fun setTimeFormatter(timeFormatter: ((timeStr: String) -> String)?) {
        this.timeFormatter = timeFormatter
    }

    fun reset() {

    }
}
