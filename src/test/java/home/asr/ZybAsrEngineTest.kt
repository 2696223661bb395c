package home.asr

import android.Manifest
import android.os.Looper
import app.base.DeviceInfo2
import com.baidu.homework.base.InitApplication
import com.syronix.iot.union.ui.home.asr.AsrCallBack
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord

/** The ASR engine's error paths: no engine without the microphone permission, and an unreachable recognizer's connection error. */
@RunWith(RobolectricTestRunner::class)
class ZybAsrEngineTest {

    @Test
    fun withoutTheMicrophoneStartAndStopReportTheInitFailure() {
        val app = RuntimeEnvironment.getApplication()
        InitApplication.CONTEXT = app
        DeviceInfo2.setApplication(app)
        val errors = mutableListOf<Pair<Int, String>>()
        val engine = ZybAsrEngine()
        engine.init(app)
        engine.setCallBack(object : AsrCallBack {
            override fun onRecordStart() {}
            override fun onRecordEnd() {}
            override fun onRecordVolume(volume: Int) {}
            override fun onAsrResult(asrContent: String, isFinal: Boolean) {}
            override fun onError(errorCode: Int, errorMsg: String) { errors += errorCode to errorMsg }
        })

        assertFalse(engine.isInitSuccess())
        engine.start()
        engine.stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(-1000 to "ASR初始化失败", -1000 to "ASR初始化失败"), errors)
        assertFalse(engine.isStarted())
    }

    @Test
    fun anUnreachableRecognizerReachesTheAppAsTheConnectionError() {
        val app = RuntimeEnvironment.getApplication()
        InitApplication.CONTEXT = app
        DeviceInfo2.setApplication(app)
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(buffer: ShortArray, offset: Int, size: Int, blocking: Boolean): Int {
                Thread.sleep(20)
                return size
            }
        })
        val before = System.getProperty("iot.speech.recognition.url")
        System.setProperty("iot.speech.recognition.url", "http://127.0.0.1:9/asr/cn/audioSearch/v2/dynamic/recognize")
        val errors = mutableListOf<Int>()
        val engine = ZybAsrEngine()
        try {
            engine.init(app)
            engine.setCallBack(object : AsrCallBack {
                override fun onRecordStart() {}
                override fun onRecordEnd() {}
                override fun onRecordVolume(volume: Int) {}
                override fun onAsrResult(asrContent: String, isFinal: Boolean) {}
                override fun onError(errorCode: Int, errorMsg: String) { errors += errorCode }
            })
            engine.start()
            val deadline = System.currentTimeMillis() + 15_000
            while (errors.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals(10016, errors.firstOrNull())
        } finally {
            engine.release()
            ShadowAudioRecord.clearSource()
            if (before == null) System.clearProperty("iot.speech.recognition.url") else System.setProperty("iot.speech.recognition.url", before)
        }
    }
}
