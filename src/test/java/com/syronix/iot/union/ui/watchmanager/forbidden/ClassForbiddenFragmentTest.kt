package com.syronix.iot.union.ui.watchmanager.forbidden

import com.syronix.iot.union.StartToHomeTest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.watch.view.WatchCard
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

/** Class-forbidden times: a time added on the edit page is kept and listed; a day added to it there is kept and shows when it is opened again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class ClassForbiddenFragmentTest : SignedInTest() {

    @Test
    fun aForbiddenTimeAddedAndEditedIsKeptAndListed() {
        WatchCard.open()
        WatchCard.tapRow(R.drawable.ic_shcool_ban)
        val page = WatchCard.page<ClassForbiddenFragment>()
        val list = page.requireView().findViewById<RecyclerView>(R.id.rv_class_forbidden)
        WatchCard.until { list.findViewById<View>(R.id.tv_add_forbidden) != null }

        /** Runs the edit page the tap starts, taps save after [change], and hands its result back to the list. */
        fun edit(tap: View, change: (EditForbiddenActivity) -> Unit = {}): EditForbiddenActivity {
            WatchCard.settle()
            StartToHomeTest.tap(tap)
            val started = shadowOf(page.requireActivity()).nextStartedActivityForResult
            val edit = Robolectric.buildActivity(EditForbiddenActivity::class.java, started.intent).setup().get()
            change(edit)
            WatchCard.settle()
            StartToHomeTest.tap(edit.findViewById(R.id.tv_save))
            WatchCard.until { edit.isFinishing }
            shadowOf(page.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent ?: Intent())
            return edit
        }
        edit(list.findViewById(R.id.tv_add_forbidden))
        WatchCard.until { list.findViewById<View>(R.id.tv_time) != null }
        assertEquals("08:00-11:30", list.findViewById<android.widget.TextView>(R.id.tv_time).text.toString())

        edit(list.findViewById(R.id.cl_prohibition_desc)) { it.findViewById<CheckBox>(R.id.rb_saturday).isChecked = true }
        WatchCard.settle()
        WatchCard.settle()
        StartToHomeTest.tap(list.findViewById(R.id.cl_prohibition_desc))
        val reopened = shadowOf(page.requireActivity()).nextStartedActivityForResult.intent
        val again = Robolectric.buildActivity(EditForbiddenActivity::class.java, reopened).setup().get()
        assertTrue("${reopened.extras?.get("prohibitionTime")}", again.findViewById<CheckBox>(R.id.rb_saturday).isChecked)
        assertEquals("08:00", again.findViewById<android.widget.TextView>(R.id.tv_start_time).text.toString())
    }
}
