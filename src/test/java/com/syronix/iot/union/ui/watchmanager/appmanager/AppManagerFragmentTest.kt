package com.syronix.iot.union.ui.watchmanager.appmanager

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SignedInTest

/** The watch's app manager: the card's page lists the watch's apps from the stand-in; an app turned off on its edit page is kept and listed off when the page opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class AppManagerFragmentTest : SignedInTest() {

    @Test
    fun anAppTurnedOffIsKeptAndListedOff() {
        WatchCard.open()
        fun openList(): RecyclerView {
            WatchCard.tapRow(R.drawable.ic_app_manage)
            val list = WatchCard.page<AppManagerFragment>().requireView().findViewById<RecyclerView>(R.id.rv_app_manager)
            WatchCard.until { "Calculator" in WatchCard.texts(list) }
            return list
        }
        val list = openList()
        assertTrue(WatchCard.describe(list), "Allowed" in WatchCard.texts(list))
        // the row shows the app's name and its state apart, not drawn on top of each other
        val row = WatchCard.views(list).first { it.parent === list && "Calculator" in WatchCard.texts(it) }
        val (name, state) = listOf(R.id.tv_name, R.id.tv_can_use).map { Rect().also { r -> row.findViewById<View>(it).getGlobalVisibleRect(r) } }
        assertTrue("$name $state", !name.isEmpty && !state.isEmpty && !Rect.intersects(name, state))

        StartToHomeTest.tap(row)
        val started = shadowOf(WatchCard.host.requireActivity()).nextStartedActivityForResult
        val edit = Robolectric.buildActivity(EditAppActivity::class.java, started.intent).setup().get()
        WatchCard.until { edit.findViewById<View>(R.id.sw_enable) != null }
        edit.findViewById<CompoundButton>(R.id.sw_enable).let { it.isPressed = true; StartToHomeTest.tap(it) }
        WatchCard.until { edit.isFinishing }
        shadowOf(WatchCard.host.requireActivity()).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(edit).resultIntent ?: Intent())
        WatchCard.until { "Blocked" in WatchCard.texts(list) }
        WatchCard.back()

        val again = openList()
        assertTrue(WatchCard.texts(again).toString(), "Blocked" in WatchCard.texts(again))
    }
}
