package com.syronix.iot.union.ui.voiceassistant

import standin.StandInSignIn.idleUntil
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.VoiceAssistantApi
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

/** Voice assistant job: the desk's assistant switch is saved on the server stand-in and read back by the page. */
@RunWith(RobolectricTestRunner::class)
class VoiceAssistantViewModelTest {

    @Test
    fun theSwitchIsSavedAndReadBack() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), VoiceAssistantApi::class.java)
        val vm = VoiceAssistantViewModel(api)

        vm.unionSet(30801L, 20001L, "state", "1")
        idleUntil { vm.mVoiceAssistantSet.value != null }
        assertTrue(vm.mVoiceAssistantSet.value is ApiResult.Success)

        vm.voiceAssistantInfo(30801L, 20001L)
        idleUntil { vm.mVoiceAssistantStatus.value != null }
        val status = (vm.mVoiceAssistantStatus.value as ApiResult.Success).value
        assertEquals(1, status?.state)
    }
}
