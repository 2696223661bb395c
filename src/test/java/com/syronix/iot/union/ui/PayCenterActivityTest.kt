package com.syronix.iot.union.ui

import android.app.Activity
import standin.StandInSignIn
import app.util.PayManager
import com.syronix.export.FePayBean
import com.syronix.export.IFePayCallback
import com.syronix.pay.pay.PayResultStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.sdk.PaySdk

/** A VIP purchase the page starts goes through the pay centre to the Alipay channel, which answers cancelled: nothing is paid. */
@RunWith(RobolectricTestRunner::class)
class PayCenterActivityTest {

    @Test
    fun anAlipayPurchaseThroughThePayCentreAnswersCancelled() {
        PaySdk.init().enableAliSupport().endInit()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        var answer: Pair<Int, String?>? = null
        val order = FePayBean().apply { payChannel = 1; paySource = 0; payInfo = "biz_content=%7B%22out_trade_no%22%3A%22v1%22%7D&sign=s" }
        PayManager.getInstance().startPay(page, IFePayCallback { code, message -> answer = code to message }, order)

        val centre = shadowOf(page).nextStartedActivity
        assertEquals(PayCenterActivity::class.java.name, centre.component?.className)
        Robolectric.buildActivity(PayCenterActivity::class.java, centre).setup()
        StandInSignIn.idleUntil { answer != null }
        assertEquals(PayResultStatus.PAY_CANCEL.pos, answer?.first)
    }
}
