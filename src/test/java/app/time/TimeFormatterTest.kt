package app.time

import app.common.NumberFormatter
import org.junit.Assert.assertEquals
import org.junit.Test

class TimeFormatterTest {

    @Test
    fun durationsAreFormattedWithoutWrappingHours() {
        assertEquals("25:00", TimeFormatter.formatClockDuration(90_000_000))
        assertEquals("00:00", TimeFormatter.formatClockDuration(null))
        assertEquals("1天1小时1分钟", TimeFormatter.formatDurationDhm(90_060))
        assertEquals("", TimeFormatter.formatDurationDhm(0))
        assertEquals("2:30", TimeFormatter.normalizeDurationText("2小时30分钟"))
    }

    @Test
    fun countsAndChineseNumerals() {
        assertEquals("999", NumberFormatter.formatCount(999))
        assertEquals("1K", NumberFormatter.formatCount(1999))
        assertEquals("一百零五", NumberFormatter.toChineseNumber(105))
        assertEquals("一万", NumberFormatter.toChineseNumber(10000))
        assertEquals("负一十二", NumberFormatter.toChineseNumber(-12))
    }
}
