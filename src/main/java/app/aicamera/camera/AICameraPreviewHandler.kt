package app.aicamera.camera

import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.YuvImage
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.bind.qr.CameraController
import e.z.l.g.u.appcontext.ApplicationHolder
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.atomic.AtomicInteger

/**
 * Drives the AI camera preview: it asks the camera for one frame at a time, reports whether the
 * scene is dark, and when captureState is set to 1 it saves the next frame (cut to cropRect, given
 * as fractions of the frame) as ai_camera_img.jpg in the image directory and calls the result
 * callback.
 */
class AICameraPreviewHandler(private val camera: CameraController) : Handler(Looper.getMainLooper()) {
    /** 0 previewing, 1 a picture is requested, 2 the picture is being saved. */
    val captureState = AtomicInteger(0)
    var cropRect: RectF? = null
    private var resultCallback: (() -> Unit)? = null
    private var lightVisibleCallback: ((Boolean) -> Unit)? = null
    private var stopped = false
    private var lastDark: Boolean? = null

    init {
        camera.startPreview()
        camera.requestOneFrame(this, 1.0)
    }

    fun setResultCallback(callback: () -> Unit) {
        resultCallback = callback
    }

    fun setLightVisibleCallback(callback: (Boolean) -> Unit) {
        lightVisibleCallback = callback
    }

    fun stopPreview() {
        stopped = true
        removeCallbacksAndMessages(null)
        camera.stopPreview()
    }

    override fun handleMessage(msg: Message) {
        if (stopped || msg.what != 0) return
        val data = msg.obj as? ByteArray ?: return
        val width = msg.arg1
        val height = msg.arg2
        val dark = averageLuma(data, width, height) < DARK_LUMA
        if (dark != lastDark) {
            lastDark = dark
            lightVisibleCallback?.invoke(dark)
        }
        if (captureState.compareAndSet(1, 2)) {
            val saved = saveFrame(data, width, height)
            captureState.set(0)
            if (saved) {
                resultCallback?.invoke()
                return
            }
        }
        postDelayed({ if (!stopped) camera.requestOneFrame(this, 1.0) }, FRAME_INTERVAL_MS)
    }

    private fun averageLuma(data: ByteArray, width: Int, height: Int): Int {
        val size = minOf(data.size, width * height)
        if (size <= 0) return 255
        var sum = 0L
        var count = 0
        var i = 0
        while (i < size) {
            sum += data[i].toInt() and 0xff
            count++
            i += 16
        }
        return (sum / count).toInt()
    }

    private fun saveFrame(data: ByteArray, width: Int, height: Int): Boolean {
        val crop = cropRect ?: RectF(0f, 0f, 1f, 1f)
        val rect = Rect(
            (crop.left * width).toInt(), (crop.top * height).toInt(),
            (crop.right * width).toInt(), (crop.bottom * height).toInt()
        )
        if (rect.width() <= 0 || rect.height() <= 0) rect.set(0, 0, width, height)
        val file = File(getImageDir(), IMAGE_NAME)
        return try {
            FileOutputStream(file).use { out ->
                YuvImage(data, ImageFormat.NV21, width, height, null).compressToJpeg(rect, JPEG_QUALITY, out)
            }
        } catch (e: Exception) {
            false
        }
    }

    companion object {
        private const val DARK_LUMA = 40
        private const val FRAME_INTERVAL_MS = 200L
        private const val JPEG_QUALITY = 90
        private const val IMAGE_NAME = "ai_camera_img.jpg"

        /** The directory for the AI camera's pictures and their processed copies. */
        @JvmStatic
        val cacheDir: File
            get() {
                val base = ApplicationHolder.application?.cacheDir ?: File(System.getProperty("java.io.tmpdir") ?: "/tmp")
                return File(base, "ai_camera").apply { mkdirs() }
            }

        @JvmStatic
        val sCacheDir: File
            get() = cacheDir

        @JvmStatic
        fun getImageDir(): String = cacheDir.absolutePath
    }
}
