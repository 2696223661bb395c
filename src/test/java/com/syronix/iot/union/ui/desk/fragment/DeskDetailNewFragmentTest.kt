package com.syronix.iot.union.ui.desk.fragment

import android.view.View
import android.widget.TextView
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.ui.desk.viewmodel.RemindViewModel
import com.syronix.iot.union.ui.watch.view.WatchCard
import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.desk.viewmodel.SitRemindVideModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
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
import standin.StandInPages
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInSignIn.idleUntil

/** The desk's card (the device tab's page for series 8) opens the long-sit reminder; its switch is sent, and the card opens it again with the new state.
 *  Its cell list lays out: the memo cell opens the memo page. */
@RunWith(RobolectricTestRunner::class)
class DeskDetailNewFragmentTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCardOpensTheLongSitReminderAndAChangeShowsAgainOnReopen() {
        startCards(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
            viewModel { SitRemindVideModel(api(AppRemindApi::class.java)) }
        })
        val desk = Device(id = 30801L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(desk)
        val nav = host.navController
        assertTrue(card is DeskDetailNewFragment)

        fun openLongSit(): CustomWidthSwitch {
            tap(card.requireView().findViewById(R.id.longsit_btn))
            idleUntil { host.childFragmentManager.primaryNavigationFragment is SitRemindFragment }
            val page = host.childFragmentManager.primaryNavigationFragment as SitRemindFragment
            idleUntil { page.view?.findViewById<android.widget.TextView>(R.id.tv_long_time)?.text?.isNotEmpty() == true }
            return page.requireView().findViewById(R.id.sw_open)
        }
        val open = openLongSit()
        val before = open.isChecked
        open.isPressed = true
        tap(open)
        val offTip = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.rl_err)
        idleUntil { (offTip.visibility == View.VISIBLE) == before }
        nav.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }

        assertEquals(!before, openLongSit().isChecked)
    }

    @Test
    fun theCardsCellListOpensTheMemoPage() {
        startCards(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
            viewModel { RemindViewModel(api(AppRemindApi::class.java)) }
        })
        val desk = Device(id = 30801L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(desk)
        var memo: View? = null
        idleUntil { memo = WatchCard.views(card.requireView()).firstOrNull { it is TextView && it.text.toString() == "提醒事项" }; memo != null }
        while (!memo!!.hasOnClickListeners()) memo = memo!!.parent as View
        tap(memo!!)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is RemindFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is RemindFragment)
    }
}
