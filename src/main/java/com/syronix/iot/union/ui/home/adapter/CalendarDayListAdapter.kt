/*
 * Shows a one-week strip of day cells plus a trailing marker cell in a RecyclerView and tracks
 * which single day is selected. initWeekDays builds seven Sunday-to-Saturday entries from
 * getWeekDates and adds an eighth marker entry. setDays then flags today and the initial
 * selection, and markDaysWithTask later flags days that have homework counts. The days list is the
 * shared state: click handling changes the isSelect flags in it and redraws everything, while
 * findSelectedDay and getWeekRange read it back. Each CalendarDayViewHolder draws one entry,
 * switching between the narrow marker layout and the day layout.
 */
package com.syronix.iot.union.ui.home.adapter

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.common.log.Logger2
import app.model.SelectableItem
import com.baidu.homework.common.ui.util.ScreenUtil
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkDailyCountListData
import com.syronix.iot.union.zoomimagelib2.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 *日历列表适配器
 */
class CalendarDayListAdapter : RecyclerView.Adapter<CalendarDayListAdapter.CalendarDayViewHolder>() {
    /**
     * Owned by the adapter. setDays replaces the whole list, while clicks and markDaysWithTask
     * change the flags on its entries in place.
     */
    private val days = mutableListOf<CalendarDay>()
    /**
     * Called after every click that passes the bounds check, including clicks on the marker entry,
     * with the clicked view, its position and its entry.
     */
    private var onItemClickListener: ((View, Int, CalendarDay) -> Unit)? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarDayViewHolder {
        val view = android.view.LayoutInflater.from(
            parent.context
        ).inflate(R.layout.item_parent_task_calendar_day, parent, false)
        // The click listener is attached once per holder here rather than in onBindViewHolder, so
        // onDayClick must read the holder's position at click time instead of capturing a
        // bind-time position.
        return CalendarDayViewHolder(view).apply {
            itemView.setOnClickListener {
                onDayClick(this, this@CalendarDayListAdapter, it)
            }
        }
    }

    private fun onDayClick(
        holder: CalendarDayViewHolder,
        adapter: CalendarDayListAdapter,
        it: View
    ) {
        // The position can be -1 while the holder is being removed or just after the data changed,
        // hence the bounds check below.
        val adapterPosition = holder.adapterPosition
        Logger2.info(
            TAG,
            "holder.adapterPosition = $adapterPosition"
        )
        if (adapterPosition < 0 || adapterPosition >= adapter.days.size) {
            Logger2.warn(
                TAG,
                "event=calendar_day_click_ignored, adapterPosition=$adapterPosition, dataSize=${adapter.days.size}"
            )
            return
        }

        val calendarDay = adapter.days[adapterPosition]
        // The marker entry never changes the selection; a click on it is only forwarded to the
        // listener.
        if (!calendarDay.isRightGTSign) {
            // Selecting a new day first clears every flag, so at most one day stays selected.
            // Clicking the day that is already selected skips the clear, and the toggle below
            // deselects it. For example, with index 2 selected, tapping 4 leaves only 4 selected,
            // and tapping 4 again leaves none, so findSelectedDay returns null.
            if (!calendarDay.isSelect) {
                adapter.days.forEach {
                    it.isSelect = false
                }
            }
            calendarDay.isSelect = !calendarDay.isSelect
            // A full redraw is used because the clear may have changed any other cell.
            adapter.notifyDataSetChanged()
        }
        adapter.onItemClickListener?.invoke(it, adapterPosition, calendarDay)
    }

    override fun onBindViewHolder(holder: CalendarDayViewHolder, position: Int) {
        holder.bind(days[position])
    }

    override fun getItemCount(): Int = days.size

    @SuppressLint("NotifyDataSetChanged")
    fun setDays(newData: List<CalendarDay>, selectItemPos: Int) {
        days.clear()
        days.addAll(newData)
        // Today as yyyyMMdd, the same format as the entries' date fields, so plain string equality
        // finds today's cell.
        val currentDate = formatDate()
        days.forEach {
            if(currentDate == it.date) {
                it.isToday = true
            }
        }
        /**
         * 默认选中当前日期
         */
        days.forEachIndexed { index, calendarDay ->
            if(selectItemPos == -1) {
                // Reached only when selectItemPos is -1: today's cell becomes the default
                // selection if the list contains today.
                if (currentDate == calendarDay.date) {
                    calendarDay.isSelect = true
                }
            } else {
                // Any other selectItemPos selects the entry at that index; an index outside the
                // list selects nothing.
                if (index == selectItemPos) {
                    calendarDay.isSelect = true
                }
            }
        }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun markDaysWithTask(taskDates: List<DuxueHomeworkDailyCountListData>?)
    {
        // A day is flagged when some element of taskDates has a date whose string form equals the
        // day's date string. A null taskDates makes the first check null, so nothing is flagged.
        // Days with no match keep their earlier hasTask value, so flags build up across calls
        // until the entries are replaced.
        days.forEach { day ->
            if (taskDates?.indexOfFirst { it.date.toString() == day.date } != null
                && taskDates?.indexOfFirst { it.date.toString() == day.date }!! >= 0
                && taskDates?.indexOfFirst { it.date.toString() == day.date }!! < taskDates.size
            ) {
                day.hasTask = true
            }
        }
        notifyDataSetChanged()
    }

    fun setOnItemClickListener(onItemClickListener: (View, Int, CalendarDay) -> Unit) {
        this.onItemClickListener = onItemClickListener
    }

    /**
    获取指定格式的日期字符串  yyyyMMdd
     @return String
     */
    fun formatDate(strFormat: String = "yyyyMMdd"): String {
        // 创建一个此刻的日期对象
        val calendar = Calendar.getInstance(Locale.CHINA)
        // 格式化日期对象
        return SimpleDateFormat(strFormat, Locale.CHINA).format(calendar.time)
    }

    /**
     * 返回指定格式的一周七天日期 yyyyMMdd
     * @param strFormat String
     * @return MutableList<String>
     */
    fun getWeekDates(strFormat: String = "yyyyMMdd"): List<String> {
        // Starts from the current moment; Locale.CHINA sets both the calendar's week rules and the
        // formatter's locale.
        val calendar = Calendar.getInstance(Locale.CHINA)
        val sdf = SimpleDateFormat(strFormat, Locale.CHINA)
        val dates: MutableList<String> = mutableListOf()

        // 设置日期为一周的开始
        // 获取当前是星期几
        val dayOfWeek = calendar[Calendar.DAY_OF_WEEK]
        // For any day except Sunday, the day of week is set to Monday and then moved back one day,
        // reaching the Sunday before it. Which Monday that is follows the calendar's
        // first-day-of-week setting for its locale. On a Sunday the current date is used as the
        // first date.
        if (dayOfWeek != Calendar.SUNDAY) {
            // 如果不是周日，设置为上周日
            calendar[Calendar.DAY_OF_WEEK] = Calendar.MONDAY
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }

        // 获取一周七天的日期
        for (i in 0..6) {
            // Seven consecutive days from that Sunday, so index 0 is Sunday and index 6 is
            // Saturday, matching the labels in initWeekDays.
            val date = sdf.format(calendar.time)
            dates.add(date)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        return dates
    }

    fun getWeekRange(): Pair<CalendarDay, CalendarDay>? {
        // Needs at least seven entries. With the list built by initWeekDays, it returns the first
        // and last dated days and leaves out the marker at index 7.
        return if (days.size >= 7) {
            Pair(days[0], days[6])
        } else {
            null
        }
    }

    fun findSelectedDay(): CalendarDay? {
        // indexOfFirst returns -1 when no entry is selected, and the check below turns that into
        // null.
        val selectedIndex = days.indexOfFirst {
            it.isSelect
        }
        if (selectedIndex < 0 || selectedIndex >= days.size) {
            return null
        }
        val calendarDay = days[selectedIndex]
        return calendarDay
    }

    fun initWeekDays(selectItemPos: Int) {
        val weekDate = getWeekDates()
        // Builds eight entries: the seven dated days, then a trailing marker that keeps the
        // default date. selectItemPos indexes into this eight-entry list.
        val tempDays = mutableListOf(
            CalendarDay(
                name = "日",
                date = weekDate[0]
            ),
            CalendarDay(
                name = "一",
                date = weekDate[1]
            ),
            CalendarDay(
                name = "二",
                date = weekDate[2]
            ),
            CalendarDay(
                name = "三",
                date = weekDate[3]
            ),
            CalendarDay(
                name = "四",
                date = weekDate[4]
            ),
            CalendarDay(
                name = "五",
                date = weekDate[5]
            ),
            CalendarDay(
                name = "六",
                date = weekDate[6]
            ),
            CalendarDay(
                name = "全",
                isRightGTSign = true
            )

        )
        setDays(tempDays, selectItemPos)
    }

    /**
     * Looks up all child views once per holder. Because holders are reused for both entry kinds,
     * bind must set every visibility and colour on each call.
     */
    class CalendarDayViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvDayName = itemView.findViewById<TextView>(R.id.tv_day_name)
        private val tvDayDate = itemView.findViewById<TextView>(R.id.tv_day_date)
        private val rclCalendarDay = itemView.findViewById<View>(R.id.rcl_calendar_day)
        private val ivHasTaskRedDot = itemView.findViewById<ImageView>(R.id.iv_has_task_red_dot)
        private val gpDayViews = itemView.findViewById<Group>(R.id.gp_day_views)
        private val ivRightGTSign =
            itemView.findViewById<ImageView>(R.id.iv_right_greater_than_sign)

        fun bind(calendarDay: CalendarDay) {
            val root = rclCalendarDay
            // Changes the existing layout params in place to set the cell width: 16dp for the
            // marker, 40dp for a day.
            val paramsRoot = root.layoutParams as ViewGroup.MarginLayoutParams
            if (calendarDay.isRightGTSign) {
                paramsRoot.width = ScreenUtil.dp2px(16f)
                // The marker hides the day texts and the dot and shows only the arrow image on a
                // transparent background.
                gpDayViews.visibility = View.GONE
                ivHasTaskRedDot.visibility = View.GONE
                ivRightGTSign.visibility = View.VISIBLE
                rclCalendarDay.setBackgroundColor(
                    itemView.resources.getColor(
                        R.color.transparent_background
                    )
                )
            } else {
                paramsRoot.width = ScreenUtil.dp2px(40f)
                gpDayViews.visibility = View.VISIBLE
                ivRightGTSign.visibility = View.GONE
                tvDayName.text = calendarDay.name
                // Selected days use white text on the selected background colour; other days use
                // the grey name colour and the dark date colour.
                tvDayName.setTextColor(
                    itemView.resources.getColor(
                        if (calendarDay.isSelect) {
                            com.baidu.netdisk.R.color.white
                        } else {
                            R.color.text_color_A3A3A3
                        }
                    )
                )
                tvDayDate.setTextColor(
                    itemView.resources.getColor(
                        if (calendarDay.isSelect) {
                            com.baidu.netdisk.R.color.white
                        } else {
                            R.color.text_color_141414
                        }
                    )
                )
                // Today's cell shows a fixed label instead of its MM.dd date.
                tvDayDate.text =
                if (calendarDay.isToday) {
                    "今"
                } else { formatMonthDay(calendarDay.date) }

                rclCalendarDay.setBackgroundColor(
                    itemView.resources.getColor(
                        if (calendarDay.isSelect)
                            R.color.button_background_color_test
                        else
                            com.baidu.netdisk.R.color.white
                    )
                )
                // On a selected cell the dot switches to the white drawable, so it stays visible
                // on the coloured background.
                ivHasTaskRedDot.setImageDrawable(
                    if (calendarDay.isSelect) {
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_parent_task_white_dot)
                } else {
                    ContextCompat.getDrawable(itemView.context, R.drawable.ic_parent_task_red_dot)
                }
                )

                // INVISIBLE rather than GONE keeps the dot's space reserved in cells without
                // tasks.
                ivHasTaskRedDot.visibility =
                    if (calendarDay.hasTask) View.VISIBLE else View.INVISIBLE
            }
        }

        //定义格式化函数
        fun formatMonthDay(dateStr: String): String {
            // Takes characters 4–5 as the month and 6–7 as the day, so a yyyyMMdd string becomes
            // MM.dd. Any other length is logged and shown as an empty label.
            return if (dateStr.length == 8) {
                val month = dateStr.substring(4, 6)
                val day = dateStr.substring(6, 8)
                "$month.$day"
            } else {
                Logger2.error(TAG, "invalid dateStr:$dateStr")
                ""
            }
        }
    }

    companion object {
        const val TAG = "CalendarDayListAdapter"
    }

    /**
     * isSelect comes from SelectableItem. date must be yyyyMMdd for today matching, task matching
     * and formatMonthDay to work, and isRightGTSign marks the trailing marker entry.
     */
    data class CalendarDay(
        val name: String,//天
        val date: String = "",//年月日    yyyyMMdd
        var hasTask: Boolean = false,
        var hasConcentrationReport: Boolean = true,
        var isToday: Boolean = false,
        var isRightGTSign: Boolean = false
    ) : SelectableItem()
}
