package com.syronix.iot.union.ui.dialog

import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.pickerview.WheelView
import com.syronix.iot.union.mod.pickerview.widget.LinkageWheelLayout
import com.syronix.iot.union.mod.pickerview.TimeWheelLayout
import com.syronix.iot.union.ui.desk.fragment.EyeRemindFragment
import com.syronix.iot.union.ui.desk.model.EyeRemindMinuteModel
import com.syronix.iot.union.ui.watch.view.AutoSwitchFragment
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.ui.watch.view.LongEnduranceFragment
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.ui.watchmanager.forbidden.ClassForbiddenFragment
import com.syronix.iot.union.ui.watchmanager.forbidden.EditForbiddenActivity
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SignedInTest
import standin.StandInPages

/** The shared pickers, each opened by a screen's own tap and its choice shown and kept by that screen: the power picker
 *  (the watch's automatic switch), the time picker (a class-forbidden time) and the single picker (the desk's eye remind). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SharedDialogsWalkTest : SignedInTest() {

    private fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The dialog of class [T] showing on [activity]'s pages, once its view stands. */
    private inline fun <reified T : DialogFragment> shown(activity: FragmentActivity): T {
        WatchCard.until { all(activity.supportFragmentManager).any { it is T && it.dialog?.isShowing == true } }
        WatchCard.settle() // a hand's taps come more than the app's click throttle apart
        return all(activity.supportFragmentManager).filterIsInstance<T>().single { it.dialog?.isShowing == true }
    }

    /** Turns [dialog]'s wheel to the row [shows] and confirms. */
    private fun wheel(dialog: DialogFragment, choose: (View) -> WheelView, shows: String) {
        val wheel = choose(dialog.requireView())
        wheel.setDefaultPosition(wheel.data.indexOfFirst { wheel.formatItem(it) == shows })
        assertEquals(shows, wheel.formatItem(wheel.currentItem))
        tap(dialog.requireView().findViewById(R.id.tv_ok))
        WatchCard.settle()
    }

    @Test
    fun thePowerPickedForTheAutomaticSwitchIsKept() {
        WatchCard.open()
        fun openAutoSwitch(): View {
            WatchCard.tapRow(R.drawable.ic_long_endurance)
            val endurance = WatchCard.page<LongEnduranceFragment>().requireView()
            WatchCard.settle()
            val now = SystemClock.uptimeMillis()
            // the title's settings icon (its right drawable) is touched, as a finger lifts from it
            val icon = endurance.findViewById<View>(R.id.tvRightTitle).apply { assertTrue(isShown && width > 0) }
            icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, icon.right - 1f, 1f, 0))
            val page = WatchCard.page<AutoSwitchFragment>().requireView()
            WatchCard.settle()
            return page
        }
        var page = openAutoSwitch()
        // the power row shows once the automatic switch is on
        // the switch pressed and let go (Android lifts the press right after the click): the page takes only a pressed change as the user's
        val auto = page.findViewById<CustomWidthSwitch>(R.id.sw_auto)
        tap(auto.apply { isPressed = true })
        auto.isPressed = false
        WatchCard.until { page.findViewById<View>(R.id.cl_setting_power).visibility == View.VISIBLE }
        tap(page.findViewById(R.id.cl_setting_power))
        wheel(shown<PowerDialogFragment>(WatchCard.host.requireActivity()), { it.findViewById<LinkageWheelLayout>(R.id.linkage_wheel_layout).secondWheelView }, "30%")
        WatchCard.until { page.findViewById<TextView>(R.id.tv_power).text.toString() == "30%" }
        assertEquals("30%", page.findViewById<TextView>(R.id.tv_power).text.toString())

        WatchCard.back()
        page = openAutoSwitch()
        WatchCard.until { page.findViewById<TextView>(R.id.tv_power).text.toString() == "30%" }
        assertEquals("30%", page.findViewById<TextView>(R.id.tv_power).text.toString())
    }

    @Test
    fun theStartTimePickedForAClassForbiddenTimeIsListed() {
        WatchCard.open()
        WatchCard.tapRow(R.drawable.ic_shcool_ban)
        val list = WatchCard.page<ClassForbiddenFragment>().requireView().findViewById<RecyclerView>(R.id.rv_class_forbidden)
        WatchCard.until { list.findViewById<View>(R.id.tv_add_forbidden) != null }
        WatchCard.settle()
        tap(list.findViewById(R.id.tv_add_forbidden))
        val started = shadowOf(WatchCard.host.requireActivity()).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditForbiddenActivity::class.java, started.intent).setup().get()
        WatchCard.settle()
        tap(edit.findViewById(R.id.cl_start_time))
        wheel(shown<TimePickerDialogFragment>(edit), { it.findViewById<TimeWheelLayout>(R.id.time_wheel_layout).hourWheelView }, "09")
        assertEquals("09:00", edit.findViewById<TextView>(R.id.tv_start_time).text.toString())

        tap(edit.findViewById(R.id.tv_save))
        WatchCard.until { edit.isFinishing }
        shadowOf(WatchCard.host.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent ?: Intent())
        WatchCard.until { list.findViewById<TextView>(R.id.tv_time)?.text?.toString() == "09:00-11:30" }
        assertEquals("09:00-11:30", list.findViewById<TextView>(R.id.tv_time).text.toString())
    }

    @Test
    fun theEyeRemindIntervalPickedIsKept() {
        server.toString()
        StandInPages.startApp()
        val desk = Device(id = 30801L, sn = "SN0801", series = "8", deviceType = "801", role = 1, usingChild = 20001L, contractStatus = null, simExpireTime = null)
            .apply { currentChild = Child(childId = 20001L, name = "Kid") }
        val (host, card) = StandInPages.openCard(desk, AppCompatActivity::class.java)
        fun openEyeRemind(): TextView {
            // the card's first cell, once the stand-in's desk index says the desk has the eye remind
            WatchCard.until { WatchCard.views(card.requireView()).any { it.id == R.id.icon_iv && (it.parent.parent as View).visibility == View.VISIBLE } }
            WatchCard.settle()
            tap(WatchCard.views(card.requireView()).first { it.id == R.id.icon_iv }.parent.parent as View)
            WatchCard.until { (host.childFragmentManager.primaryNavigationFragment as? EyeRemindFragment)?.view != null }
            return host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(R.id.tv_eye_remind_set_duration)
        }
        val thirty = card.getString(R.string.eye_remind_duration_value, 30)
        var interval = openEyeRemind()
        WatchCard.settle()
        tap(interval)
        wheel(shown<SinglePickerDialogFragment<*>>(host.requireActivity()), { it.findViewById(R.id.wv_single_picker) }, EyeRemindMinuteModel(30).provideText())
        WatchCard.until { interval.text.toString() == thirty }
        assertEquals(thirty, interval.text.toString())

        host.navController.popBackStack()
        WatchCard.until { host.childFragmentManager.primaryNavigationFragment is StandInPages.CardHost }
        interval = openEyeRemind()
        WatchCard.until { interval.text.toString() == thirty }
        assertEquals(thirty, interval.text.toString())
    }
}
