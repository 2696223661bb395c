package com.syronix.iot.union.ui.machine.model

import standin.StandInSignIn
import androidx.lifecycle.MutableLiveData
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** Super control job: the pad's USB switch shows what the server stand-in keeps; a change is sent and shows again on reopening. */
@RunWith(RobolectricTestRunner::class)
class MachineSuperViewModelTest {

    private fun <T> await(live: MutableLiveData<ApiResult<T>>, start: () -> Unit): ApiResult<T> {
        live.value = null
        start()
        StandInSignIn.idleUntil { live.value != null }
        return live.value!!
    }

    @Test
    fun usbSwitchShowsWhatWasSentForThatPadOnly() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val vm = MachineSuperViewModel(ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppMachineApi::class.java))

        assertEquals(0, (await(vm.usb) { vm.requestUsb(7101L, 20001L) } as ApiResult.Success).value?.usb ?: 0)
        assertTrue(await(vm.update) { vm.updateSuperConfig(7101L, 20001L, "usb", "usb", 1, 0) } is ApiResult.Success)

        assertEquals(1, (await(vm.usb) { vm.requestUsb(7101L, 20001L) } as ApiResult.Success).value?.usb)
        assertEquals(0, (await(vm.usb) { vm.requestUsb(7102L, 20001L) } as ApiResult.Success).value?.usb ?: 0)
    }
}
