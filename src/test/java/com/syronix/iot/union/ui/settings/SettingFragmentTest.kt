package com.syronix.iot.union.ui.settings

import android.view.View
import android.widget.CompoundButton
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.tapLater
import com.syronix.iot.union.StartToHomeTest.Companion.waitAsTimePasses
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.other.fragment.PushSettingFragment
import com.syronix.iot.union.ui.settings.account_canclelation.AccountCancellationFragment
import com.syronix.iot.union.ui.settings.permission.fragment.PermissionDescFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.AppStartTest

/** Settings, from the seed account's "me" tab: the push switch the settings page leads to is saved on the server stand-in and shows again when the page is
 *  opened anew; the permission entry lists the permissions, and the account-cancellation entry of an account with devices bound says to unbind them first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
class SettingFragmentTest : AppStartTest() {

    /** Signs the seed account in from the app's start and opens the settings page from the "me" tab: answers the main screen and its navigation. */
    private fun openSettings(): Pair<MainActivity, NavController> {
        val main = signInFromLaunch("13800000000")
        val tabs = waitAsTimePasses { fragments(main).filterIsInstance<MainPagerFragment>().firstOrNull()?.tabLayout?.takeIf { it.tabCount >= 3 } }
        tapLater((0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.single { it.tag == R.id.tab_settings }.view)
        tapLater(waitAsTimePasses { main.findViewById<View>(R.id.cl_setting)?.takeIf { it.isShown } })
        val nav = main.findNavController(R.id.nav_host_fragment)
        waitAsTimePasses { (nav.currentDestination?.id == R.id.settingFragment).takeIf { it } }
        return main to nav
    }

    @Test
    fun thePushSwitchIsSavedAndShownOnReopen() {
        val (main, nav) = openSettings()
        fun openPushSettings(): CompoundButton {
            tapLater(waitAsTimePasses { main.findViewById<View>(R.id.cl_pushSetting)?.takeIf { it.isShown } })
            return waitAsTimePasses { fragments(main).filterIsInstance<PushSettingFragment>().firstOrNull { it.isResumed }?.view?.findViewById<CompoundButton>(R.id.cws_push_open_switch) }
        }

        val switch = openPushSettings()
        // the page reads the switch as the server keeps it (never set for this account: off)
        WatchCard.settle()
        assertEquals(false, switch.isChecked)
        tapLater(switch)
        assertTrue(switch.isChecked)
        main.onBackPressedDispatcher.onBackPressed()
        waitAsTimePasses { (nav.currentDestination?.id == R.id.settingFragment).takeIf { it } }

        val reopened = openPushSettings()
        waitAsTimePasses { reopened.isChecked.takeIf { it } }
        assertTrue(reopened.isChecked)
    }

    @Test
    fun thePermissionEntryListsThePermissionsAndTheCancellationEntrySaysToUnbindTheDevicesFirst() {
        val (main, nav) = openSettings()
        tapLater(waitAsTimePasses { main.findViewById<View>(R.id.cl_permission_manager)?.takeIf { it.isShown } })
        val permissions = waitAsTimePasses { fragments(main).filterIsInstance<PermissionDescFragment>().firstOrNull()?.view }
        assertTrue(permissions.findViewById<RecyclerView>(R.id.rc_content).adapter!!.itemCount > 0)
        main.onBackPressedDispatcher.onBackPressed()
        waitAsTimePasses { (nav.currentDestination?.id == R.id.settingFragment).takeIf { it } }

        // the account still has its devices: the server refuses (429) and the page lists them to unbind
        tapLater(waitAsTimePasses { main.findViewById<View>(R.id.cl_account_cancellation)?.takeIf { it.isShown } })
        val page = waitAsTimePasses { fragments(main).filterIsInstance<AccountCancellationFragment>().firstOrNull()?.view }
        val shown = waitAsTimePasses { texts(page).takeIf { "Learning machine" in it } }
        assertTrue(shown.toString(), shown.containsAll(listOf("请先解绑账号下的设备", "Learning machine", "Pen", "去解绑")))
    }
}
