package com.syronix.iot.union.ui.watch.view

import com.syronix.iot.union.StartToHomeTest.Companion.tap
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import androidx.navigation.fragment.NavHostFragment
import app.remote.DeviceApi
import com.syronix.iot.union.StartToHomeTest
import app.remote.EmergencyContactApi2
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.api.EmergencyContactApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.repo.service.EmergencyContactService
import com.syronix.iot.union.repo.service.OtaService
import com.syronix.iot.union.ui.emergency.EmergencyContactViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactSignalViewModel
import com.syronix.iot.union.ui.watch.viewmodel.ContactsViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchDetailViewModel
import com.syronix.iot.union.ui.watch.viewmodel.WatchSettingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import standin.StandInPages
import standin.StandInPages.api
import standin.StandInPages.openCard
import standin.StandInPages.startCards
import standin.StandInSignIn.idleUntil

/** The watch's card (the device tab's page for series 6) opens its settings; a switch turned there is kept and shows again when the card opens them again. */
@RunWith(RobolectricTestRunner::class)
class WatchDetailNewFragmentTest {

    /** Lets the page's reads and writes to the stand-in finish. */
    private fun settle() = repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

    @After
    fun tearDown() = stopKoin()

    /** The watch card on the device tab, under the app's navigation graph; answers the nav host and the card's menu. */
    private fun openWatchCard(): Pair<NavHostFragment, LinearLayout> {
        val devices = DeviceApi(DeviceService(api(AppDeviceAPI::class.java)))
        startCards(module {
            viewModel { ContactSignalViewModel() }
            viewModel { WatchDetailViewModel(devices) }
            viewModel { ContactsViewModel(api(ContactApi::class.java)) }
            viewModel { EmergencyContactViewModel(EmergencyContactApi2(EmergencyContactService(api(EmergencyContactApi::class.java))), devices) }
            viewModel { WatchSettingViewModel(api(ContactApi::class.java), OtaService(api(AppOtaAPI::class.java)), api(AppBindAPI::class.java)) }
        })
        val watch = Device(id = 30601L, series = "6", deviceType = "601", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = openCard(watch)
        val menu = card.requireView().findViewById<LinearLayout>(R.id.watch_detail_container)
        idleUntil { menu.childCount >= 3 }
        return host to menu
    }

    @Test
    fun theCardOpensTheSettingsAndASwitchShowsAgainOnReopen() {
        val (host, menu) = openWatchCard()
        val nav = host.navController
        // the menu's last section starts with the settings row
        fun openSettings(): Switch {
            val last = menu.getChildAt(menu.childCount - 1) as LinearLayout
            StartToHomeTest.tap(last.getChildAt(0))
            idleUntil { host.childFragmentManager.primaryNavigationFragment is WatchDetailSettingFragment }
            val page = host.childFragmentManager.primaryNavigationFragment as WatchDetailSettingFragment
            idleUntil { page.view != null }
            return page.requireView().findViewById(R.id.combination_sw_setting_first)
        }
        val traffic = openSettings()
        settle()
        val before = traffic.isChecked
        traffic.isPressed = true
        tap(traffic)
        settle()
        nav.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }

        val again = openSettings()
        idleUntil { again.isChecked != before }
        assertEquals(!before, again.isChecked)
    }

    @Test
    fun theCardsContactButtonOpensTheWatchContactsOfItsChild() {
        val (host, menu) = openWatchCard()
        StartToHomeTest.tap(menu.findViewById(R.id.contact_btn))
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? WatchContactsFragment)?.contactsViewModel?.contacts?.value != null }
        val page = host.childFragmentManager.primaryNavigationFragment as WatchContactsFragment
        assertEquals(20001L to 30601L, page.navArgs.childId to page.navArgs.deviceId)
    }
}
