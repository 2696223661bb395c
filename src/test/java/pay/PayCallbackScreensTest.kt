package pay

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.util.PayManager
import com.syronix.export.FePayBean
import com.syronix.export.IFePayCallback
import com.syronix.iot.union.ui.PayCenterActivity
import com.syronix.iotunion.wxapi.WXPayEntryActivity
import com.syronix.pay.demo.QQWalletCallbackActivity
import com.syronix.pay.pay.PayResultStatus
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mobileqq.openpay.data.pay.PayResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.sdk.PaySdk
import standin.StandInPages.letLateWorkFinish
import standin.StandInSignIn.idleUntil

/** The pay clients' callback screens, started as WeChat and mobile QQ hand a pay result back: a paid reply reaches no purchase, as the
 *  purchase the pay centre started was answered unpaid (no client here), and the screen closes. */
@RunWith(RobolectricTestRunner::class)
class PayCallbackScreensTest {

    private val app = RuntimeEnvironment.getApplication()

    /** A purchase through the pay centre on [channel]; answers what the payer has been told so far. */
    private fun purchase(channel: Int, order: String): List<Int> {
        PaySdk.init().enableWeChatSupport().endInit()
        val page = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = mutableListOf<Int>()
        PayManager.getInstance().startPay(page, IFePayCallback { code, _ -> answers += code }, FePayBean().apply { payChannel = channel; paySource = 0; payInfo = order })
        Robolectric.buildActivity(PayCenterActivity::class.java, shadowOf(page).nextStartedActivity).setup()
        idleUntil { answers.isNotEmpty() }
        return answers
    }

    @Test
    fun weChatsPayReplyScreenClosesAndPaysNothing() {
        val answers = purchase(2, """{"appid":"wx1","partnerid":"p","prepayid":"v1","package":"Sign=WXPay","noncestr":"n","timestamp":"1","sign":"s"}""")
        // WeChat hands its reply to the app's own wxapi.WXPayEntryActivity, by name
        val reply = PayResp().apply { errCode = 0; prepayId = "v1" }
        val intent = Intent().setClassName(app.packageName, app.packageName + ".wxapi.WXPayEntryActivity").putExtras(Bundle().also { reply.toBundle(it) })
        assertEquals(WXPayEntryActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val screen = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).setup().get()
        assertFalse(screen.isFinishing) // the SDK hands on only what the signed WeChat client sends
        screen.onResp(reply) // as the SDK hands a pay reply on
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, reply.type)
        assertTrue(screen.isFinishing)
        letLateWorkFinish()
        assertEquals(listOf(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL.pos), answers)
    }

    @Test
    fun qqWalletsPayReplyScreenClosesAndPaysNothing() {
        val answers = purchase(3, """{"appId":"YOUR_QQ_APP_ID","tokenId":"v2","nonce":"n","timeStamp":1,"bargainorId":"b","sig":"s","sigType":"HMAC-SHA1"}""")
        // mobile QQ opens the callback scheme the pay request named ("qwallet" + the app's QQ app id)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(PayConfig.getQqCallbackScheme() + "://pay"))
        assertEquals(QQWalletCallbackActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        val screen = Robolectric.buildActivity(QQWalletCallbackActivity::class.java, intent).setup().get()
        screen.onOpenResponse(PayResponse().apply { retCode = 0 }) // as the SDK hands a pay reply on
        assertTrue(screen.isFinishing)
        letLateWorkFinish()
        assertEquals(listOf(PayResultStatus.PAY_FAIL_CLIENT_NO_INSTALL.pos), answers)
    }
}
