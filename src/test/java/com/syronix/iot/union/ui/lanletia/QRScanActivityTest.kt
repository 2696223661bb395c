package com.syronix.iot.union.ui.lanletia

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import android.widget.TextView
import app.base.DeviceInfo2
import app.common.network.CommonParams2
import app.net.model.ApiResult
import app.permission2.BindRepo
import app.result.ApiServiceFactory
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.di.AppBindAPIProvider
import com.syronix.iot.union.di.AppDotApiDefinition
import com.syronix.iot.union.di.BindServiceFactory
import com.syronix.iot.union.di.DotServiceDefinition
import com.syronix.iot.union.di.LanleTiaViewModelDefinition
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.LanleTiaCheckRespData
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.service.HomeWorkService
import com.syronix.iot.union.ui.device.model.DeviceListViewModel
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** Binding by QR code: a picture of the code picked in the scan page is decoded, checked with the server stand-in and bound; the device then shows in the home device list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class, shadows = [QRScanActivityTest.PickedPicture::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QRScanActivityTest {

    /** The system's read of a picked picture (Robolectric's own answers a blank stub): the picture's pixels. */
    @Implements(MediaStore.Images.Media::class)
    class PickedPicture {
        companion object {
            @JvmStatic
            @Implementation
            fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap? = resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun <T> await(read: () -> T?): T? {
        idleUntil { read() != null }
        return read()
    }

    companion object {
        /** A picture of the code in the phone's gallery. */
        fun qrPicture(app: Application, text: String): Uri {
            val bits = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240)
            val bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
            for (x in 0 until 240) for (y in 0 until 240) bitmap.setPixel(x, y, if (bits[x, y]) Color.BLACK else Color.WHITE)
            val png = ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
            val uri = Uri.parse("content://media/external/images/media/1")
            shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(png))
            return uri
        }
    }

    private lateinit var koin: Koin

    /** The app's bind services as its Koin module registers them, signed in as a parent of its own (the seed account keeps its devices for the other tests); the scan page with a picture of [code] picked. */
    private fun scanPicture(code: String): QRScanActivity {
        val server = StandInServer.shared()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        DeviceInfo2.application = app
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        koin = startKoin {
            modules(StandInSignIn.userModule(app), module {
                single { AppBindAPIProvider(this, it) }
                single { BindServiceFactory()(this, it) }
                single { BindRepo(get()) }
                single { AppDotApiDefinition(this, it) }
                single { DotServiceDefinition(this, it) }
                factory { LanleTiaViewModelDefinition(this, it) }
            })
        }.koin
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13900000009"); secret = "secret" }

        val scan = Robolectric.buildActivity(QRScanActivity::class.java, Intent().putExtra("deviceSeries", "9")).setup().get()
        tap(scan.findViewById<TextView>(R.id.tv_album))
        val pick = shadowOf(scan).nextStartedActivityForResult
        shadowOf(scan).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(qrPicture(app, code)))
        return scan
    }

    @Test
    fun aQrCodePictureIsCheckedAndTheDeviceItNamesIsBound() {
        val scan = scanPicture("https://bind.example/q?qr=SN0999&type=qr")

        await { if (scan.isFinishing) true else null }
        val result = shadowOf(scan).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(scan).resultCode)
        assertEquals("SN0999", result.getStringExtra("qr"))
        assertEquals(0, (result.getSerializableExtra("lanleTiaData") as LanleTiaCheckRespData).binded)

        val bind = koin.get<LanleTiaViewModel>()
        bind.bindQRCode("SN0999", listOf(20001L), "9")
        val bound = await { bind.getBindResult().value } as ApiResult.Success<Device>
        assertEquals("SN0999", bound.value?.sn)

        val home = DeviceListViewModel(koin.get(), StudyManageRepository(HomeWorkService(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), BatchSearchAPI::class.java))))
        home.requestData()
        val devices = await { (home.userProfileState.value as? ApiResult.Success)?.value?.boundDeviceList }
        assertTrue(devices!!.any { it?.sn == "SN0999" })
    }

    /** A code that names no device (no qr parameter) is refused on the page, which stays open for another scan. */
    @Test
    fun aCodeNamingNoDeviceIsRefused() {
        val scan = scanPicture("https://bind.example/q?type=qr")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("无效二维码", ShadowToast.getTextOfLatestToast())
        assertFalse(scan.isFinishing)
    }
}
