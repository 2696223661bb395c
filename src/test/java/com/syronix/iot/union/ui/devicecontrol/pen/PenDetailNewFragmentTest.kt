package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.Context
import android.os.Looper
import android.widget.CompoundButton
import app.base.DeviceInfo2
import app.remote.BindRemote
import app.remote.DeviceApi
import app.remote.service.auth.OnePassLoginService
import com.syronix.iot.union.api.handler.CommonHandler
import com.syronix.iot.union.api.wrapper.SessionAPIWrapper
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.service.BindService
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.UserService
import com.syronix.iot.union.zoomimagelib2.R
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.robolectric.Shadows.shadowOf
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInSignIn.idleUntil

/** The pen's card (the device tab's page for type 301) shows its real-time online switch from the stand-in; a toggle is kept and shows again when the card opens again. */
@RunWith(RobolectricTestRunner::class)
class PenDetailNewFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theOnlineSwitchShowsAgainOnReopen() {
        DeviceInfo2.setApplication(RuntimeEnvironment.getApplication())
        startCards(module {
            single<Context> { RuntimeEnvironment.getApplication() }
            viewModel { params ->
                PenDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), UserRepository(UserService(
                    SessionAPIWrapper(CommonHandler(), api(SessionAPI::class.java)), api(AppLoginAPI::class.java), OnePassLoginService())),
                    BindRemote(BindService(api(AppBindAPI::class.java))), params.get())
            }
        })
        val pen = Device(id = 30301L, sn = "SN0301", series = "3", deviceType = "301", usingChild = 20001L, isAllowAudioCall = true,
            contractStatus = null, simExpireTime = null).apply { currentChild = Child(childId = 20001L, name = "Kid") }

        fun openSwitch(): CompoundButton {
            val card = openCard(pen).second
            assertTrue(card is PenDetailNewFragment)
            idleUntil { card.view?.findViewById<CompoundButton>(R.id.sw_realtime_online) != null }
            return card.requireView().findViewById(R.id.sw_realtime_online)
        }
        val online = openSwitch()
        idleUntil { online.isShown }
        val before = online.isChecked
        online.isPressed = true
        online.performClick()
        val kept = if (before) 0 else 1
        idleUntil { runBlocking { api(AppDeviceAPI::class.java).getSwitchStatus4Pen(30301L).body()?.data?.online_status } == kept }

        val again = openSwitch()
        // the card reads the switch after a 100 ms delay on the main looper, whose clock moves only when told
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); again.isChecked != before }
        assertEquals(!before, again.isChecked)
    }
}
