package com.syronix.iot.union.ui.location

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.syronix.iot.union.StartToHomeTest.Companion.tap
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.GeoApi
import kotlinx.coroutines.runBlocking
import standin.StandInPages.api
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

/** The watch's location: the card's head opens it with the last place the stand-in keeps; an address corrected from there reaches the stand-in's correction records. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LocationFragmentTest : SignedInTest() {

    @Test
    fun theLastLocationShowsAndACorrectedAddressIsListed() {
        WatchCard.open()
        tap(WatchCard.card.requireView().findViewById(R.id.head_body))
        val location = WatchCard.page<LocationFragment>().requireView()
        WatchCard.until { WatchCard.texts(location).contains("Square") }
        assertTrue(WatchCard.texts(location).toString(), "Square" in WatchCard.texts(location))

        fun openCorrect(): LocationCorrectActivity {
            WatchCard.settle()
            tap(location.findViewById(R.id.cl_correct))
            val correct = Robolectric.buildActivity(LocationCorrectActivity::class.java, shadowOf(WatchCard.host.requireActivity()).nextStartedActivity).setup().get()
            WatchCard.until { correct.findViewById<View>(R.id.cb_address_check) != null }
            return correct
        }
        val correct = openCorrect()
        correct.findViewById<CheckBox>(R.id.cb_address_check).apply { isPressed = true; tap(this) }
        tap(correct.findViewById(R.id.tv_continue))
        val input = Robolectric.buildActivity(InputCorrectAddressActivity::class.java, shadowOf(correct).nextStartedActivity).setup().get()
        WatchCard.until { input.findViewById<View>(R.id.et_address) != null }
        input.findViewById<EditText>(R.id.et_address).setText("Library")
        tap(input.findViewById(R.id.tv_submit))
        WatchCard.until { input.isFinishing }
        assertTrue(input.isFinishing)
        // the correction reached the stand-in: the records the correction page lists hold the address typed
        val kept = runBlocking { api(GeoApi::class.java).correctList(20001L, 30601L, 0L).body()!!.data!!.correctList }
        assertTrue(kept.toString(), kept.any { it.positionTo?.poi == "Library" })
    }
}
