/*
 * Collects parameters for a deep-link app start and sends them as one tracking event.
 * loadParamsAsync parses the link on the registry executor, and launch decides whether to wait for
 * an OAID. launchWithOaid then encrypts the OAID, fetches the stored parameters and tracks the
 * event. An OAID request races a 5000 ms fallback, and the started flag lets only the first of the
 * two send.
 */
package app.launcher

import android.content.Context
import android.os.Build
import app.sdk.oaid.OaidProvider2
import app.sdk.stat.deeplink.DeepLinkParamParser
import tracking.core.EventTracker
import app.thread.ThreadUtils
import com.dradenor.doraemon.tracker.ZybTracker

class DeepLinkLauncher(private val mDeepLink: String, private val mAppContext: Context?) {


    fun loadParamsAsync() {

        HybridActionRegistry.getExecutor().execute {
            // A null parse result ends the flow here, and nothing is sent.
            val strings = DeepLinkParamParser(mDeepLink).parse()
            strings?.let { this.launch(it) }
        }
    }



    private fun launch(
        dpParams: ArrayList<String>
    ) {
        // Below API 23, without a context, or with OAID disabled in the tracker config, the event
        // goes out with an empty OAID and no request is made.
        if (Build.VERSION.SDK_INT < 23 || mAppContext == null) {
            this.launchWithOaid("", dpParams)
            return
        }
        if (ZybTracker.instance.getConfig().isOaidDisabled()) {
            this.launchWithOaid("", dpParams)
            return
        }
        // Whichever fires first calls launchWithOaid: this fallback after 5000 ms, or the OAID
        // callback. The callback also removes the fallback from the main handler.
        val timeoutRunnable = Runnable { this.launchWithOaid("", dpParams) }
        ThreadUtils.postRunnableDelayed(timeoutRunnable, 5000)
        OaidProvider2.getInstance().request(mAppContext) { oaidResult ->
            ThreadUtils.getMainHandler().removeCallbacks(timeoutRunnable)

            var oaid = ""
            // An unsupported result leaves the OAID empty.
            if (oaidResult.isSupported()) {
                oaid = oaidResult.oaid
            }
            this.launchWithOaid(oaid, dpParams)
        }
    }


//参数收集完成后的处理逻辑


    private var started = false

    private fun launchWithOaid(plainOaid: String, dpParams: ArrayList<String>) {
        // Blocks a second send, for example when the 5000 ms fallback runs after the OAID callback
        // has already launched.
        if (this.started) {
            return
        }
        this.started = true

//==================异步执行相关====================================

        HybridActionRegistry.getExecutor().execute {
            val cipherOaid = HybridActionRegistry.encrypt(plainOaid)
            val historyEncryptParams: List<String> =
                HybridActionRegistry.getAllParams(mAppContext, cipherOaid)


//收集完成 开始发送 ====================================================

            val allEncryptParams: List<String> =
                historyEncryptParams + dpParams
            // Stored parameters come first and the deep-link parameters follow, spread as varargs
            // into one event.
            EventTracker.instance.trackEvent(
                "\$DEEPLINK_STARTAPP$",

                *allEncryptParams.toTypedArray()
            )
        }
    }
}
