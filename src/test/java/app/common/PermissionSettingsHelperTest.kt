package app.common

import android.content.ActivityNotFoundException
import android.content.ContextWrapper
import android.content.Intent
import android.provider.Settings
import app.media.storage.RomDetector
import org.junit.After
import org.junit.Before
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Response
import java.nio.file.Files
import android.content.Context
import app.base.DeviceInfo2
import app.net.model.ApiResponse
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import com.syronix.iot.union.mod.store.preference.cache.DiskCache
import com.syronix.iot.union.repo.service.DotService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The "system settings" jump (router path /system/setting): the phone maker's permission page, else the app's details page. */
@RunWith(RobolectricTestRunner::class)
class PermissionSettingsHelperTest {

    private val started = ArrayList<Intent>()

    /** A phone on which only the system settings' own pages exist. */
    private val phone = object : ContextWrapper(RuntimeEnvironment.getApplication()) {
        override fun startActivity(intent: Intent) {
            if (intent.component != null) throw ActivityNotFoundException(intent.component.toString())
            started += intent
        }
    }

    private fun rom(name: String?) = RomDetector::class.java.getDeclaredField("romName").apply { isAccessible = true }.set(RomDetector, name)

    @Before
    fun dots() {
        DiskCache.initialize(Files.createTempDirectory("dot").toString())
        DeviceInfo2.application = RuntimeEnvironment.getApplication()
        val api = object : AppDotApi {
            override suspend fun ping(params: String): Response<ApiResponse<Any>> = Response.success(ApiResponse(code = 200))
        }
        startKoin { modules(module { single<Context> { RuntimeEnvironment.getApplication() }; single { DotService(api) } }) }
    }

    @After
    fun reset() {
        rom(null)
        stopKoin()
    }

    @Test
    fun aPlainPhoneOpensTheAppsDetailsPage() {
        rom("GOOGLE")
        PermissionSettingsHelper.jumpSystemSetting(phone)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.single().action)
        assertEquals("package:" + phone.packageName, started.single().dataString)
    }

    @Test
    fun aXiaomiPhoneWithoutTheSecurityCenterFallsBackToTheDetailsPage() {
        rom("XIAOMI")
        PermissionSettingsHelper.jumpSystemSetting(phone)
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started.single().action)
    }
}
