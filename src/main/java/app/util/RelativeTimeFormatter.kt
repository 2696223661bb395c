/*
 * Turns an elapsed time in milliseconds into a localized "ago" string, choosing minute, hour or
 * day by inclusive upper bounds. Integer division truncates the counts.
 */
package app.util

import android.content.Context
import com.syronix.iot.union.zoomimagelib2.R

fun formatRelativeTime(context:Context,interval: Long): String {
    // Covers zero and negative intervals too.
    if (interval <= 60 * 1000) {
        return context.getString(R.string.just_now)
    }
    if (interval <= 60 * 60 * 1000) {
        // 150000 ms gives "2" minutes, and exactly 3600000 ms gives "60".
        return String.format(context.getString(R.string.before_minute), (interval / (60*1000)).toString())
    }
    if (interval <= 24 * 60 * 60 * 1000) {
        // 5400000 ms truncates to "1" hour.
        return String.format(context.getString(R.string.before_hour), (interval / (60 * 60 * 1000)).toString())
    }
    // 90000000 ms gives "1" day.
    return String.format(context.getString(R.string.before_day), (interval / (24 * 60 * 60 * 1000)).toString())
}

/** The receiver form of [formatRelativeTime]. */
@JvmName("formatRelativeTimeOf")
fun Context.formatRelativeTime(interval: Long): String = formatRelativeTime(this, interval)

/** The object form of [formatRelativeTime] its callers name. */
object RelativeTimeFormatter {
    fun formatRelativeTime(context: Context, interval: Long): String = app.util.formatRelativeTime(context, interval)
}
