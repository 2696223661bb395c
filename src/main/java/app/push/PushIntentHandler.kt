/*
 * Routes an activity's push intent to a screen. It reads the target url and mid either from a JSON
 * extra or from plain extras, and when both are present passes the url to RouterHelper.handleUrl.
 * The return value tells the caller whether routing happened.
 */
package app.push

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import app.iot.union.common.report.ApmClientHolder
import app.log.init.Logger
import app.router2.RouterHelper
import org.json.JSONObject

object PushIntentHandler {
    fun handlePushIntent(context: Activity, intent: Intent?): Boolean {
        try {
            val bundle = intent?.extras
            val event_type = bundle?.getInt("event_type")
            val extra = bundle?.getString("extra")
            val id = bundle?.getString("id")

            val title = bundle?.getString("title")
            val content = bundle?.getString("content")

            val type: Int
            val mid: String?
            val url: String?
            var handledPush: Boolean = false
            // The payload comes as JSON in "extra", otherwise as plain extras
            if (!TextUtils.isEmpty(extra)) {
                val extJson = JSONObject(extra)
                type = extJson.getInt("type")
                mid = extJson.optString("mid", "")
                url = extJson.getString("url")
            } else {
                // Without a type the value defaults to 1. A non-numeric type throws and also ends
                // in false.
                type = bundle?.getString("type")?.toInt() ?: 1
                mid = bundle?.getString("mid")
                url = bundle?.getString("url")
            }
            if (!mid.isNullOrEmpty()
                && !url.isNullOrEmpty()
            ) {
                // Blanking these extras means a second call with the same intent finds no mid or
                // url and does not route again.
                intent?.putExtra("extra", "")
                intent?.putExtra("mid", "")
                intent?.putExtra("url", "")
                handledPush = RouterHelper.handleUrl(context, url)
            }
            Logger.debug(
                "handleMessage " +
                        " event_type:$event_type" +
                        ",title:$title" +
                        ",content:$content" +
                        ",type:$type" +
                        ",mid:$mid" +
                        ",url:$url" +
                        " " +
                        " handledPush:$handledPush"
            )
            return handledPush
        } catch (e: Exception) {
            Logger.logException(e)
            ApmClientHolder.getMonitor()
                ?.reportError("handleMessage", "catch", e)
        } finally {
        }
        return false
    }
}
