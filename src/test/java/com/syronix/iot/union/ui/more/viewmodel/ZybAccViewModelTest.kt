package com.syronix.iot.union.ui.more.viewmodel

import android.app.Application
import app.net.model.ApiResult
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.ZybAccApi
import com.syronix.iot.union.mid.app_api.bean.ZybAccBean
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Settings switch: the associate switch is saved on the server stand-in and read back on the next visit. */
@RunWith(RobolectricTestRunner::class)
class ZybAccViewModelTest {

    private val server = StandInServer.shared()

    private fun switchReadBy(vm: ZybAccViewModel): Int? {
        vm.getAssociationLiveData.value = null
        vm.getAssociation()
        idleUntil { vm.getAssociationLiveData.value != null }
        return (vm.getAssociationLiveData.value as ApiResult.Success<ZybAccBean>).value?.switch
    }

    @Test
    fun theAssociateSwitchIsSavedAndReadBack() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val token = StandInSignIn.signIn(server, "13800000052")
        // the app's calls carry the account's token (here as the header the stand-in reads)
        val client = OkHttpClient.Builder().addInterceptor { it.proceed(it.request().newBuilder().header("token", token).build()) }.build()
        val api = ApiServiceFactory.create(client, ServerConfig.getIotApiHost(), ZybAccApi::class.java)

        val settings = ZybAccViewModel(api)
        settings.associate()
        idleUntil { settings.associateLiveData.value != null }
        assertEquals(1, switchReadBy(ZybAccViewModel(api)))

        settings.disassociate()
        idleUntil { settings.disassociateLiveData.value != null }
        assertEquals(2, switchReadBy(ZybAccViewModel(api)))
    }
}
