/*
 * Turns millisecond timestamps and second counts into display strings and answers calendar
 * questions about them, all in the device's default time zone. Most formatters build a new
 * SimpleDateFormat on each call, but formatFull reuses the shared dateTimeFormat. The today,
 * yesterday and this-year checks compare formatted date strings against the current clock, so
 * their results change with the time of the call.
 */
package app.media.storage

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil

object DateUtils {
    val instance get() = this

    val dateTimeFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    /**
     * Minutes are the total count, not minutes within an hour, and seconds are the remainder
     * within a minute: 3725 gives m=62 and s=5, so the result is "62分5秒".
     */
    fun formatDuration(sec: Int): String {
        val h = sec / 3600
        val m = sec / 60
        val s = sec % 3600 % 60
        return String.format("%-1d分%01d秒", m, s)
    }

    fun formatTime(stamp: Long): String {
        return SimpleDateFormat("HH:mm").format(stamp)
    }

    fun formatDate(stamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd").format(stamp)
    }

    fun formatWithPattern(stamp: Long, pattern: String = "MM-dd HH:mm"): String {
        // Zero or negative stamps give an empty string instead of a 1970 date.
        if (stamp <= 0) return ""
        val sdf = SimpleDateFormat(pattern, Locale.CHINA)
        return sdf.format(stamp)
    }

    fun formatMonthDay(stamp: Long): String {
        return SimpleDateFormat("MM-dd").format(stamp)
    }

    fun formatRelativeDay(stamp: Long): String {
        return when {
            isToday(stamp) -> "今天"
            isYesterday(stamp) -> "昨天"
            else -> formatDate(stamp)
        }
    }

    fun getDayMillis(): Long {
        return 1000L * 60L * 60L * 24L
    }

    fun formatRelativeDateTime(stamp: Long): String {
        return when {
            isToday(stamp) -> "今天 ${formatTime(stamp)}"
            // A stamp from yesterday shows only the label, with no time.
            isYesterday(stamp) -> "昨天"
            isThisYear(stamp) -> formatMonthDay(stamp)
            else -> formatDate(stamp)
        }
    }

    /**
     * Rounds a partial interval up, and abs makes the argument order irrelevant: start 0, end
     * 2500, interval 1000 gives ceil(2.5) = 3.
     */
    fun countIntervals(start: Long, end: Long, interval: Int): Int {
        val duration = abs(start - end)
        return ceil(duration * 1.0 / interval).toInt()
    }

    fun formatYear(stamp: Long): String {
        return SimpleDateFormat("yyyy").format(stamp)
    }

    fun isThisYear(stamp: Long): Boolean {
        return formatYear(stamp) == formatYear(System.currentTimeMillis())
    }

    fun isSameDay(s1: Long, s2: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = s1
        val day1 = calendar.get(Calendar.DAY_OF_YEAR)
        val year1 = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = s2
        val day2 = calendar.get(Calendar.DAY_OF_YEAR)
        val year2 = calendar.get(Calendar.YEAR)
        return day1 == day2 && year1 == year2
    }

    fun isToday(stamp: Long): Boolean {
        return formatDate(stamp) == formatDate(System.currentTimeMillis())
    }

    fun isYesterday(stamp: Long): Boolean {
        // Yesterday is the calendar date of now minus 86,400,000 ms, which is the value
        // getDayMillis returns.
        return formatDate(stamp) == formatDate(System.currentTimeMillis() - 86400000)
    }

    fun formatFull(timestamp: Long): String {
        return dateTimeFormat.format(Date(timestamp))
    }
}
