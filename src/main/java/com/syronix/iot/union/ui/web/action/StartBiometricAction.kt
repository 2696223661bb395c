/*
 * Lets a web page open BiometricActivity and get its outcome back. onAction stores the page's
 * callback and starts the activity for result, and the host must pass that result on to
 * onActivityResult. That method either routes a returned startLink or sends the result code to the
 * stored callback.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.router2.RouterHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.fingerpr.activity.BiometricActivity
import org.json.JSONObject

class StartBiometricAction : WebAction() {
    companion object {
        /**
         * Request code that ties the result seen in onActivityResult to the launch made in
         * onAction.
         */
        private const val KEY_START_BIOMETRIC = 1001
    }

    /**
     * Kept between calls, and each onAction replaces it, so only the latest page callback can
     * receive a result.
     */
    private var returnCallback: HybridWebView.ReturnCallback? = null

    override fun onAction(
        activity: Activity?, params: JSONObject?, returnCallback: HybridWebView.ReturnCallback?
    ) {
        this.returnCallback = returnCallback
        activity?.let {
            val type = params?.optInt("type")
            val helpLink = params?.optString("helpLink")
            val helpText = params?.optString("helpText")

            if (type == 2) {
                //type== 2, 说明打开 活体检测 UI
                val intent = Intent(activity, BiometricActivity::class.java)
                intent.putExtra("helpLink", helpLink)
                intent.putExtra("helpText", helpText)
                activity.startActivityForResult(intent, KEY_START_BIOMETRIC)
            }
        }

    }

    override fun onActivityResult(
        webActivity: Activity?,
        webView: HybridWebView,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != Activity.RESULT_OK) {
            //如果结果不是OK，则立即返回
            return
        }
        if (requestCode == KEY_START_BIOMETRIC) {
            //如果是开启活体检测的返回
            var result = data?.getIntExtra("biometricResult", 2)
            val startLink = data?.getStringExtra("startLink")

            // A non-empty startLink is routed instead of answering the page, so the callback is
            // not called on that path. When data is null, result is null rather than the default
            // 2, and org.json's put then leaves the key out.
            if (!TextUtils.isEmpty(startLink) && webActivity != null) {
                RouterHelper.instance.handleUrl(webActivity, startLink)
            } else {
                val returnValue = JSONObject()
                returnValue.put("result", result)
                returnCallback?.call(returnValue)
            }
        }
    }
}
