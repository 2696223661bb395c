package com.syronix.iot.union.ui.device.model

import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import android.app.Application
import app.net.model.ApiResult
import app.remote.service.auth.OnePassLoginService
import app.result.ApiServiceFactory
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.HomeWorkService
import com.syronix.iot.union.repo.service.UserService
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import union.tcp.TcpFacade
import union.tcp.startTcp

/** The home device list: the account's devices from the server, the current one first, a status push shows on its card. */
@RunWith(RobolectricTestRunner::class)
class DeviceListViewModelTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    private fun signIn(phone: String): String = StandInSignIn.signIn(server, phone)

    @After
    fun tearDown() = TcpFacade.getManager().enableTcp(false)

    @Test
    fun devicesAreListedCurrentFirstAndAPushedStatusShowsOnItsCard() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication() as Application)
        val token = signIn("13800000000")
        UCache.getCacheForUser().apply { this.token = token; secret = "secret"; userId = 10001L }
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 30301L)
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))

        val users = UserRepository(UserService(SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)),
            api(AppLoginAPI::class.java), OnePassLoginService()))
        val vm = DeviceListViewModel(users, StudyManageRepository(HomeWorkService(api(BatchSearchAPI::class.java))))
        vm.requestData()
        idleUntil { vm.userProfileState.value != null }

        val devices = (vm.userProfileState.value as ApiResult.Success).value!!.boundDeviceList!!
        assertEquals(listOf(30301L, 30101L, 30201L, 30501L, 30601L, 30701L, 30801L, 31001L), devices.map { it?.id }.take(8))
        assertEquals(devices.size, vm.boundDeviceCount.value)
        val lamp = devices.first { it?.id == 30201L }!!
        assertFalse(lamp.getOriginO())

        server.deviceOnline(30201L, true)
        idleUntil { lamp.getOriginO() }
        assertTrue(lamp.getOriginO())
        assertFalse(devices.first { it?.id == 30301L }!!.getOriginO())
    }
}
