package com.syronix.iot.union.ui.watch.view

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.syronix.iot.union.StartToHomeTest
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.ui.location.IndoorMapActivity
import com.syronix.iot.union.ui.location.InkLocationFragment
import com.syronix.iot.union.ui.location.LocationFragment
import com.syronix.iot.union.ui.watchmanager.find.FindWatchFragment
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.SignedInTest
import standin.StandInPages.api

/** The watch's settings and the pages beside them, each opened from the card as a user does, each showing what the server stand-in keeps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class WatchDetailSettingFragmentTest : SignedInTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun tapTitleBar(root: View, x: Float) {
        val now = SystemClock.uptimeMillis()
        root.findViewById<View>(R.id.tvRightTitle).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1f, 0))
    }

    @Test
    fun eachPageOpensFromTheCardWithTheStandInsValue() {
        WatchCard.open()
        // settings: the watch's serial; its own number edited there is shown and kept
        WatchCard.tapRow(R.drawable.icon_device_set)
        val settings = WatchCard.page<WatchDetailSettingFragment>().requireView()
        WatchCard.until { settings.text(R.id.first_item_text) == "SN0601" }
        assertEquals("SN0601", settings.text(R.id.first_item_text))
        StartToHomeTest.tap(settings.findViewById(R.id.fourth_item_layout))
        val phone = WatchCard.page<ChildPhoneNumberEditFragment>().requireView()
        phone.findViewById<EditText>(R.id.et_phone).setText("13700000001")
        StartToHomeTest.tap(phone.findViewById(R.id.tv_confirm))
        val back = WatchCard.page<WatchDetailSettingFragment>().requireView() // the page's view as it shows again
        WatchCard.until { back.text(R.id.fourth_item_text) == "13700000001" }
        assertEquals("13700000001", back.text(R.id.fourth_item_text))

        // the upgrade page: the version the stand-in keeps
        StartToHomeTest.tap(back.findViewById(R.id.layout_btn))
        val ota = WatchCard.page<OtaFragment>().requireView()
        WatchCard.until { "1.0.0" in ota.text(R.id.tv_current_version) }
        assertTrue(ota.text(R.id.tv_current_version).contains("1.0.0"))
        WatchCard.back()

        // long endurance: the battery the stand-in keeps; its title's setting opens the automatic switch
        WatchCard.tapRow(R.drawable.ic_long_endurance)
        val endurance = WatchCard.page<LongEnduranceFragment>().requireView()
        WatchCard.until { endurance.text(R.id.tv_current_power).contains("80%") }
        assertTrue(endurance.text(R.id.tv_current_power).contains("80%"))
        tapTitleBar(endurance, 100000f)
        WatchCard.page<AutoSwitchFragment>()
        WatchCard.back()

        // the contacts' first row: the child protection page
        StartToHomeTest.tap(WatchCard.card.requireView().findViewById(R.id.contact_btn))
        val contacts = WatchCard.page<WatchContactsFragment>()
        WatchCard.until { contacts.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contact_container).childCount > 0 }
        WatchCard.settle()
        // the page's title and its first row say what they are
        assertEquals("通讯录", contacts.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        val refuse = StartToHomeTest.texts(contacts.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contact_container).getChildAt(0))
        assertTrue(refuse.toString(), refuse.first() == "拒接陌生人来电" && refuse.last() in listOf("未开启", "已开启"))
        StartToHomeTest.tap(contacts.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.contact_container).getChildAt(0))
        WatchCard.until { contacts.childFragmentManager.fragments.lastOrNull() is ContactChildProtectFragment }
        assertTrue(contacts.childFragmentManager.fragments.last() is ContactChildProtectFragment)
        WatchCard.back()

        // the location's indoor map, handed the switch the stand-in keeps
        StartToHomeTest.tap(WatchCard.card.requireView().findViewById(R.id.head_body))
        val location = WatchCard.page<LocationFragment>().requireView()
        WatchCard.settle()
        StartToHomeTest.tap(location.findViewById(R.id.cl_indoor_map))
        val indoor = shadowOf(WatchCard.host.requireActivity()).nextStartedActivityForResult.intent
        assertEquals(IndoorMapActivity::class.java.name, indoor.component?.className)
        val kept = runBlocking { api(GeoApi::class.java).fetchCommonSwitch(20001L, 30601L).body()?.data?.value?.toInt() ?: 0 }
        assertEquals(kept, indoor.getIntExtra("switch_state", -1))
        WatchCard.back()

        // find watch's location: the location page that rings the watch from its sound dialog
        WatchCard.tapRow(R.drawable.ic_find_watch)
        val find = WatchCard.page<FindWatchFragment>().requireView()
        WatchCard.settle()
        StartToHomeTest.tap(find.findViewById(R.id.cl_location))
        val ink = WatchCard.page<InkLocationFragment>().requireView()
        WatchCard.settle()
        StartToHomeTest.tap(ink.findViewById(R.id.tv_play_sound))
        val ring = WatchCard.dialogView().findViewById<TextView>(R.id.tv_play_sound_now)
        val idle = ring.text.toString()
        WatchCard.settle()
        StartToHomeTest.tap(ring)
        WatchCard.until { ring.text.toString() != idle }
        assertTrue(ring.text.toString() != idle)
    }
}
