/*
 * Shows the seven days of the week as a list in which each tap turns a day's selection on or off.
 * selectDays builds a new list of seven days and marks the requested ids, then hands it to
 * replaceDays, which swaps the contents of the shared days list. Taps are handled in
 * onCreateViewHolder: each one flips isSelect on the shared list, redraws every row and then calls
 * onItemClickListener. getSelectedDayIds reads the chosen ids back from that same list.
 */
package com.syronix.iot.union.ui.dialog.adapter

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.model.SelectableItem
import com.syronix.iot.union.zoomimagelib2.R

class DayOfWeekListAdapter : RecyclerView.Adapter<DayOfWeekListAdapter.DayOfWeekViewHolder>() {
    /**
     * The items here are changed in place by the click handler, so bind always reads the current
     * isSelect when a row is redrawn.
     */
    private val days = mutableListOf<WeekDay>()
    /**
     * Called after the toggle and the redraw, so the listener receives the day in its new state.
     */
    var onItemClickListener: ((view: View, position: Int, weekDay: WeekDay) -> Unit)? = null

    class DayOfWeekViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val dayName: TextView = itemView.findViewById(R.id.tv_day_name)
        private val dayContainer = itemView.findViewById<View>(R.id.rcl_day_of_week)

        /**
         * Both branches set the text colour, the typeface and the background, because a recycled
         * holder may still show another day's styling.
         */
        fun bind(day: WeekDay) {
            dayName.text = day.name
            dayName.setTextColor(itemView.resources.getColor(if (day.isSelect) com.baidu.netdisk.R.color.white else R.color.text_color_141414))
            if (day.isSelect) {
                dayName.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayName.typeface = Typeface.DEFAULT
            }
            dayContainer.setBackgroundColor(itemView.resources.getColor(if (day.isSelect) R.color.tab_color_FF5E10 else R.color.bg_color_F8F6F7))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayOfWeekViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_day_of_week, parent, false)
        val holder = DayOfWeekViewHolder(view)

        // The listener is attached once, when the holder is created, so the position has to be
        // read from the holder at each click and not captured here.
        view.setOnClickListener {
            Logger2.debug("DayOfWeekListAdapter", "holder.adapterPosition = ${holder.adapterPosition}")
            val postion = holder.adapterPosition
            // No position while the list is still being laid out again
            if (postion == RecyclerView.NO_POSITION) return@setOnClickListener
            days[postion].isSelect = !days[postion].isSelect
            // Every row is redrawn, not just the row that was tapped.
            notifyDataSetChanged()
            onItemClickListener?.invoke(it, postion, days[postion])
        }
        return holder
    }

    override fun getItemCount(): Int = days.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceDays(list: List<WeekDay>) {
        days.clear()
        days.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Returns the ids in list order, so after selectDays(listOf(3, 1)) the result is [1, 3].
     */
    fun getSelectedDayIds() = days.filter { it.isSelect }.map { it.id }

    override fun onBindViewHolder(holder: DayOfWeekViewHolder, position: Int) {
        holder.bind(days[position])
    }

    // Day ids run from 1 to 7; ids outside that range are only logged
    fun selectDays(list: List<Int>?) {
        // A fresh list is built on every call, so any earlier selections are dropped.
        val initDays = mutableListOf(
            WeekDay(1, "一"),
            WeekDay(2, "二"),
            WeekDay(3, "三"),
            WeekDay(4, "四"),
            WeekDay(5, "五"),
            WeekDay(6, "六"),
            WeekDay(7, "日"),
        )
        // A null list gives seven unselected days, and a repeated id simply sets true again.
        list?.forEach {
            if (it in 1..initDays.size) {
                // Day id 1 maps to index 0 and id 7 to index 6.
                initDays[it - 1].isSelect = true
            } else {
                Logger2.warn("DayOfWeekListAdapter", "dayId is invalid $it")
            }
        }
        replaceDays(initDays)
    }

    data class WeekDay(val id: Int, val name: String) :
        SelectableItem()
}
