package app.core.lib.common.helper.date

import java.util.Calendar

object CalendarUtils {
    /** A calendar at the start of the given day; month is 0-based as in Calendar. */
    fun createCalendar(year: Int, month: Int, day: Int): Calendar = Calendar.getInstance().apply {
        clear()
        set(year, month, day)
    }
}
