/*
 * Hybrid web fragment for the IoT app, built on the cached hybrid base. It configures the web
 * view, registers the app's named page actions, and shows an optional right-hand navigation text
 * driven by the page's window config. It routes file chooser results, sends a disappear event to
 * the page on back, and turns web caching off. After the view is created, top padding is set from
 * isImmersiveStatusBar, which subclasses may override.
 */
package com.syronix.iot.union.ui.web

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.common.log.Logger2
import app.hybrid.provider.BackPressedProvider
import app.hybrid.provider.ProviderFactory
import app.statusbar.StatusBarUtils
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.action.core.CoreWindowConfigAction
import com.syronix.export.HybridCommon
import com.syronix.iot.union.ui.web.action.AppIotRouterAction
import com.syronix.iot.union.ui.web.action.AppIotTrackAction
import com.syronix.iot.union.ui.web.action.AppIotVideoPlayerAction
import com.syronix.iot.union.ui.web.action.AppIotVipPaymentAction
import com.syronix.iot.union.ui.web.action.CodeEncryptionParameterAction
import com.syronix.iot.union.ui.web.action.GetDpTicketAction
import com.syronix.iot.union.web.ZybWebFileChooser
import com.syronix.page.fragment.BaseCacheHybridFragment
import com.syronix.page.model.BaseHybridParamsInfo
import com.syronix.page.provider.IBackPressedProvider
import com.syronix.page.provider.IProviderFactory

open class IoTUnionHybridFragment : BaseCacheHybridFragment() {

    //为了布局显示点击
    var rightTextView: TextView? = null

    /**
     * Builds {"action_type":"<function>","data":<data>} by plain string joining, so data must
     * already be valid JSON. For example, function "x" with data "\"a\"" gives
     * {"action_type":"x","data":"a"}. Nothing is sent when webView is null.
     */
    fun sendNativeAction(function: String, data: String) {
        val sb = StringBuffer()
        sb.append("{\"action_type\":\"$function\",\"data\":")
            .append("$data}")
        webView?.callNativeCallback(sb.toString())
    }

    override fun initWebView(bundle: Bundle?) {
        super.initWebView(bundle)
        HybridCommon.configWebView(webView, 1)
    }

    override fun registerActions() {
        super.registerActions()
        // Each name maps a page call to one action object; these are added after the base class
        // registers its own actions.
        webView.registerHereditaryAction("app_iot_encryptionParameter", CodeEncryptionParameterAction())
        webView.registerHereditaryAction("app_iot_router", AppIotRouterAction())
        webView.registerHereditaryAction("app_iot_vipPayment", AppIotVipPaymentAction())
        webView.registerHereditaryAction("app_iot_track", AppIotTrackAction())
        webView.registerHereditaryAction("app_iot_openVideoPlayer", AppIotVideoPlayerAction())
        webView.registerHereditaryAction("app_iot_get_dp_ticket", GetDpTicketAction())
    }

    open fun isImmersiveStatusBar(): Boolean {
        return true
    }


    override fun setWindowConfig(
        windowConfig: CoreWindowConfigAction.WindowConfigBean?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {
        super.setWindowConfig(windowConfig, returnCallback)
        // Without groupControls or a config, rightTextView keeps whatever an earlier config set.
        if (groupControls != null && windowConfig != null) {
            val text = windowConfig.customText
            val textColor = windowConfig.customTextColor
            rightTextView?.run {
                if (!text.isNullOrEmpty()) {
                    visibility = View.VISIBLE
                    setText(text)
                    try {
                        // A color works with or without a leading '#', so "FF0000" becomes
                        // "#FF0000". An unparsable value is logged, and the text keeps its current
                        // color.
                        if (textColor.startsWith("#")) {
                            setTextColor(Color.parseColor(textColor))
                        } else {
                            setTextColor(Color.parseColor("#$textColor"))
                        }
                    } catch (e: IllegalArgumentException) {
                        Logger2.error("rightTextView", "customTextColor = $textColor, ${e.localizedMessage}")
                    }
                    // Throttled taps are reported to the page as "onNavCustomText" with empty
                    // data.
                    setOnClickListener(ThrottledClickListener {
                        webView?.callNativeCallback("onNavCustomText", "")
                    })
                } else {
                    // A null or empty customText hides the view and clears its text and listener,
                    // so an earlier config leaves nothing behind.
                    visibility = View.GONE
                    setText(null)
                    setOnClickListener(null)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A file chooser result with RESULT_OK and data goes to ZybWebFileChooser. Any other
        // outcome reaches the base as cancelled with no data.
        if (requestCode == HybridWebView.REQUEST_CODE_OPENFILECHOOSER) {
            if(resultCode == Activity.RESULT_OK && data != null) {
                ZybWebFileChooser.onFileChooserResult(webView, data)
            }else{
                super.onActivityResult(requestCode, Activity.RESULT_CANCELED, null)
            }
        }else{
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun createProviderFactory(): IProviderFactory {

        return object : ProviderFactory() {
            override fun createBackPressedProvider():IBackPressedProvider {
                return object : BackPressedProvider() {

                    override fun onBackPressed() {
                        // The page gets the disappear event only when shouldNotifyDisappear allows
                        // it; navigation back happens either way.
                        if (webView != null && shouldNotifyDisappear()) {
                            webView?.callNativeCallback("{\"action_type\":\"liveVcDidDisappeared\",\"data\":\"\"}")
                        }
                        navigateBack(this@IoTUnionHybridFragment)
                    }
                }
            }

        }
    }

    override fun createHybridParams(): BaseHybridParamsInfo {
        return super.createHybridParams().apply {
            useHybridCoreActionSwitch = 1
            // Web caching is switched off for this fragment and every subclass that keeps this
            // method.
            isCacheWeb = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Padding is applied after the base has created the view, since applyTopPadding reads
        // getView().
        applyTopPadding()
    }

    // Immersive pages keep room for the status bar at the top
    fun applyTopPadding() {
        if (isImmersiveStatusBar()) {
            getView()?.setPadding(0, StatusBarUtils.getStatusBarHeight(context), 0, 0)
        } else {
            // Non-immersive pages get zero padding, which also clears any padding set earlier.
            getView()?.setPadding(0, 0, 0, 0)
        }
    }

}
