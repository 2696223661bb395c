package com.syronix.iot.union.ui.scan

import android.Manifest
import android.content.Intent
import android.util.Base64
import android.view.SurfaceView
import android.view.View
import android.widget.TextView
import app.bind.qr.CameraController
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.device.MachineManagerFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.MachineDetailFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.AppStartTest
import standin.StandInServer
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The learning pad's lock-screen password, from the app's start: the pad's settings row opens the scan page, the camera reads
 *  the pad's code, the keys come from the pad through the server stand-in, the password is decrypted and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class QRScanPasswordActivityTest : AppStartTest() {

    private val server = StandInServer.shared()

    /** What the pad shows: its sn and the password, sealed with its two keys. */
    private fun padCode(keys: Array<String>, sn: String, password: String): String {
        fun seal(key: String, text: String) = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.toByteArray(), "AES"))
            Base64.encodeToString(doFinal(text.toByteArray()), Base64.NO_WRAP)
        }
        return seal(keys[1], "zybpad_${sn}_" + seal(keys[0], password))
    }

    /** A camera preview frame (NV21) showing the code. */
    private fun frame(text: String, width: Int, height: Int): ByteArray {
        val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val data = ByteArray(width * height * 3 / 2) { if (it < width * height) -1 else 128.toByte() }
        for (x in 0 until 300) for (y in 0 until 300) if (bits[x, y]) data[(y + 20) * width + x + 20] = 0
        return data
    }

    /** The seed's parent of a pad of a kind that has the find-password row (13800000002, pad SN30707 of type 703): its card's
     *  settings open the pad's page, whose row opens the scan page; answers the main screen and the scan page's request. */
    private fun openTheScanPage(): Pair<MainActivity, Intent> {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        val main = signInFromLaunch("13800000002")
        openTheDeviceTab(main, "Pal")
        tap(waitFor { fragments(main).filterIsInstance<MachineDetailFragment>().firstOrNull()?.view?.findViewById<View>(R.id.iv_machine_setting)?.takeIf { it.isShown } })
        val row = waitFor { fragments(main).filterIsInstance<MachineManagerFragment>().firstOrNull { it.isResumed }?.view?.findViewById<View>(R.id.cl_findPadPassword)?.takeIf { it.isShown } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(row)
        return main to shadowOf(main).nextStartedActivityForResult.intent
    }

    /** The scan page's camera shows [code]. */
    private fun showCode(scan: QRScanPasswordActivity, code: String) {
        scan.surfaceCreated(scan.findViewById<SurfaceView>(R.id.sv_cameraPreview).holder)
        val camera = (QRScanBaseActivity::class.java.getDeclaredMethod("getCameraOperation").apply { isAccessible = true }
            .invoke(scan) as CameraController).camera
        val size = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height))
    }

    /** A code naming a pad other than the current one, or sealed with other keys, is refused: no password comes back and scanning goes on. */
    @Test
    fun anotherPadsCodeIsRefused() {
        val (_, request) = openTheScanPage()
        val scan = Robolectric.buildActivity(QRScanPasswordActivity::class.java, request).setup().get()
        ShadowToast.reset()
        showCode(scan, padCode(server.padKeys("SN30707"), "SN0999", "2580"))
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals(scan.getString(R.string.dialog_pad_password_qr_code_key_not_match), ShadowToast.getTextOfLatestToast())
        assertFalse(scan.isFinishing)
        // scanning goes on: a code sealed with keys that are not the pad's, one whose still frame the single-code finder misses, is read and refused
        ShadowToast.reset()
        showCode(scan, "+T2ABZAXj4aXYVlc6IB3dUratFVP3KO6iJCp9yTa3xEEH+fRp8evZQ8Pa+sEtegW")
        waitFor { ShadowToast.getTextOfLatestToast() }
        assertEquals(scan.getString(R.string.dialog_pad_password_qr_code_error), ShadowToast.getTextOfLatestToast())
        assertFalse(scan.isFinishing)
    }

    /** The pad's code gives its password, shown in a dialog over the pad's page. */
    @Test
    fun thePadsSettingsRowScansThePadsCodeAndShowsItsLockScreenPassword() {
        val (main, request) = openTheScanPage()
        val scan = Robolectric.buildActivity(QRScanPasswordActivity::class.java, request).setup().get()
        showCode(scan, padCode(server.padKeys("SN30707"), "SN30707", "2580"))
        waitFor { scan.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(request, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
        val dialog = waitFor { fragments(main).filterIsInstance<NewNormalDialogFragment>().firstOrNull()?.view }
        assertTrue(texts(dialog).toString(), texts(dialog).any { "2580" in it })
    }
}
