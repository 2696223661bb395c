package com.syronix.iot.union.ui.settings

import android.widget.CompoundButton
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.iot.union.ui.other.fragment.PushSettingFragment
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.settings.permission.fragment.PermissionDescFragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import com.syronix.iot.union.base.BaseApp
import standin.StandInPages.openGraphAt
import standin.StandInPages.startApp
import standin.SignedInTest
import standin.StandInSignIn
import standin.StandInSignIn.idleUntil

/** Settings, from the "me" tab's entry: the push switch the settings page leads to is saved on the server stand-in and shows again when the page is opened anew;
 *  its permission and account-cancellation entries open their pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SettingFragmentTest : SignedInTest() {

    /** The main pager as the app's graph shows it; its "me" tab's settings entry opens the settings page: answers the nav host. */
    private fun openFromTheMeTab(): NavHostFragment {
        val navHost = openGraphAt(R.id.mainPagerFragment)
        val pager = { navHost.childFragmentManager.fragments.filterIsInstance<MainPagerFragment>().firstOrNull() }
        idleUntil { pager()?.tabLayout?.tabCount ?: 0 >= 3 }
        val tabs = pager()!!.tabLayout!!
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == R.id.tab_settings }.select()
        idleUntil { navHost.requireView().findViewById<android.view.View>(R.id.cl_setting)?.isShown == true }
        navHost.requireView().findViewById<android.view.View>(R.id.cl_setting).performClick()
        idleUntil { navHost.navController.currentDestination?.id == R.id.settingFragment }
        return navHost
    }

    @Test
    fun thePushSwitchIsSavedAndShownOnReopen() {
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000063"); secret = "secret" }
        startApp()
        val navHost = openFromTheMeTab()
        val nav = navHost.navController

        fun openPushSettings(): CompoundButton {
            idleUntil { navHost.requireView().findViewById<android.view.View>(R.id.cl_pushSetting) != null }
            navHost.requireView().findViewById<android.view.View>(R.id.cl_pushSetting).performClick()
            val switch = { navHost.childFragmentManager.fragments.lastOrNull()?.view?.findViewById<CompoundButton>(R.id.cws_push_open_switch) }
            idleUntil { navHost.childFragmentManager.fragments.lastOrNull() is PushSettingFragment && switch() != null }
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

    @Test
    fun thePermissionEntryListsThePermissionsAndTheCancellationEntryOpensItsPage() {
        UCache.getCacheForUser().apply { token = StandInSignIn.signIn(server, "13800000064"); secret = "secret" }
        startApp()
        val navHost = openFromTheMeTab()
        val page = { navHost.childFragmentManager.fragments.lastOrNull() }
        idleUntil { navHost.requireView().findViewById<android.view.View>(R.id.cl_permission_manager) != null }
        navHost.requireView().findViewById<android.view.View>(R.id.cl_permission_manager).performClick()
        idleUntil { (page() as? PermissionDescFragment)?.view != null }
        val rows = (page() as PermissionDescFragment).requireView().findViewById<RecyclerView>(R.id.rc_content).adapter!!.itemCount
        assertTrue(rows > 0)
        navHost.navController.navigateUp()
        idleUntil { navHost.requireView().findViewById<android.view.View>(R.id.cl_account_cancellation) != null }
        navHost.requireView().findViewById<android.view.View>(R.id.cl_account_cancellation).performClick()
        idleUntil { (page() as? AccountCancellationFragment)?.view != null }
        assertTrue(page() is AccountCancellationFragment)
    }
}
