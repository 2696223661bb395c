/*
 * Singleton that carries one pending payment from a caller to PayCenterActivity. startPay stores
 * the bean and callback, then opens the activity. The activity later calls syncUIAndExecute, which
 * hands the stored bean to PayCallbackHandler, relays the result to the callback and finishes the
 * activity. syncUIAndExecute does nothing unless startPay ran first.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.common.log.Logger2
import com.syronix.export.FePayBean
import com.syronix.export.IFePayCallback
import com.syronix.iot.union.ui.PayCenterActivity
import pay.sdk.PayCallbackHandler
import java.lang.ref.WeakReference

class PayManager private constructor() {
    /**
     * Each startPay overwrites the payBean and payCallback stored by the previous one; no shown
     * code clears them.
     */
    var payBean: FePayBean? = null
    var payCallback: IFePayCallback? = null


    companion object {
        val INSTANCE = PayManager()

        fun getInstance(): PayManager {
            return INSTANCE
        }
    }

    fun startPay(activity: Activity, fePayCallback: IFePayCallback, fePayBean: FePayBean) {
        this.payCallback = fePayCallback
        this.payBean = fePayBean
        launchPayCenter(activity)
    }

    private fun launchPayCenter(activity: Context) {
        val intent = Intent(activity, PayCenterActivity::class.java)
        activity.startActivity(intent)
    }

    fun syncUIAndExecute(paymentActivity: WeakReference<PayCenterActivity>) {
        if (payBean == null) return
        // Returns without paying if the activity has already been collected.
        val activity = paymentActivity.get() ?: return
        Logger2.log("PayCenter syncUIAndExecute")

        // 999 is passed for channel and source when the bean leaves them null.
        PayCallbackHandler.getInstance().startPay(
            activity,
            payBean?.payInfo ?: "",
            payBean?.payChannel ?: 999,
            payBean?.paySource ?: 999
        ) { code, payType, result ->
            // payCallback 这里回调成功或错误的code
            payCallback?.fePayCallback(code, result)
            // Logs after the callback, then closes the payment screen whatever the result code.
            Logger2.log("PayCenter startPayByChannel result...$result")

            // 关闭界面
            activity.finish()
        }
    }
}
