package com.syronix.iot.union.ui.scan

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.device.config.DeviceLookup
import com.syronix.iot.union.ui.device.PadManagerFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.machine.MachineDetailFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import standin.StandInPages
import android.app.Application
import android.util.Base64
import android.view.SurfaceView
import app.base.DeviceInfo2
import app.bind.qr.CameraController
import app.common.network.CommonParams2
import com.baidu.homework.base.InitApplication
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.ScanCodeCommonApiDefinition
import com.syronix.iot.union.di.ScanCodeViewModelDefinition
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** The learning pad's lock-screen password: the camera reads the pad's code, the keys come from the pad through the server stand-in, the password is decrypted and shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class QRScanPasswordActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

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

    /** Signed in as the seed account with its learning pad (SN0701) current, the scan page's camera shows a code sealed with that pad's keys naming pad [sn] and [password]. */
    private fun showPadCode(sn: String, password: String): QRScanPasswordActivity {
        val server = StandInServer.shared()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        InitApplication.CONTEXT = app
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        val koin = startKoin {
            modules(StandInSignIn.userModule(app), module {
                single { ScanCodeCommonApiDefinition(this, it) }
                factory { ScanCodeViewModelDefinition()(this, it) }
            })
        }.koin
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000000"); secret = "secret"; userId = 10001L }
        runBlocking { koin.get<UserRepository>().retrieveUserProfileByNet() }
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30701L)

        val scan = Robolectric.buildActivity(QRScanPasswordActivity::class.java).setup().get()
        showCode(scan, padCode(server.padKeys("SN0701"), sn, password))
        return scan
    }

    /** The scan page's camera shows [code]. */
    private fun showCode(scan: QRScanPasswordActivity, code: String) {
        scan.surfaceCreated(scan.findViewById<SurfaceView>(R.id.sv_cameraPreview).holder)
        val camera = (QRScanBaseActivity::class.java.getDeclaredMethod("getCameraOperation").apply { isAccessible = true }
            .invoke(scan) as CameraController).camera
        val size = camera.parameters.previewSize
        shadowOf(camera).invokePreviewCallback(frame(code, size.width, size.height))
    }

    /** A code naming a pad other than the current one is refused: no password comes back and scanning goes on. */
    @Test
    fun anotherPadsCodeIsRefused() {
        val scan = showPadCode("SN0999", "2580")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(scan.getString(R.string.dialog_pad_password_qr_code_key_not_match), ShadowToast.getTextOfLatestToast())
        assertFalse(scan.isFinishing)
    }

    /** From the app: a learning machine's card (series 7, not 701/702) opens its settings, whose find-password row opens the scan page; the code the pad shows gives its password, shown in a dialog. */
    @Test
    fun thePadsSettingsRowScansThePadsCodeAndShowsItsLockScreenPassword() {
        val server = StandInServer.shared()
        val signedIn = StandInSignIn.signIn(server, "13800000000")
        fun post(api: String, vararg f: Pair<String, String>) = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "iot-server/api/app/" + api)
            .header("token", signedIn).post(FormBody.Builder().apply { f.forEach { add(it.first, it.second) } }.build()).build()).execute().close()
        // a pad of a kind that has the row (701 and 702 have not), bound to the seed account's child
        post("bind/qr/confirm", "qrcode" to "SN0775", "series" to "7", "device_type" to "705", "cids" to "20001")
        val current = UCache.getCacheForUser().readCurrentDeviceId(10001L)
        try {
            StandInPages.startApp()
            InitApplication.CONTEXT = RuntimeEnvironment.getApplication()
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
            UCache.getCacheForUser().apply { token = signedIn; secret = "secret"; userId = 10001L }
            runBlocking { GlobalContext.get().get<UserRepository>().retrieveUserProfileByNet() }
            val pad = DeviceLookup.findDeviceBySn("SN0775")!!
            UCache.getCacheForUser().saveCurrentDeviceId(10001L, pad.id!!)
            val (host, card) = StandInPages.openCard(pad)
            idleUntil { (card as MachineDetailFragment).getListAdapter().headerLayout?.findViewById<View>(R.id.iv_machine_setting) != null }
            (card as MachineDetailFragment).getListAdapter().headerLayout!!.findViewById<View>(R.id.iv_machine_setting).performClick()
            idleUntil { (host.childFragmentManager.primaryNavigationFragment as? PadManagerFragment)?.view != null }
            host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.cl_findPadPassword).performClick()
            val main = host.requireActivity()
            val started = shadowOf(main).nextStartedActivityForResult
            val scan = Robolectric.buildActivity(QRScanPasswordActivity::class.java, started.intent).setup().get()
            showCode(scan, padCode(server.padKeys("SN0775"), "SN0775", "2580"))
            idleUntil { scan.isFinishing }
            shadowOf(main).receiveResult(started.intent, shadowOf(scan).resultCode, shadowOf(scan).resultIntent)
            fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
            fun texts(v: View?): List<String> = when (v) { is TextView -> listOf(v.text.toString()); is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }; else -> emptyList() }
            idleUntil { all(main.supportFragmentManager).any { it is NewNormalDialogFragment && it.view != null } }
            val dialog = all(main.supportFragmentManager).first { it is NewNormalDialogFragment }
            assertTrue(texts(dialog.view).toString(), texts(dialog.view).any { "2580" in it })
        } finally {
            post("bind/unbind/onekey", "device_id" to "${DeviceLookup.findDeviceBySn("SN0775")?.id}", "cid" to "0")
            UCache.getCacheForUser().saveCurrentDeviceId(10001L, current)
        }
    }
}
