package com.syronix.iot.union.ui.emergency

import com.syronix.iot.union.StartToHomeTest
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.ui.watch.view.WatchCard
import com.syronix.iot.union.zoomimagelib2.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.SignedInTest
import standin.StandInPages.api

/** Emergency contacts: the card's page lists the watch's contacts; one chosen there is kept, named on the card and shown chosen when the page opens again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SetEmergencyContactFragmentTest : SignedInTest() {

    @Test
    fun aChosenEmergencyContactIsKeptAndShown() {
        WatchCard.open()
        runBlocking { api(ContactApi::class.java).addContact(20001L, 30601L, "", "", "13900000088", "Coach") }

        fun openCoach(): RadioButton {
            WatchCard.tapRow(R.drawable.ic_emergency)
            val list = WatchCard.page<SetEmergencyContactFragment>().requireView().findViewById<RecyclerView>(R.id.rv_emergency)
            WatchCard.until { "Coach" in WatchCard.texts(list) }
            var row = WatchCard.views(list).first { it.id == R.id.tv_name && (it as TextView).text == "Coach" }
            while (row.parent !is RecyclerView) row = row.parent as View
            return row.findViewById(R.id.rb_contact)
        }
        WatchCard.settle()
        StartToHomeTest.tap(openCoach())
        WatchCard.settle()
        WatchCard.back()
        WatchCard.until { "Coach" in WatchCard.texts(WatchCard.card.requireView()) }
        assertTrue("Coach" in WatchCard.texts(WatchCard.card.requireView()))

        assertTrue(openCoach().isChecked)
    }
}
