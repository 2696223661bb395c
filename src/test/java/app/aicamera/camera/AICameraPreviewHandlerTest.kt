package app.aicamera.camera

import android.graphics.RectF
import android.hardware.Camera
import android.os.Looper
import app.bind.qr.CameraController
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The AI camera takes its picture from the preview frames, as AICameraActivity drives it. */
@RunWith(RobolectricTestRunner::class)
class AICameraPreviewHandlerTest {
    private val controller = CameraController().apply { open() }
    private val size: Camera.Size = controller.camera.parameters.previewSize

    private fun frame(luma: Int) = ByteArray(size.width * size.height * 3 / 2) { luma.toByte() }

    private fun deliver(bytes: ByteArray) {
        shadowOf(controller.camera).invokePreviewCallback(bytes)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRequestedPictureIsSavedFromTheNextFrameAndReported() {
        val handler = AICameraPreviewHandler(controller)
        var saved = 0
        handler.setResultCallback { saved++ }
        handler.cropRect = RectF(0f, 0f, 1f, 0.5f)
        val picture = File(AICameraPreviewHandler.getImageDir(), "ai_camera_img.jpg").apply { delete() }

        deliver(frame(120))
        assertEquals(0, saved)

        handler.captureState.set(1)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        deliver(frame(120))

        assertEquals(1, saved)
        assertTrue(picture.exists())
        assertEquals(0, handler.captureState.get())
    }

    @Test
    fun darknessIsReportedOnlyWhenItChanges() {
        val handler = AICameraPreviewHandler(controller)
        val reports = mutableListOf<Boolean>()
        handler.setLightVisibleCallback { reports += it }

        deliver(frame(10))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        deliver(frame(12))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        deliver(frame(200))

        assertEquals(listOf(true, false), reports)
    }
}
