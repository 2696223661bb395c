package com.syronix.iot.union.ui.desk.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import app.base.DeviceRegistry
import app.loading.LoadSirUtil
import app.remote.DeviceApi
import app.result.ApiServiceFactory
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.repo.service.DeviceService
import com.syronix.iot.union.ui.desk.viewmodel.DeskDetailViewModel
import com.syronix.iot.union.ui.desk.viewmodel.SitRemindVideModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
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
import standin.StandInSignIn.idleUntil

/** The desk's card (the device tab's page for series 8) opens the long-sit reminder; its switch is sent, and the card opens it again with the new state. */
@RunWith(RobolectricTestRunner::class)
class DeskDetailNewFragmentTest {

    /** The device tab's frame that holds the device's card, as DeviceMainFragment does. */
    class CardHost : Fragment() {
        override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View = FrameLayout(requireContext()).apply { id = R.id.root_page_view }
    }

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theCardOpensTheLongSitReminderAndAChangeShowsAgainOnReopen() {
        StandInServer.shared()
        ApiServiceBuilder.setApplication(RuntimeEnvironment.getApplication())
        LoadSirUtil.init()
        fun <T> api(cls: Class<T>): T = ApiServiceFactory.create(OkHttpClient(), ServerConfig.getIotApiHost(), cls)
        startKoin { modules(module {
            viewModel { DeskDetailViewModel(DeviceApi(DeviceService(api(AppDeviceAPI::class.java))), api(AppDeskApi::class.java)) }
            viewModel { SitRemindVideModel(api(AppRemindApi::class.java)) }
        }) }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        val graph = nav.navInflater.inflate(R.navigation.nav_graph)
        graph.addDestination(FragmentNavigator.Destination(nav.navigatorProvider.getNavigator(FragmentNavigator::class.java))
            .apply { id = R.id.root_page_view; className = CardHost::class.java.name })
        graph.startDestination = R.id.root_page_view
        nav.graph = graph
        idleUntil { host.childFragmentManager.primaryNavigationFragment?.view != null }
        val tab = host.childFragmentManager.primaryNavigationFragment as CardHost
        val desk = Device(id = 30801L, series = "8", deviceType = "801", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val card = DeviceRegistry.createFragment(desk)!!
        tab.childFragmentManager.beginTransaction().add(R.id.root_page_view, card).commitNow()
        assertTrue(card is DeskDetailNewFragment)

        fun openLongSit(): CustomWidthSwitch {
            card.requireView().findViewById<View>(R.id.longsit_btn).performClick()
            idleUntil { host.childFragmentManager.primaryNavigationFragment is SitRemindFragment }
            val page = host.childFragmentManager.primaryNavigationFragment as SitRemindFragment
            idleUntil { page.view?.findViewById<android.widget.TextView>(R.id.tv_long_time)?.text?.isNotEmpty() == true }
            return page.requireView().findViewById(R.id.sw_open)
        }
        val open = openLongSit()
        val before = open.isChecked
        open.isPressed = true
        open.performClick()
        val offTip = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.rl_err)
        idleUntil { (offTip.visibility == View.VISIBLE) == before }
        nav.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is CardHost }

        assertEquals(!before, openLongSit().isChecked)
    }
}
