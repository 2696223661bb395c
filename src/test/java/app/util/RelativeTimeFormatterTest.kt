package app.util

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** "How long ago" texts: inclusive minute, hour and day boundaries, truncated counts. */
@RunWith(RobolectricTestRunner::class)
class RelativeTimeFormatterTest {
    private val context = RuntimeEnvironment.getApplication()
    private fun ago(ms: Long) = RelativeTimeFormatter.formatRelativeTime(context, ms)

    @Test
    fun boundariesAreInclusiveAndCountsTruncate() {
        assertEquals("刚刚", ago(-5))
        assertEquals("刚刚", ago(60_000))
        assertEquals("1分钟前", ago(119_000))
        assertEquals("60分钟前", ago(3_600_000))
        assertEquals("1小时前", ago(3_600_001))
        assertEquals("24小时前", ago(86_400_000))
        assertEquals("1天前", ago(86_400_001))
        assertEquals("3天前", ago(3 * 86_400_000L + 5))
    }

    @Test
    fun listsJoinWithCommas() {
        assertEquals("1,3,5", ListJoiner.join(listOf(1, 3, 5)))
        assertEquals("", ListJoiner.join(null))
    }
}
