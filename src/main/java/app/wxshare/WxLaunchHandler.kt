/*
 * Routes WeChat SDK requests: for a ShowMessageFromWX request of type 4, the message's extension
 * text is parsed as JSON and a non-empty linkUrl is opened through RouterHelper; other requests
 * are only logged.
 */
package app.wxshare

import android.app.Activity
import h.router.RouterHelper
import com.baidu.homework.common.log.CommonLog
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX
import org.json.JSONException
import org.json.JSONObject

/**
 * 微信唤起处理
 */
object WxLaunchHandler {

    fun openFromWeChat(req: BaseReq, activity: Activity) {
        CommonLog.getLog("xyz").d("微信调起 = ${req.type} ： req = $req")
        if (req.type == 4 && req is ShowMessageFromWX.Req) {
            val extInfo = req.message.messageExt
            CommonLog.getLog("xyz").d("extInfo = $extInfo")
            if (extInfo != null && extInfo.isNotEmpty()) {
                try {
                    val jsonObject =
                        JSONObject(extInfo)
                    // optString returns an empty string when the key is missing, so the check
                    // below skips routing in that case.
                    val linkUrl = jsonObject.optString("linkUrl")
                    if (!linkUrl.isNullOrEmpty()) {
                        RouterHelper.handleUrl(activity, linkUrl)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
