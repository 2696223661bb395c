package com.syronix.iot.union.ui.home.asr.viewmodel

import android.Manifest
import android.os.Looper
import app.base.DeviceInfo2
import com.baidu.homework.base.InitApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import standin.StandInServer
import kotlin.math.PI
import kotlin.math.sin

/** Voice job: a recording goes through the app's evaluation engine to the server stand-in's recognizer and its text shows. */
@RunWith(RobolectricTestRunner::class)
class AITutoringServiceViewModelTest {

    @Test
    fun aRecordingIsRecognizedByTheServerAndItsTextShows() {
        val server = StandInServer.shared()
        server.recognizes("twelve times twelve")
        val app = RuntimeEnvironment.getApplication()
        InitApplication.CONTEXT = app
        DeviceInfo2.setApplication(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // the test's sound: half a second of a 440 Hz tone, 16 kHz mono 16 bit
        val sound = ShortArray(8000) { (8000 * sin(2 * PI * 440 * it / 16000)).toInt().toShort() }
        var read = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, sound.size - read)
                if (n <= 0) { Thread.sleep(20); return 0 }
                sound.copyInto(buffer, offset, read, read + n)
                read += n
                return n
            }
        })
        val uploads = server.speechReceived().size

        val vm = AITutoringServiceViewModel()
        vm.startRecord()
        idleUntil { read == sound.size }
        vm.endRecord()
        idleUntil { vm.resultLiveData.value != null }

        assertEquals("twelve times twelve", vm.resultLiveData.value)
        val mp3 = server.speechReceived().drop(uploads).single()
        assertTrue(mp3.size > 100)
        assertEquals(0xFF, mp3[0].toInt() and 0xFF)
        ShadowAudioRecord.clearSource()
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
