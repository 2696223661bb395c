package app.common.log

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class Logger2Test {

    @Before
    fun clear() = ShadowLog.clear()

    @Test
    fun levelsTagsAndThrowablesReachTheSystemLog() {
        Logger2.error("Upload", "copy failed", IllegalStateException("disk full"))
        Logger2.log("no tag given")

        val upload = ShadowLog.getLogsForTag("Upload").single()
        assertEquals(Log.ERROR, upload.type)
        assertTrue(upload.msg.startsWith("copy failed\n"))
        assertTrue(upload.msg.contains("IllegalStateException: disk full"))
        assertEquals("no tag given", ShadowLog.getLogsForTag(Logger2.DEFAULT_TAG).single().msg)
    }

    @Test
    fun longMessagesAreWrittenInPiecesTheSystemLogKeeps() {
        Logger2.info("Long", "x".repeat(7000))

        val pieces = ShadowLog.getLogsForTag("Long").map { it.msg.length }
        assertEquals(listOf(3000, 3000, 1000), pieces)
    }
}
