package com.syronix.iot.union.ui.identitymode.viewModel

import app.remote.DeviceApi
import app.remote.IdentityModeApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppIdentityModeAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.IdentityModeService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn

/** Identity mode change: switching the mode off is sent to the server stand-in and its answer published. */
@RunWith(RobolectricTestRunner::class)
class IdentityModeViewModelTest {

    private fun viewModel(): IdentityModeViewModel {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val client = OkHttpClient()
        val host = ServerConfig.getIotApiHost()
        val identity = IdentityModeApi(IdentityModeService(ApiServiceFactory.create(client, host, AppIdentityModeAPI::class.java)))
        return IdentityModeViewModel(DeviceApi(DeviceService(ApiServiceFactory.create(client, host, AppDeviceAPI::class.java))), identity)
    }

    @Test
    fun switchingTheModeOffIsSentAndPublished() {
        val vm = viewModel()
        vm.requestIdentityModeUpdate(vm.modeOff)
        StandInSignIn.idleUntil { vm.identityUpdateLiveData.value != null }
        assertEquals("2", vm.identityUpdateLiveData.value?.mode)
        assertFalse(vm.loading.value!!)
    }
}
