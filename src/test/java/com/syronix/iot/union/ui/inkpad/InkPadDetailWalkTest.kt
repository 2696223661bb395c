package com.syronix.iot.union.ui.inkpad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.ui.machine.fragment.MachineAnswerFragment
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

/** The ink pad's card on the device tab: its head entries open the answer control (a mode chosen there shows again), the school inspector and the supervise preview. */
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
}
