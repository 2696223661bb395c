package app.bind.qr

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.qrcode.QRCodeMultiReader
import com.google.zxing.qrcode.QRCodeReader
import com.huawei.hms.ml.scan.HmsScan

/**
 * Asks the camera for one preview frame at a time (NV21, width and height in the message) and decodes it as a QR
 * code: a code found goes to the result listener and ends the scan; otherwise the frame's mean brightness says
 * whether the light is weak, and the next frame is asked for.
 */
class ScanHandler(private val camera: CameraController) : Handler(Looper.getMainLooper()) {

    private var resultListener: ((Array<HmsScan?>?) -> Unit)? = null
    private var weakLightListener: ((Boolean) -> Unit)? = null
    private var released = false

    init {
        camera.startPreview()
        camera.requestOneFrame(this, 1.0)
    }

    fun setResultListener(listener: (Array<HmsScan?>?) -> Unit) {
        resultListener = listener
    }

    fun setWeakLightListener(listener: (Boolean) -> Unit) {
        weakLightListener = listener
    }

    override fun handleMessage(msg: Message) {
        if (released) return
        val data = msg.obj as? ByteArray ?: return
        val width = msg.arg1
        val height = msg.arg2
        val text = try {
            val bitmap = BinaryBitmap(HybridBinarizer(PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)))
            // a still code whose modules the single-code finder takes for a wrong finder pattern is read by the multi-code finder
            try { QRCodeReader().decode(bitmap).text } catch (e: ReaderException) { QRCodeMultiReader().decodeMultiple(bitmap).first().text }
        } catch (e: ReaderException) {
            null
        }
        if (text != null) {
            resultListener?.invoke(arrayOf(HmsScan(text)))
            return
        }
        var sum = 0L
        for (i in 0 until width * height) sum += data[i].toInt() and 0xff
        weakLightListener?.invoke(sum / (width * height).coerceAtLeast(1) < WEAK_LIGHT)
        camera.requestOneFrame(this, 1.0)
    }

    fun release() {
        released = true
        removeCallbacksAndMessages(null)
        camera.stopPreview()
    }

    companion object {
        private const val WEAK_LIGHT = 60
    }
}
