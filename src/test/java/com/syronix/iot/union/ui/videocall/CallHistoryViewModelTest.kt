package com.syronix.iot.union.ui.videocall

import android.app.Application
import standin.StandInSignIn
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The pad call history: a call applied for through the call api is listed for that child and pad. */
@RunWith(RobolectricTestRunner::class)
class CallHistoryViewModelTest {

    @Test
    fun aCallMadeIsListedInTheHistory() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val api = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), AppRemoteVideoCallApi::class.java)
        runBlocking { api.postRemoteCallApplyWithResponse("8801", "PAD-CALL-1", "video") }

        val vm = CallHistoryViewModel(api)
        vm.getCallHistory("8801", "PAD-CALL-1", 1)
        val live = vm.getCallHistoryList()
        StandInSignIn.idleUntil { live.value != null }
        assertEquals(1, (live.value as ApiResult.Success).value!!.list!!.size)
    }
}
