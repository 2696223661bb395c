package com.syronix.iot.union.ui.home.viewmodel

import android.app.Application
import standin.StandInSignIn
import app.net.model.ApiResult
import app.remote.InkPadApi2
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.InkPadApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.InkPadService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.Buffer
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer

/** The ink pad card's index request, through the app's service chain, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class InkPadViewModelTest {

    @Test
    fun indexRequestOmitsTheUnsetTimeSetAndTheReadArrives() {
        StandInServer.shared()
        val app = RuntimeEnvironment.getApplication() as Application
        ApiServiceBuilder.setApplication(app)
        var sent: Request? = null
        val client = OkHttpClient.Builder()
            .addNetworkInterceptor { chain -> sent = chain.request(); chain.proceed(chain.request()) }
            .build()
        val api = ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), InkPadApi::class.java)
        val vm = InkPadViewModel(InkPadApi2(InkPadService(api)))

        vm.fetchIndex(42L)
        StandInSignIn.idleUntil { vm.indexLiveData.value != null }

        val body = Buffer().also { sent!!.body!!.writeTo(it) }.readUtf8()
        assertTrue(body.contains("child_id=42"))
        assertFalse(body.contains("test_time_set"))
        assertTrue(vm.indexLiveData.value is ApiResult.Success)
    }
}
