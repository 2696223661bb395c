package com.syronix.iot.union.ui.devicecontrol.lamp

import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import android.app.Application
import app.net.model.ApiResult
import app.remote.DeviceApi
import app.remote.service.auth.OnePassLoginService
import app.result.ApiServiceFactory
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.UserService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import union.tcp.TcpFacade
import union.tcp.startTcp

/** The lamp card's control: a brightness change goes out on the long connection, the lamp's answer shows. */
@RunWith(RobolectricTestRunner::class)
class LampDetailViewModelTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    private fun signIn(phone: String): String = StandInSignIn.signIn(server, phone)

    @After
    fun tearDown() = TcpFacade.getManager().enableTcp(false)

    @Test
    fun brightnessIsSentToTheLampAndItsAnswerShows() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val token = signIn("13800000000")
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))

        val users = UserRepository(UserService(SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)),
            api(AppLoginAPI::class.java), OnePassLoginService()))
        val vm = LampDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), users, Device(id = 30201L, contractStatus = null, simExpireTime = null))
        vm.refreshLampStatusByHttp(30201L)
        idleUntil { vm.getLampStatusLiveData().value != null }
        assertTrue(vm.getLampStatusLiveData().value is ApiResult.Success)

        vm.setBrightness(70)
        fun sent() = server.tcpReceived().map { it.replace("\\", "") }
        idleUntil { sent().any { it.contains("\"brightness\":70") } }
        assertTrue(sent().any { it.contains("\"sub_type\":2") && it.contains("\"brightness\":70") })

        server.push(2, """{"deviceId":30201,"brightness":70,"lightOn":1}""")
        idleUntil { vm.getLampControlLiveData().value?.lightOn == 1 }
        assertEquals(70, vm.getLampControlLiveData().value?.brightness)
        assertEquals(1, vm.getLampControlLiveData().value?.lightOn)
    }
}
