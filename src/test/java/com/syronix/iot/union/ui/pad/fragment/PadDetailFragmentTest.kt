package com.syronix.iot.union.ui.pad.fragment

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.base.DeviceRegistry
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.service.OtherService
import com.syronix.iot.union.ui.machine.model.MachineDetailViewModel
import android.widget.Switch
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInPages.api
import standin.StandInPages.startCards
import standin.StandInSignIn.idleUntil

/** The pad's card (the device tab's page for type 701): its "often online" switch is sent and the card shows it again when opened anew. */
@RunWith(RobolectricTestRunner::class)
class PadDetailFragmentTest {

    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCardsOftenOnlineSwitchIsSentAndShowsAgainOnReopen() {
        startCards(module { viewModel { MachineDetailViewModel(api(AppMachineApi::class.java), OtherRepository(OtherService(api(AppOtherAPI::class.java)))) } })
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pad = Device(id = 30701L, series = "7", deviceType = "701", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        fun open(): Switch {
            val card = DeviceRegistry.createFragment(pad)!!
            assertTrue(card is PadDetailFragment)
            activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, card).commitNow()
            settle()
            return card.requireView().findViewById(R.id.custom_width_switch)
        }
        val online = open()
        val before = online.isChecked
        online.isPressed = true
        tap(online)
        online.isPressed = false
        idleUntil { online.isChecked != before }
        assertEquals(!before, online.isChecked)

        assertEquals(!before, open().isChecked)
    }
}
