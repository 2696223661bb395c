/*
 * Tells a web page which biometric methods the device supports by answering with a supportList
 * array, which holds 2 only when fingerprint support is detected.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.biometric.fingerprint.FingerprintHelper
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONArray
import org.json.JSONObject

class BiometricSupportListAction: WebAction() {

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        val returnParams = JSONObject()
        val supportList = ArrayList<Int>()
        if (context != null && FingerprintHelper.isFingerprintSupported(context)) {
            // 支持指纹登录
            supportList.add(2)
        }
        returnParams.put("supportList", JSONArray(supportList))
        // A null callback makes !! throw. With no context the answer is {"supportList":[]}.
        callback!!.call(returnParams)
    }
}
