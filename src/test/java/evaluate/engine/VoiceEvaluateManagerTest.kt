package evaluate.engine

import android.Manifest
import app.base.speech.engine.adapter.OnlineEvaluator as V2CloudEvaluator
import com.baidu.homework.base.InitApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import speech.evaluate.util.EvaluateUtils
import voice.evaluate.zyb.config.RecognitionRequestConfig

/** The rules a recording's evaluation rests on: which requests get an engine, and how errors reach the app. */
@RunWith(RobolectricTestRunner::class)
class VoiceEvaluateManagerTest {

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        InitApplication.CONTEXT = app
    }

    private fun recognition(from: String? = "asr") = RecognitionRequestConfig(app).apply {
        setFrom(from)
        operationType = 1
        zybRequestConfig.isSelectV2 = true
    }

    @Test
    fun onlyAPermittedRequestNamingItsSourceGetsAnEngine() {
        assertNull(VoiceEvaluateManager.getInstance().startEvaluate(recognition()))
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        assertNull(VoiceEvaluateManager.getInstance().startEvaluate(recognition(from = "")))
        assertNull(VoiceEvaluateManager.getInstance().startEvaluate(recognition().apply { runCloudEvaluator = false }))

        val engine = VoiceEvaluateManager.getInstance().startEvaluate(recognition()) as EvaluateEngine
        assertEquals(listOf(V2CloudEvaluator::class.java), engine.evaluators.map { it.javaClass })
        assertNotNull(engine.recorder)
        engine.destroy()
    }

    @Test
    fun errorsOfTheV2InterfaceReachTheAppShiftedButTheLowOnesAndThirtyOneStay() {
        val v2 = recognition()
        assertEquals(10017, EvaluateUtils.addErrorOffset(v2, 17))
        assertEquals(10, EvaluateUtils.addErrorOffset(v2, 10))
        assertEquals(31, EvaluateUtils.addErrorOffset(v2, 31))
        val v1 = recognition().apply { zybRequestConfig.isSelectV2 = false }
        assertEquals(17, EvaluateUtils.addErrorOffset(v1, 17))
    }
}
