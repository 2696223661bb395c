package com.syronix.iot.union.ui.devicecontrol.lamp

import android.content.Context
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import app.base.DeviceInfo2
import app.base.DeviceRegistry
import app.remote.DeviceApi
import app.remote.service.auth.OnePassLoginService
import app.result.ApiServiceFactory
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.DotService
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.zoomimagelib2.R
import iot.config.ServerConfig
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import union.tcp.TcpFacade
import union.tcp.startTcp

/** The lamp's card (the device tab's page for series 2): each seek bar sends its own setting to the lamp, and the lamp's answer shows. */
@RunWith(RobolectricTestRunner::class)
class LampDetailNewFragmentTest {

    private val server = StandInServer.shared()

    private fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)

    @After
    fun tearDown() {
        stopKoin()
        TcpFacade.getManager().enableTcp(false)
    }

    /** A drag on the bar, as the bar's own listener receives it. */
    private fun drag(bar: SeekBar, progress: Int) {
        val field = SeekBar::class.java.getDeclaredField("mOnSeekBarChangeListener").apply { isAccessible = true }
        (field.get(bar) as SeekBar.OnSeekBarChangeListener).onProgressChanged(bar, progress, true)
    }

    @Test
    fun theLightAndColourBarsSendBrightnessAndColourAndTheLampsAnswerShows() {
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        DeviceInfo2.application = RuntimeEnvironment.getApplication()
        val token = StandInSignIn.signIn(server, "13800000000")
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        UCache.getCacheForUser().apply { this.token = token; secret = "secret"; userId = 10001L }
        UCache.cacheForUser.saveCurrentDeviceId(10001L, 30201L)
        val users = UserRepository(UserService(SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)),
            api(AppLoginAPI::class.java), OnePassLoginService()))
        startKoin { modules(module {
            single<Context> { RuntimeEnvironment.getApplication() }
            single { DotService(api(AppDotApi::class.java)) }
            viewModel { p -> LampDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), users, p.get()) } }) }

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val card = DeviceRegistry.createFragment(Device(id = 30201L, series = "2", deviceType = "201", contractStatus = null, simExpireTime = null))!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, card).commitNow()
        assertTrue(card is LampDetailNewFragment)
        val light = card.requireView().findViewById<SeekBar>(R.id.sb_device_light)
        val colour = card.requireView().findViewById<SeekBar>(R.id.sb_device_color_temperature)
        fun sent() = server.tcpReceived().map { it.replace("\\", "") }.filter { it.contains("\"sub_type\":2") }
        // the card's status read gives the view model the lamp's state, which a drag then sends
        idleUntil { drag(light, 70); sent().any { it.contains("\"brightness\":70") } }
        drag(colour, 40)
        idleUntil { sent().any { it.contains("\"colour\":40") } }
        assertTrue(sent().last().let { it.contains("\"brightness\":70") && it.contains("\"colour\":40") })

        server.push(2, """{"deviceId":30201,"brightness":55,"colour":30,"lightOn":1,"online":1}""")
        idleUntil { light.progress == 55 }
        assertEquals(55, light.progress)
        assertEquals(30, colour.progress)
    }
}
