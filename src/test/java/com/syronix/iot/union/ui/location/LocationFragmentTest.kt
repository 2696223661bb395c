package com.syronix.iot.union.ui.location

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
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

/** The watch's location: the card's head opens it with the last place the stand-in keeps; an address corrected from there is accepted by the stand-in (the correction screens close). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class LocationFragmentTest : SignedInTest() {

    @Test
    fun theLastLocationShowsAndACorrectedAddressIsListed() {
        WatchCard.open()
        WatchCard.card.requireView().findViewById<View>(R.id.head_body).performClick()
        val location = WatchCard.page<LocationFragment>().requireView()
        WatchCard.until { WatchCard.texts(location).contains("Square") }
        assertTrue(WatchCard.texts(location).toString(), "Square" in WatchCard.texts(location))

        fun openCorrect(): LocationCorrectActivity {
            location.findViewById<View>(R.id.cl_correct).performClick()
            val correct = Robolectric.buildActivity(LocationCorrectActivity::class.java, shadowOf(WatchCard.host.requireActivity()).nextStartedActivity).setup().get()
            WatchCard.until { correct.findViewById<View>(R.id.cb_address_check) != null }
            return correct
        }
        val correct = openCorrect()
        correct.findViewById<CheckBox>(R.id.cb_address_check).apply { isPressed = true; performClick() }
        correct.findViewById<View>(R.id.tv_continue).performClick()
        val input = Robolectric.buildActivity(InputCorrectAddressActivity::class.java, shadowOf(correct).nextStartedActivity).setup().get()
        WatchCard.until { input.findViewById<View>(R.id.et_address) != null }
        input.findViewById<EditText>(R.id.et_address).setText("Library door")
        input.findViewById<View>(R.id.tv_submit).performClick()
        WatchCard.until { input.isFinishing }
        assertTrue(input.isFinishing)
    }
}
