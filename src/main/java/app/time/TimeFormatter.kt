/*
 * Turns epoch-millisecond timestamps into date strings and second, minute or millisecond counts
 * into Chinese duration text, all as stateless functions on one object. Durations come in
 * different units per function (milliseconds in formatClockDuration and parseDurationMillis,
 * minutes in the part formatters, seconds elsewhere), so callers must match units. The relative
 * formatters check isToday, then isYesterday, then isThisYear, and fall back to a full or
 * caller-given pattern. Patterns without an explicit locale use the JVM default locale, and all
 * formatting uses the default time zone.
 */
package app.time

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil

/**
 * 统一的时间格式化出口。
 */
object TimeFormatter {

    /**
     * One shared instance, used only by formatFullDateTime; the other functions build a new
     * formatter per call.
     */
    val fullDateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss") // 完整日期格式

    fun formatCompactDateTime(timestamp: Long): String {
        return SimpleDateFormat("yyyyMMddHHmmss").format(timestamp)
    }

    fun formatCompactDate(timestamp: Long): String {
        return SimpleDateFormat("yyyyMMdd").format(timestamp)
    }

    /**
     * Example: "30分钟" becomes "0小时30分钟", then "0:30"; "2小时" becomes "2:" and then "2:0"; "1小时30分钟"
     * becomes "1:30".
     */
    fun normalizeDurationText(total: String): String {
        val text = if (total.contains("分钟") && !total.contains("小时")) "0小时$total" else total
        return text
            .replace("小时", ":")
            .replace("分钟", "")
            .let { if (it.endsWith(":")) it + "0" else it }
    }

    /**
     * Input is milliseconds; null gives "00:00". Example: 5,400,000 gives hour 1 and minute 30, so
     * "01:30". Leftover seconds are dropped.
     */
    fun formatClockDuration(ticktime: Long?): String {
        val hour = ticktime?.div(60 * 60 * 1000) ?: 0
        val minute = ((ticktime ?: 0) - (hour * 60 * 60 * 1000)) / (60 * 1000)
        val hh = if (hour < 10) "0$hour" else hour.toString()
        val mm = if (minute < 10) "0$minute" else minute.toString()
        return "$hh:$mm"
    }

    /**
     * Input is seconds; leftover seconds are dropped and zero parts are omitted, so 0 or null
     * gives "". Example: 90061 gives day 1, remainder 3661, so "1天1小时1分钟".
     */
    fun formatDurationDhm(ticktime: Long?): String {
        var t = ticktime ?: 0
        val day = t / (24 * 3600)
        t -= day * (24 * 3600)
        val hour = t / 3600
        val minute = (t - 3600 * hour) / 60
        val dayText = if (day > 0) "${day}天" else ""
        val hourText = if (hour > 0) "${hour}小时" else ""
        val minuteText = if (minute > 0) "${minute}分钟" else ""
        return "$dayText$hourText$minuteText"
    }

    fun divideAbsDiff(begin: Long, end: Long, divisor: Int): Long {
        val diff = abs(end - begin)
        return divideBy(diff, divisor)
    }

    /**
     * Rounds up. Example: begin 0, end 25, divisor 10 gives 2.5, so 3.
     */
    fun ceilAbsDiffCount(begin: Long, end: Long, divisor: Int): Int {
        val diff = abs(end - begin).toDouble()
        val count = Math.ceil(diff * 1.0 / divisor)
        return count.toInt()
    }

    fun getWeekdayName(): String {
        val calendar = Calendar.getInstance()
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so index - 1 matches the array order.
        val index = calendar.get(Calendar.DAY_OF_WEEK)
        val weekdays = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
        val safeIndex = index - 1
        return weekdays[if (safeIndex < 0) 0 else safeIndex]
    }

    /**
     * Remaps Calendar's Sunday-first numbering to Monday = "1" through Sunday = "7".
     */
    fun getWeekdayIndex(): String {
        val calendar = Calendar.getInstance()
        return when (calendar.get(Calendar.DAY_OF_WEEK)) {
            Calendar.MONDAY -> "1"
            Calendar.TUESDAY -> "2"
            Calendar.WEDNESDAY -> "3"
            Calendar.THURSDAY -> "4"
            Calendar.FRIDAY -> "5"
            Calendar.SATURDAY -> "6"
            Calendar.SUNDAY -> "7"
            else -> "0"
        }
    }

    fun formatYear(timestamp: Long): String {
        return SimpleDateFormat("yyyy").format(timestamp)
    }

    fun isThisYear(timestamp: Long): Boolean {
        return formatYear(timestamp) == formatYear(System.currentTimeMillis())
    }

    /**
     * Compares year and day-of-year in the default time zone, so two instants 24 hours apart can
     * still match across a DST shift.
     */
    fun isSameDay(timeA: Long, timeB: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeA
        val dayA = calendar.get(Calendar.DAY_OF_YEAR)
        val yearA = calendar.get(Calendar.YEAR)
        calendar.timeInMillis = timeB
        val dayB = calendar.get(Calendar.DAY_OF_YEAR)
        val yearB = calendar.get(Calendar.YEAR)
        return dayA == dayB && yearA == yearB
    }

    fun isToday(timestamp: Long): Boolean {
        return formatDate(timestamp) == formatDate(System.currentTimeMillis())
    }

    /**
     * Subtracts exactly 24 hours from now and compares the yyyy-MM-dd strings.
     */
    fun isYesterday(timestamp: Long): Boolean {
        val oneDayMillis = getDayMillis()
        return formatDate(timestamp) == formatDate(System.currentTimeMillis() - oneDayMillis)
    }

    fun formatFullDateTime(time: Long): String {
        return fullDateFormat.format(Date(time))
    }

    fun divideBy(dividend: Long, divisor: Int): Long {
        return dividend / divisor
    }

    fun getDayMillis(): Long {
        return 24 * 3600 * 1000
    }

    /**
     * Rounds seconds up to whole minutes with a 10-minute floor. Up to 60 minutes it rounds up to
     * a multiple of 10; above that, to a whole hour. It returns seconds. Example: 1500 gives 25,
     * so 30 and 1800; 3700 gives 62, so 120 and 7200.
     */
    fun roundDurationToMinutes(durationSeconds: Int): Int {
        var target = ceil(durationSeconds / 60F).toInt()
        if (target < 10) target = 10
        target = when {
            target > 60 -> if (target % 60 == 0) target else (target / 60 * 60 + 60)
            target % 10 == 0 -> target
            else -> (target / 10 * 10 + 10)
        }
        return target * 60
    }

    fun formatStampCn(timestamp: Long, pattern: String = "HH:mm"): String {
        if (timestamp <= 0) return ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(timestamp)
    }

    fun formatSecondsDuration(seconds: Int): String {
        // Non-positive input shows as one second.
        if (seconds <= 0) {
            return "1秒"
        }
        // Exact minute and exact hour keep the smaller unit instead of "1分钟" or "1小时".
        if (seconds == 60){
            return "60秒"
        }
        if (seconds == 60*60){
            return "60分钟"
        }

        // Example: 3661 gives 1 hour, 1 minute and 1 second, so "1小时1分钟1秒".
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val remainingSeconds = seconds % 60

        return buildString {
            if (hours > 0) append("${hours}小时")
            if (minutes > 0) append("${minutes}分钟")
            if (remainingSeconds > 0) append("${remainingSeconds}秒")
        }
    }

    /**
     * In the positive branch the local second shadows the parameter. Leftover seconds round the
     * minute up. Example: 3661 gives "1小时2分钟"; 3599 gives 59+1 = 60 minutes, so the builder is
     * cleared and "1小时" is written; 30 gives "1分钟".
     */
    fun formatDurationHoursMinutes(total: Int,second:Int): String {
        if (total > 0) {
            val hour = total / 3600
            var minute = (total % 3600) / 60
            val second = total % 60
            val sb = StringBuilder()
            if (hour > 0) sb.append("${hour}小时")
            if (minute > 0) {
                if (second > 0) minute++
                if (minute >= 60) {
                    sb.clear()
                    sb.append("${hour + 1}小时")
                } else {
                    sb.append("${minute}分钟")
                }
            } else if (second > 0) {
                sb.append("1分钟")
            }
            return sb.toString()
        } else {
            //不足一分钟
            return if (second / 60 > 60) "0小时" else "0分钟"
        }
    }

    /**
     * Total is minutes, and the unit is preceded by a space. Example: 125 gives "2 小时", and
     * formatMinutesPart(125) gives "5 分钟".
     */
    fun formatHoursPart(total: Long): String {
        var hour = ""
        if (total > 0) {
            hour = (total / 60).takeIf { it > 0 }?.let { "$it 小时" } ?: ""
        }
        return hour
    }

    fun formatMinutesPart(total: Long): String {
        var minute = ""
        if (total > 0) {
            minute = (total % 60).takeIf { it > 0 }?.let { "$it 分钟" } ?: ""
        }
        return minute
    }

    fun formatStampPattern(timestamp: Long, pattern: String = "MM-dd HH:mm"): String {
        if (timestamp <= 0) return ""
        return SimpleDateFormat(pattern, Locale.CHINA).format(timestamp)
    }

    /**
     * The branch is picked by second, but the shown value comes from total. Example: total 5400
     * with second 5400 is not a whole hour, so "1.5小时". String.format uses the default locale for
     * the decimal mark.
     */
    fun formatDurationSmart(total: Int, second: Int): String {
        return if (second / 60 < 60) {
            "${total / 60}分钟"
        } else if (total % 3600 == 0) {
            "${total / 3600}小时"
        } else {
            String.format("%.1f小时", total / 3600F)
        }
    }


    fun formatHoursAndMinutes(time: Long?): String {
        if (time == null) {
            return ""
        }
        if (time > 0) {
            // Exactly one hour shows as "60分钟". Positive values under 60 seconds return "".
            if (time == 60 * 60L) {
                return "60分钟"
            }
            val hour = time / 3600
            val minute = (time % 3600) / 60
            val second = time % 60
            val sb = StringBuilder()
            if (hour > 0) {
                sb.append("${hour}小时")
            }
            if (minute > 0) {
                sb.append("${minute}分钟")
            }
            sb.toString()
            return sb.toString()
        } else {
            //不足一分钟
            return "0分钟"
        }
    }

    fun formatMinutesOnly(time: Long?): String {
        if (time == null) {
            return ""
        }
        // Positive values under 60 return "", but zero and negative values return "0".
        if (time > 0) {
            val minute = (time / 60)
            val sb = StringBuilder()
            if (minute > 0) {
                sb.append("${minute}分钟")
            }
            sb.toString()
            return sb.toString()
        } else {
            return "0"
        }
    }

    fun formatDate(timestamp: Long): String {
        return SimpleDateFormat("yyyy-MM-dd").format(timestamp)
    }

    fun formatWithCustomPattern(timestamp: Long, pattern: String): String {
        return SimpleDateFormat(pattern, Locale.CHINA).format(timestamp)
    }

    fun formatMonth(timestamp: Long): String {
        return SimpleDateFormat("MM").format(timestamp)
    }

    fun formatMonthDay(timestamp: Long): String {
        return SimpleDateFormat("MM-dd").format(timestamp)
    }

    fun formatMonthDotDay(timestamp: Long): String {
        return SimpleDateFormat("MM.dd").format(timestamp)
    }

    fun formatDayOfMonth(timestamp: Long): String {
        return SimpleDateFormat("dd").format(timestamp)
    }

    /**
     * m is total minutes with no hour carry. Example: 125 gives "2分5秒"; 3725 gives "62分5秒".
     */
    fun formatMinutesSeconds(seconds: Int): String {
        val h = seconds / 3600
        val m = seconds / 60
        val s = seconds % 3600 % 60
        return String.format("%-1d分%01d秒", m, s)
    }

    fun formatHourMinuteStamp(timestamp: Long): String {
        return SimpleDateFormat("HH:mm").format(timestamp)
    }

    /**
     * Reads "H:mm" or a bare hour count into milliseconds. Example: "1:30" gives 5,400,000. A
     * non-numeric part throws NumberFormatException.
     */
    fun parseDurationMillis(time: String): Long {
        val parts = time.split(":")
        return if (parts.size > 1) {
            parts[0].toLong() * 60 * 60 * 1000 + parts[1].toLong() * 60 * 1000
        } else if (parts.isNotEmpty()) {
            parts[0].toLong() * 60 * 60 * 1000
        } else {
            0
        }
    }

    /**
     * preYear and curYear are SimpleDateFormat patterns, used for older dates and this year's
     * dates respectively.
     */
    fun formatRelativeDateTime(timestamp: Long, preYear: String, curYear: String): String {
        val time = formatHourMinuteStamp(timestamp)
        return when {
            isToday(timestamp) -> "今天 $time"
            isYesterday(timestamp) -> "昨天 $time"
            isThisYear(timestamp) -> formatWithCustomPattern(timestamp, curYear)
            else -> formatWithCustomPattern(timestamp, preYear)
        }
    }

    fun formatRelativeDate(timestamp: Long): String {
        return when {
            isToday(timestamp) -> "今天"
            isYesterday(timestamp) -> "昨天"
            else -> formatDate(timestamp)
        }
    }

    /**
     * Only this year's dates use format; older ones fall back to yyyy-MM-dd.
     */
    fun formatRelativeWithPattern(timestamp: Long, format: String): String {
        return when {
            isToday(timestamp) -> "今天"
            isYesterday(timestamp) -> "昨天"
            isThisYear(timestamp) -> formatWithCustomPattern(timestamp, format)
            else -> formatDate(timestamp)
        }
    }

    fun formatRelativeShortTime(timestamp: Long): String {
        return when {
            isToday(timestamp) -> "今天 ${formatHourMinuteStamp(timestamp)}"
            isYesterday(timestamp) -> "昨天"
            isThisYear(timestamp) -> formatMonthDay(timestamp)
            else -> formatDate(timestamp)
        }
    }

    fun formatRelativeDotDate(timestamp: Long): String {
        return when {
            // Today and yesterday keep the month.day suffix after the label.
            isToday(timestamp) -> "今天 ${formatMonth(timestamp)}.${formatDayOfMonth(timestamp)}"
            isYesterday(timestamp) -> "昨天 ${formatMonth(timestamp)}.${formatDayOfMonth(timestamp)}"
            isThisYear(timestamp) -> "${formatMonth(timestamp)}.${formatDayOfMonth(timestamp)}"
            else -> formatWithCustomPattern(timestamp, "yyyy.MM.dd")
        }
    }
}
