package com.syronix.iot.union.ui.watch.view

import com.syronix.iot.union.StartToHomeTest
import android.view.View
import android.widget.CompoundButton
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.zoomimagelib2.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.SignedInTest

/** The SMS manager: the card's row opens it with the collection off; allowed in its dialog, it is kept and shows on when opened again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class SmsManagerFragmentTest : SignedInTest() {

    @Test
    fun allowingTheSmsCollectionIsKeptAndShownOnReopen() {
        WatchCard.open()
        WatchCard.tapRow(R.drawable.ic_message_manage)
        var page = WatchCard.page<SmsManagerFragment>()
        val cover = page.requireView().findViewById<View>(R.id.sms_trigger_sw_cover)
        WatchCard.settle()
        assertFalse(page.requireView().findViewById<CompoundButton>(R.id.sms_trigger_sw).isChecked)

        StartToHomeTest.tap(cover)
        WatchCard.tapInDialog(R.id.tv_right)
        WatchCard.until { cover.visibility != View.VISIBLE }
        WatchCard.back()

        WatchCard.tapRow(R.drawable.ic_message_manage)
        page = WatchCard.page()
        val switch = page.requireView().findViewById<CompoundButton>(R.id.sms_trigger_sw)
        WatchCard.until { switch.isChecked }
        assertTrue(switch.isChecked)
    }
}
