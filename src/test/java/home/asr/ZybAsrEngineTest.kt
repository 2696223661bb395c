package home.asr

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

/** Without the microphone permission no engine is made, and starting or stopping reports the init failure. */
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
}
