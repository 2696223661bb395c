/*
 * Extension on MainActivity that turns a push intent into navigation. It takes a url from the JSON
 * in the extra key, or from the url key when extra is empty, and stores it in funcUrl. It then
 * overwrites the extra, mid and url keys with empty strings. On host union, listed pad paths must
 * pass a bound-device check and a network check before mainModel.fetchPadConfig runs. All other
 * urls go to RouterHelper.
 */
package com.syronix.iot.union.ui

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import org.json.JSONObject
import app.network.NetworkHelper
import app.router2.RouterHelper
import shared.app.core.ui.util.toast.showShortTextToast
import app.ui.util2.showShortToast

suspend fun MainActivity.checkPushJump(
    intent: Intent
) {
    val bundle = intent.extras
    var url: String? = null

    val extra = bundle?.getString("extra")
    if (!TextUtils.isEmpty(extra)) {
        // A non-empty extra must be a JSON object with a url field, otherwise org.json throws
        // JSONException to the caller.
        val js = JSONObject(extra!!)
        url = js.getString("url")
    } else {
        url = bundle?.getString("url")
    }
    // Only a missing url stops here; an empty string still goes on to parsing and routing.
    if (url == null) return
    funcUrl = url
    val uri = Uri.parse(url)
    val host: String? = uri.host
    val path: String? = uri.path

    intent.putExtra("extra", "")
    intent.putExtra("mid", "")
    intent.putExtra("url", "")

    if (host == "union") {
        when (path) {
            // pad 相关页面：校验设备绑定与网络后拉取配置
            "/pad/download",
            "/parentTaskDetail",
            "/parentTaskFlower",
            "/pad/serectSectionReport",
            "/pad/advanced",
            "/pad/serectTrainingPlanDetail",
            "/pad/remote/install",
            "/pad/application",
            "/pad/fileApprovalList",
            "/pad/website",
            "/pad/time",
            "/pad/vision" -> {
                // The snake-case key wins unless it is absent, non-numeric or 0. For example,
                // device_id=abc&deviceId=42 yields 42, and if both keys are missing the id stays
                // 0.
                var deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: 0L
                if (deviceId == 0L) {
                    deviceId = uri.getQueryParameter("deviceId")?.toLongOrNull() ?: 0L
                }
                // Same fallback for the child id: child_id is read first, then childId.
                var childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: 0L
                if (childId == 0L) {
                    childId = uri.getQueryParameter("childId")?.toLongOrNull() ?: 0L
                }
                // If no bound device matches the pair, the flow stops with a toast reporting the
                // device as unbound.
                val realTimeDevice =
                    mainModel.findBoundDevice(deviceId, childId)
                if (realTimeDevice == null) {
                    showShortTextToast(this@checkPushJump, "该设备已解绑")
                    return
                }

                // handleOffline gets the current connectivity and a no-network toast action; a
                // true result ends the flow before any config fetch.
                val isDisconnect =
                    parentModeHelper.handleOffline(NetworkHelper.instance.isConnected(this@checkPushJump)) {
                        showShortToast(
                            this@checkPushJump,
                            com.syronix.iot.union.zoomimagelib2.R.string.net_no_connect
                        )
                    }
                if (isDisconnect) return
                mainModel.fetchPadConfig(deviceId, childId)
            }

            else -> {
                // Union paths outside the pad list are routed the same way as other hosts, passing
                // funcUrl and true to handleUrl.
                RouterHelper.instance.handleUrl(this@checkPushJump, funcUrl, true)
            }
        }
    } else {
        RouterHelper.instance.handleUrl(this@checkPushJump, funcUrl, true)
    }
}
