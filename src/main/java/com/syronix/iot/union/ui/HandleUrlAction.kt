/*
 * Routes a URL. Links with host "union" and a listed path check the bound device and the network,
 * then fetch that device's pad config. Anything else hands activity.funcUrl to the router.
 */
package com.syronix.iot.union.ui

import android.net.Uri
import app.network.NetworkHelper
import app.router2.RouterHelper
import app.ui.util2.showShortToast

suspend fun handleUrlIntent(url: String, activity: MainActivity) {
    //                组装pad参数
    val uri = Uri.parse(url)
    val host = uri.host ?: ""
    val path = uri.path ?: ""
    val paths = setOf(
        "/pad/download", "/parentTaskDetail",
        "/parentTaskFlower",
        "/pad/serectSectionReport",
        "/pad/advanced",
        "/pad/serectTrainingPlanDetail",
        "/pad/remote/install",
        "/pad/application",
        "/pad/fileApprovalList",
        "/pad/website",
        "/pad/time",
        "/pad/vision",
    )
    if (host == "union" && path in paths) {
        // The snake-case key wins. The camel-case key is read only when it is missing, unparsable
        // or zero, so device_id=abc&deviceId=7 gives 7.
        var deviceId = uri.getQueryParameter("device_id")?.toLongOrNull() ?: 0L
        if (deviceId == 0L)  deviceId = uri.getQueryParameter("deviceId")?.toLongOrNull() ?: 0L
        var childId = uri.getQueryParameter("child_id")?.toLongOrNull() ?: 0L
        if (childId == 0L) childId = uri.getQueryParameter("childId")?.toLongOrNull() ?: 0L
        val device = activity.mainModel.findBoundDevice(deviceId, childId)
        if (device == null) {
            showShortToast(activity, "该设备已解绑")
            return
        }
        // NetNoConnectToast is passed as the callback for the no-connection case, and a true
        // result ends the flow.
        val noNet = activity.parentModeHelper.interceptNoNetwork(
            NetworkHelper.instance.isConnected(activity),
            NetNoConnectToast(activity)
        )
        if (noNet) return
        // Runs only after a bound device is found and the network check passes.
        activity.mainModel.fetchPadConfig(deviceId, childId)
    } else {
        RouterHelper.instance.handleUrl(activity, activity.funcUrl)
    }
}
