package com.syronix.iot.union.ui.pad.viewmodel

import standin.StandInSignIn
import android.app.Application
import android.os.Looper
import app.remote.PadApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.PadService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** The pad's time limits: a changed indulge mode is sent, kept by the server and shows again on a fresh page. */
@RunWith(RobolectricTestRunner::class)
class PadTimeManagerViewModelTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    private fun signIn(phone: String): String = StandInSignIn.signIn(server, phone)

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @After
    fun signOut() = UCache.getCacheForUser().run { token = ""; secret = "" }

    @Test
    fun aChangedIndulgeModeIsKeptAndShowsAgain() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        UCache.getCacheForUser().apply { token = signIn("13800000000"); secret = "secret"; userId = 10001L }
        val padApi = PadApi(PadService(api(AppPadAPI::class.java)))

        val vm = PadTimeManagerViewModel(70101L, padApi)
        vm.postPadTimeManagerIndulgeMode(1, 90, 150)
        idleUntil { vm.isOperatingIndulgeModeLiveData.value == false }
        assertNull(vm.toastResourceLiveData.value)

        val again = PadTimeManagerViewModel(70101L, padApi)
        again.refresh()
        idleUntil { again.isRefreshingLiveData.value == false && again.indulgeModeInfoLiveData.value?.workday != null }
        val mode = again.indulgeModeInfoLiveData.value!!
        assertEquals(listOf(1, 90, 150), listOf(mode.indulgeMode, mode.workday, mode.weekend))
    }
}
