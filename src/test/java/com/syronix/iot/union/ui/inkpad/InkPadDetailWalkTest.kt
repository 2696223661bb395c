package com.syronix.iot.union.ui.inkpad

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.syronix.iot.union.IoTUnionApplication
import com.syronix.iot.union.StartToHomeTest.Companion.openTheDeviceTab
import com.syronix.iot.union.StartToHomeTest.Companion.fragments
import com.syronix.iot.union.StartToHomeTest.Companion.signInFromLaunch
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.StartToHomeTest.Companion.texts
import com.syronix.iot.union.StartToHomeTest.Companion.waitFor
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.ui.MainActivity
import com.syronix.iot.union.ui.home.fragment.ControlGuideFragment
import com.syronix.iot.union.ui.machine.fragment.MachineAnswerFragment
import com.syronix.iot.union.ui.machine.fragment.MachineFeatureControlFragment
import com.syronix.iot.union.ui.machine.fragment.MachineSchoolInspectorFragment
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkInfo
import standin.AppStartTest

/** The ink pad's card on the device tab, from the app's start on the seed account with the ink pad current: its head entries open the
 *  answer control (a mode chosen there shows again), the school inspector, the function list and the control guide (these two shown
 *  for the ink pad's settings and firmware the server holds; the guide's steps: ControlGuideFragmentTest). */
@RunWith(RobolectricTestRunner::class)
@Config(application = IoTUnionApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the sandbox of the app's start (see StartToHomeTest)
class InkPadDetailWalkTest : AppStartTest() {

    @After
    fun currentDeviceBack() = UCache.getCacheForUser().saveCurrentDeviceId(10001L, 0L)

    private lateinit var main: MainActivity

    /** The ink pad's card on the device tab. The ink pad is not the account's first device (the one the tab falls back to): it is stored current. */
    private fun openInkPadCard() {
        UCache.getCacheForUser().saveCurrentDeviceId(10001L, 31001L)
        main = signInFromLaunch("13800000000")
        shadowOf(main.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        openTheDeviceTab(main, "Kid")
        card()
    }

    private fun card(): View = waitFor { fragments(main).filterIsInstance<InkPadDetailFragment>().firstOrNull { it.isResumed }?.view }

    /** The card's entry [entry] once it shows, tapped; answers the page of class [page] it opens. */
    private fun <F : Fragment> open(entry: Int, page: Class<F>): F {
        val row = waitFor { card().findViewById<View>(entry)?.takeIf { it.isShown && it.height > 0 } }
        Thread.sleep(600) // the app drops a tap within 500 ms of the last
        tap(row)
        return waitFor { fragments(main).filterIsInstance(page).firstOrNull { it.isResumed && it.view != null } }
    }

    private fun back() {
        main.onBackPressedDispatcher.onBackPressed()
        card()
    }

    private fun checked(box: TextView?) = box?.compoundDrawables?.get(0)?.let { shadowOf(it).createdFromResId } == R.drawable.ic_select

    @Test
    fun theAnswerModeChosenFromTheCardShowsAgainWhenItIsReopened() {
        openInkPadCard()
        var answer = open(R.id.first_layout, MachineAnswerFragment::class.java).requireView()
        waitFor { checked(answer.findViewById(R.id.tv_pad_student_mode_checkbox)).takeIf { it } }
        assertFalse(checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)))
        Thread.sleep(600)
        tap(answer.findViewById(R.id.tv_pad_parent_mode_checkbox))
        waitFor { checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)).takeIf { it } }
        back()
        answer = open(R.id.first_layout, MachineAnswerFragment::class.java).requireView()
        waitFor { checked(answer.findViewById(R.id.tv_pad_parent_mode_checkbox)).takeIf { it } }
        assertFalse(checked(answer.findViewById(R.id.tv_pad_student_mode_checkbox)))
    }

    @Test
    fun theInspectorTheFunctionListAndTheGuideOpenTheirPages() {
        openInkPadCard()
        // the inspector check opens the school inspector once the stand-in says the child is in the plan
        open(R.id.third_layout, MachineSchoolInspectorFragment::class.java); back()
        // the function list shows for the settings the server holds for the ink pad (showFunctionCtrl), the guide for its firmware (1.2.0)
        // and lists the functions the server holds for the ink pad
        val functions = open(R.id.fourth_layout, MachineFeatureControlFragment::class.java).requireView()
        waitFor { texts(functions).takeIf { it.containsAll(listOf("Dictionary", "Camera")) } }
        back()
        open(R.id.second_layout, ControlGuideFragment::class.java)
    }
}
