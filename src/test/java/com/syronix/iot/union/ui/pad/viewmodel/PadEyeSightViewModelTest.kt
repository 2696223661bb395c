package com.syronix.iot.union.ui.pad.viewmodel

import android.app.Application
import android.os.Looper
import app.remote.PadApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.mid.app_api.bean.AppPadEyeSightRespData
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.PadService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer
import java.time.Duration

/** The pad's eye-care switches: a change is sent, kept by the server stand-in and shows again on a fresh page. */
@RunWith(RobolectricTestRunner::class)
class PadEyeSightViewModelTest {

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
    }

    @Test
    fun changedSwitchesAreKeptAndShowAgain() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val pads = PadApi(PadService(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppPadAPI::class.java)))

        val vm = PadEyeSightViewModel(30701L, pads)
        vm.eyeSightRespDataLiveData
        idleUntil { vm.isRefreshingLiveData.value == false }
        vm.postPadEyeSight(1, 0, 1, 0, 1)
        idleUntil { vm.isRefreshingLiveData.value == false && vm.eyeSightRespDataLiveData.value?.eye == true }
        assertNull(vm.toastResourceLiveData.value)

        val again = PadEyeSightViewModel(30701L, pads)
        again.eyeSightRespDataLiveData
        idleUntil { again.isRefreshingLiveData.value == false && again.eyeSightRespDataLiveData.value != null }
        assertEquals(AppPadEyeSightRespData(true, false, true, false, true), again.eyeSightRespDataLiveData.value)
    }
}
