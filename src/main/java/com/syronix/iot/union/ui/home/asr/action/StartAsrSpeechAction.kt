/*
 * Web action that, when the hosting activity is an AITutoringServiceActivity, asks it to request
 * the record permission; argv and callback are not used, and any other host makes this a no-op.
 */
package com.syronix.iot.union.ui.home.asr.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.home.activity.AITutoringServiceActivity
import org.json.JSONObject

class StartAsrSpeechAction: WebAction() {

    companion object{
        const val TAG = "StartAsrSpeechAction"
    }

    override fun onAction(
        activity: Activity?,
        argv: JSONObject?,
        callback: HybridWebView.ReturnCallback?
    ) {
        (activity as? AITutoringServiceActivity)?.requestRecordPermission()
    }
}
