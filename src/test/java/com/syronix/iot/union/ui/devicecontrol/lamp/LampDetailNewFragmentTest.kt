package com.syronix.iot.union.ui.devicecontrol.lamp

import android.content.Context
import android.view.KeyEvent
import android.widget.SeekBar
import app.base.DeviceInfo2
import app.remote.DeviceApi
import app.remote.service.auth.OnePassLoginService
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil
import union.tcp.TcpFacade
import union.tcp.startTcp

/** The lamp's card (the device tab's page for type 201) shows the lamp's brightness; a change goes to the lamp and the card shows it again when opened again. */
@RunWith(RobolectricTestRunner::class)
class LampDetailNewFragmentTest {

    @After
    fun tearDown() {
        TcpFacade.getManager().enableTcp(false)
        stopKoin()
    }

    @Test
    fun aBrightnessChangeOnTheCardShowsAgainOnReopen() {
        val server = StandInServer.shared()
        val token = StandInSignIn.signIn(server, "13800000000")
        TcpFacade.setValueDelegate { mapOf("TOKEN" to token, "VERSION" to "1.0", "PARENT_ID" to 1)[it] }.putValue("UDID", "udid-1")
        startTcp()
        assertTrue(server.awaitTcpSignIn(10_000))
        DeviceInfo2.setApplication(RuntimeEnvironment.getApplication())
        startCards(module {
            single<Context> { RuntimeEnvironment.getApplication() }
            viewModel { params ->
                LampDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), UserRepository(UserService(
                    SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)), api(AppLoginAPI::class.java), OnePassLoginService())), params.get())
            }
        })
        UCache.cacheForUser.saveCurrentDeviceId(UCache.cacheForUser.userId, 30201L)
        val lamp = Device(id = 30201L, series = "2", deviceType = "201", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }

        fun openBrightness(): SeekBar {
            val card = openCard(lamp).second
            assertTrue(card is LampDetailNewFragment)
            val bar = card.requireView().findViewById<SeekBar>(R.id.sb_device_light)
            idleUntil { bar.isEnabled && bar.progress > 0 }
            return bar
        }
        val bar = openBrightness()
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        val changed = bar.progress
        idleUntil { server.tcpReceived().any { it.replace("\\", "").contains("\"brightness\":$changed") } }

        val again = openBrightness()
        idleUntil { again.progress == changed }
        assertEquals(changed, again.progress)
    }
}
