package com.syronix.iot.union.ui.devicecontrol.pen

import android.content.Context
import android.os.Looper
import android.widget.CompoundButton
import android.view.View
import android.widget.TextView
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.machine.fragment.MachineAnswerFragment
import com.syronix.iot.union.ui.watch.view.WatchCard
import org.junit.Assert.assertFalse
import org.robolectric.annotation.Config
import standin.StandInPages
import standin.StandInServer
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

/** The pen's card (the device tab's page for type 301) shows its real-time online switch from the stand-in; a toggle is kept and shows again when the card opens again;
 *  the card holds one call row, and its answer entry opens the answer page, where a mode chosen shows again. */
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
        tap(online)
        val kept = if (before) 0 else 1
        idleUntil { runBlocking { api(AppDeviceAPI::class.java).getSwitchStatus4Pen(30301L).body()?.data?.online_status } == kept }

        val again = openSwitch()
        // the card reads the switch after a 100 ms delay on the main looper, whose clock moves only when told
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); again.isChecked != before }
        assertEquals(!before, again.isChecked)
    }

    @Test
    @Config(application = BaseApp::class)
    fun theCardShowsOneCallRowAndItsAnswerEntryOpensTheAnswerPageWhoseModeIsKept() {
        StandInServer.shared()
        StandInPages.startApp()
        val pen = Device(id = 30301L, sn = "SN0301", series = "3", deviceType = "301", usingChild = 20001L, isAllowAudioCall = true,
            contractStatus = null, simExpireTime = null).apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(pen)
        idleUntil { card.view?.findViewById<View>(R.id.cl_answer_control)?.isShown == true }
        // one call row (the footer is no copy of the body), and no expiry text for a SIM that has none
        assertEquals(1, WatchCard.views(card.requireView()).count { it.id == R.id.sw_realtime_online })
        assertFalse("tv expire" in WatchCard.texts(card.requireView()))

        fun checked(page: View, box: Int) = page.findViewById<TextView>(box).compoundDrawables[0]?.let { shadowOf(it).createdFromResId } == R.drawable.ic_select
        fun openAnswer(): View {
            Thread.sleep(600) // the app drops a tap within 500 ms of the last
            tap(card.requireView().findViewById(R.id.cl_answer_control))
            idleUntil { (host.childFragmentManager.primaryNavigationFragment as? MachineAnswerFragment)?.view != null }
            val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
            idleUntil { checked(page, R.id.tv_pad_parent_mode_checkbox) || checked(page, R.id.tv_pad_student_mode_checkbox) }
            return page
        }
        var answer = openAnswer()
        val mode = if (checked(answer, R.id.tv_pad_parent_mode_checkbox)) R.id.tv_pad_student_mode_checkbox else R.id.tv_pad_parent_mode_checkbox
        Thread.sleep(600)
        tap(answer.findViewById(mode))
        idleUntil { checked(answer, mode) }
        StandInPages.backToCard(host)
        answer = openAnswer()
        assertTrue(checked(answer, mode))
    }
}
