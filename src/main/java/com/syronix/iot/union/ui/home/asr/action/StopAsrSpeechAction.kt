package com.syronix.iot.union.ui.home.asr.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.home.activity.AITutoringServiceActivity
import org.json.JSONException
import org.json.JSONObject

class StopAsrSpeechAction: WebAction() {

    companion object{
        const val TAG = "StopAsrSpeechAction"
    }

    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        argv: JSONObject?,
        callback: HybridWebView.ReturnCallback?
    ) {
        // Hands the web callback to endRecord; argv is ignored, and a host other than
        // AITutoringServiceActivity makes this a no-op.
        val context = activity as? AITutoringServiceActivity
        if (context != null) {
            context.endRecord(callback)
        }
    }
}
