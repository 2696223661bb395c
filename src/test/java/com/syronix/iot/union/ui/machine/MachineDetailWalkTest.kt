package com.syronix.iot.union.ui.machine

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.machine.fragment.MachineEyesFragment
import com.syronix.iot.union.ui.machine.fragment.MachineFeatureControlFragment
import com.syronix.iot.union.ui.machine.fragment.MachineNetFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSuperFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSupervisedLearningControlPageFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.machine.fragment.MachineTimeFragment
import com.syronix.iot.union.ui.machine.fragment.MachineRemoteInstallFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInPages
import standin.StandInServer
import standin.StandInSignIn.idleUntil

/** The learning machine's card opens each control entry of its head in turn; each page opens from the app's graph and shows what the stand-in keeps for the pad. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class MachineDetailWalkTest {

    @After
    fun tearDown() {
        StandInPages.letLateWorkFinish()
        stopKoin()
    }

    private lateinit var host: NavHostFragment
    private lateinit var card: MachineDetailFragment

    /** The pad's card on the device tab, once its config has come and the identity switch says the account is in parent mode. */
    private fun openPadCard() {
        StandInServer.shared()
        StandInPages.startApp()
        val pad = Device(id = 30703L, sn = "SN30703", version = "3.9.0", series = "7", deviceType = "703", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (h, c) = StandInPages.openCard(pad)
        host = h
        card = c as MachineDetailFragment
        shadowOf(card.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val settled = System.currentTimeMillis() + 1_000
        idleUntil { System.currentTimeMillis() > settled }
        LiveEventBus.get<Boolean>("machine_answer_result").post(true)
    }

    private fun <F : Fragment> open(entry: Int, page: Class<F>): F {
        card.getListAdapter().headerLayout!!.findViewById<View>(entry).performClick()
        idleUntil { page.isInstance(host.childFragmentManager.primaryNavigationFragment) }
        val shown = host.childFragmentManager.primaryNavigationFragment
        assertEquals(page, shown?.javaClass)
        return page.cast(shown)
    }

    private fun back() {
        host.navController.popBackStack()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }
    }

    /** The eye page's switch [pick] once the page shows the stand-in's settings (the distance alert it keeps on). */
    private fun eyesSwitch(eyes: MachineEyesFragment, pick: (MachineEyesFragment) -> CustomWidthSwitch?): CustomWidthSwitch {
        idleUntil { eyes.sw_distance_remind?.isChecked == true }
        return pick(eyes)!!
    }

    @Test
    fun eachEntryOfTheCardOpensItsPage() {
        openPadCard()
        open(R.id.cl_machine_time_control, MachineTimeFragment::class.java); back()
        open(R.id.cl_machine_super_control, MachineSuperFragment::class.java); back()
        // the eye page shows the distance alert the stand-in keeps for the pad as on
        assertTrue(eyesSwitch(open(R.id.cl_machine_eye_control, MachineEyesFragment::class.java)) { it.sw_distance_remind }.isChecked); back()
        open(R.id.cl_machine_web_control, MachineNetFragment::class.java); back()
        open(R.id.cl_machine_feature, MachineFeatureControlFragment::class.java); back()
        open(R.id.cl_machine_learning_control, MachineSupervisedLearningControlPageFragment::class.java); back()
        open(R.id.cl_machine_remote_control, MachineRemoteInstallFragment::class.java); back()
    }

    @Test
    fun aSwitchTurnedOnTheEyePageShowsAgainWhenItIsReopened() {
        openPadCard()
        var shake = eyesSwitch(open(R.id.cl_machine_eye_control, MachineEyesFragment::class.java)) { it.sw_shake_remind }
        assertFalse(shake.isChecked)
        shake.isPressed = true
        shake.performClick()
        shake.isPressed = false
        idleUntil { shake.isChecked }
        assertTrue(shake.isChecked)
        back()
        shake = eyesSwitch(open(R.id.cl_machine_eye_control, MachineEyesFragment::class.java)) { it.sw_shake_remind }
        assertTrue(shake.isChecked)
    }
}
