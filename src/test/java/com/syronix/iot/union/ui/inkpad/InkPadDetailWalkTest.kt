package com.syronix.iot.union.ui.inkpad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.dialog.ClickToNextDialog
import com.syronix.iot.union.ui.home.fragment.ControlGuideFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAnswerFragment
import com.syronix.iot.union.ui.machine.fragment.MachineTimeFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSchoolInspectorFragment
import com.syronix.iot.union.ui.machine.fragment.PadControlPreViewFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import standin.StandInPages
import standin.StandInServer
import standin.StandInSignIn.idleUntil

/** The ink pad's card on the device tab: its head entries open the answer control (a mode chosen there shows again), the school inspector,
 *  the supervise preview and the control guide, whose time step shows the time page under its next-step bar. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class InkPadDetailWalkTest {

    @After
    fun tearDown() {
        StandInPages.letLateWorkFinish()
        stopKoin()
    }

    private lateinit var host: NavHostFragment
    private lateinit var card: Fragment

    private fun openInkPadCard() {
        StandInServer.shared()
        StandInPages.startApp()
        val ink = Device(id = 31001L, sn = "SN0A01", version = "1.2.0", series = "A", deviceType = "A01", usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (h, c) = StandInPages.openCard(ink)
        host = h
        card = c
        shadowOf(card.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        settle()
    }

    private fun settle(ms: Long = 1_000) {
        val until = System.currentTimeMillis() + ms
        idleUntil { System.currentTimeMillis() > until }
    }

    private fun <F : Fragment> open(entry: Int, page: Class<F>): F {
        settle(600) // the app drops a tap within 500 ms of the last
        return StandInPages.openPage(host, card.requireView().findViewById(entry), page)
    }

    private fun back() = StandInPages.backToCard(host)

    private fun checked(box: TextView?) = box?.compoundDrawables?.get(0)?.let { shadowOf(it).createdFromResId } == R.drawable.ic_select

    @Test
    fun theAnswerModeChosenFromTheCardShowsAgainWhenItIsReopened() {
        openInkPadCard()
        var answer = open(R.id.first_layout, MachineAnswerFragment::class.java).requireView()
        idleUntil { checked(answer.findViewById(R.id.tv_pad_student_mode_checkbox)) }
        assertFalse(checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)))
        settle(600)
        answer.findViewById<View>(R.id.tv_pad_parent_mode_checkbox).performClick()
        idleUntil { checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)) }
        back()
        answer = open(R.id.first_layout, MachineAnswerFragment::class.java).requireView()
        idleUntil { checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)) }
        assertTrue(checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)))
        assertFalse(checked(answer.findViewById(R.id.tv_pad_student_mode_checkbox)))
    }

    @Test
    fun theFunctionListAndTheSuperviseEntriesOpenTheirPages() {
        openInkPadCard()
        open(R.id.fourth_layout, MachineSchoolInspectorFragment::class.java); back()
        // the supervise entry opens the preview once the stand-in says the child is in the plan
        open(R.id.third_layout, PadControlPreViewFragment::class.java)
    }

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    @Test
    fun theGuidesTimeStepOpensTheTimePageWhoseNextStepReturnsToTheGuide() {
        openInkPadCard()
        var guide = open(R.id.second_layout, ControlGuideFragment::class.java)
        guide.requireView().findViewById<View>(R.id.rtv_start).performClick() // the first step only leads on
        settle(600)
        guide.requireView().findViewById<View>(R.id.tv_skip_setting).performClick() // the setting step skipped
        idleUntil { guide.requireView().findViewById<ViewPager2>(R.id.vpImage).currentItem == 2 }
        settle(600)
        StandInPages.openPage(host, guide.requireView().findViewById(R.id.rtv_start), MachineTimeFragment::class.java)
        val fm = host.requireActivity().supportFragmentManager
        idleUntil { all(fm).any { it is ClickToNextDialog && it.view != null } }
        val next = all(fm).filterIsInstance<ClickToNextDialog>().single().requireView().findViewById<TextView>(R.id.rtv_next)
        assertEquals(card.getString(R.string.control_guide_next_one), next.text.toString())
        settle(600)
        next.performClick()
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ControlGuideFragment)?.isResumed == true }
        guide = host.childFragmentManager.primaryNavigationFragment as ControlGuideFragment
        assertEquals(card.getString(R.string.control_guide_start_guard), guide.requireView().findViewById<TextView>(R.id.rtv_start).text.toString())
        assertTrue(all(fm).none { it is ClickToNextDialog })
    }
}
