package app.aicamera.camera

import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.bind.qr.CameraController
import app.common.log.Logger2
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
            val bitmap = Bitmap.createBitmap(nv21ToArgb(data, width, height, rect), rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
            FileOutputStream(file).use { out -> bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) }
        } catch (e: Exception) {
            Logger2.e("AICameraPreviewHandler", "saving the picture failed", e)
            false
        }
    }

    /** The ARGB pixels of rect in an NV21 frame (BT.601 conversion). */
    private fun nv21ToArgb(data: ByteArray, width: Int, height: Int, rect: Rect): IntArray {
        val out = IntArray(rect.width() * rect.height())
        var i = 0
        for (y in rect.top until rect.bottom) {
            val uvRow = width * height + (y shr 1) * width
            for (x in rect.left until rect.right) {
                val luma = (data[y * width + x].toInt() and 0xff) - 16
                val uvIndex = uvRow + (x and 1.inv())
                val v = (data.getOrElse(uvIndex) { 128.toByte() }.toInt() and 0xff) - 128
                val u = (data.getOrElse(uvIndex + 1) { 128.toByte() }.toInt() and 0xff) - 128
                val c = 1192 * maxOf(luma, 0)
                val r = ((c + 1634 * v) shr 10).coerceIn(0, 255)
                val g = ((c - 833 * v - 400 * u) shr 10).coerceIn(0, 255)
                val b = ((c + 2066 * u) shr 10).coerceIn(0, 255)
                out[i++] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
            }
        }
        return out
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

        /** Writes a processed picture (Base64, as the server sends it) to the picture directory; false when it cannot. */
        @JvmStatic
        fun base64ToFile(base64String: String, fileName: String): Boolean = runCatching {
            File(cacheDir, fileName).writeBytes(android.util.Base64.decode(base64String.substringAfter("base64,"), android.util.Base64.DEFAULT))
        }.isSuccess
    }
}
