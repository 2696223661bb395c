package com.syronix.iot.union.ui.settings

import android.app.Application
import android.os.Bundle
import android.widget.CompoundButton
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.base.DeviceInfo2
import app.ble.gaia.BleManager
import app.common.network.CommonParams2
import app.loading.LoadSirUtil
import com.syronix.iot.union.di.mainModule
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import standin.StandInServer
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Settings: the push switch the settings page leads to is saved on the server stand-in and shows again when the page is opened anew. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SettingFragmentTest {

    private val server = StandInServer.shared()

    @After
    fun tearDown() {
        stopKoin()
        UCache.getCacheForUser().run { token = ""; secret = "" }
    }

    @Test
    fun thePushSwitchIsSavedAndShownOnReopen() {
        val app = RuntimeEnvironment.getApplication() as Application
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000063"); secret = "secret" }
        // the app's start (IoTAppStartProcessUtils.start) but for its once-per-process log upload and long connection
        startKoin { androidContext(app); modules(mainModule) }
        ApiServiceBuilder.setApplication(app)
        LoadSirUtil.init()
        CommonParams2.init({ "1.0.0" }, { UCache.getCacheForUser().token }, { UCache.getCacheForUser().secret }, { "15" }, { false }, { "adid" })
        BleManager.init(app)
        DeviceInfo2.setApplication(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navHost = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, navHost).setPrimaryNavigationFragment(navHost).commitNow()
        val nav = navHost.navController
        val graph = nav.navInflater.inflate(R.navigation.nav_graph)
        graph.startDestination = R.id.settingFragment
        nav.setGraph(graph, Bundle())

        fun openPushSettings(): CompoundButton {
            idleUntil { navHost.requireView().findViewById<android.view.View>(R.id.cl_pushSetting) != null }
            navHost.requireView().findViewById<android.view.View>(R.id.cl_pushSetting).performClick()
            val switch = { navHost.childFragmentManager.fragments.lastOrNull()?.view?.findViewById<CompoundButton>(R.id.cws_push_open_switch) }
            idleUntil { nav.currentDestination?.id == R.id.pushSettingFragment && switch() != null }
            return switch()!!
        }

        val switch = openPushSettings()
        // the page reads the switch as the server keeps it (never set for this account: off)
        repeat(25) { idleUntil { true }; Thread.sleep(20) }
        assertEquals(false, switch.isChecked)
        switch.performClick()
        assertTrue(switch.isChecked)
        nav.navigateUp()
        idleUntil { nav.currentDestination?.id == R.id.settingFragment }

        val reopened = openPushSettings()
        idleUntil { reopened.isChecked }
        assertTrue(reopened.isChecked)
    }
}
