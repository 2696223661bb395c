package pay

import android.app.Activity
import standin.StandInSignIn
import app.util.PayManager
import com.syronix.export.FePayBean
import com.syronix.export.IFePayCallback
import com.syronix.iot.union.ui.PayCenterActivity
import com.syronix.pay.pay.PayResultStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.sdk.PaySdk

/** VIP purchases through WeChat pay and QQ wallet go through the pay centre and are never granted here. */
@RunWith(RobolectricTestRunner::class)
class PayChannelsTest {

    private fun pay(channel: Int, order: String): Int? {
        PaySdk.init().enableWeChatSupport().endInit()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        var answer: Int? = null
        val bean = FePayBean().apply { payChannel = channel; paySource = 0; payInfo = order }
        PayManager.getInstance().startPay(page, IFePayCallback { code, _ -> answer = code }, bean)
        Robolectric.buildActivity(PayCenterActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        StandInSignIn.idleUntil { answer != null }
        return answer
    }

    @Test
    fun weChatAndQqWalletFindNoClientSoNothingIsPaid() {
        val wx = """{"appid":"wx1","partnerid":"p","prepayid":"v1","package":"Sign=WXPay","noncestr":"n","timestamp":"1","sign":"s"}"""
        assertEquals(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL.pos, pay(2, wx))
        val qq = """{"appId":"1","tokenId":"v2","nonce":"n","timeStamp":1,"bargainorId":"b","sig":"s","sigType":"HMAC-SHA1"}"""
        assertEquals(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL.pos, pay(3, qq))
    }

    @Test
    fun anOrderMissingAFieldFailsBeforeAnyClientIsAsked() {
        assertEquals(PayResultStatus.PAY_FAIL_PARAM.pos, pay(2, """{"appid":"wx1"}"""))
    }
}
