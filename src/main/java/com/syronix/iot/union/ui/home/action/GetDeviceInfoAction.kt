/*
 * Answers a web page's request for one device: the deviceId parameter is resolved through
 * DeviceLookup, and the device's identity, version, bound children and online state go back to the
 * page as a JSON object.
 */
package com.syronix.iot.union.ui.home.action

import android.app.Activity
import app.device.config.DeviceLookup
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import org.json.JSONObject

class GetDeviceInfoAction : WebAction() {
    companion object {
        const val TAG = "GetDeviceInfoAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

        activity?.let {
            // Absent params or a missing deviceId both give 0.
            val deviceId=params?.optLong("deviceId") ?: 0L
            val deviceFull = DeviceLookup.findDeviceById(deviceId)
            returnCallback?.let {
                val callback=JSONObject()
                Logger2.print(TAG, "return callback,device:$deviceFull")
                callback?.put("deviceId",deviceFull?.id)
                callback?.put("sn",deviceFull?.sn)
                callback?.put("name",deviceFull?.name)
                // Online state comes from the isOnline extension in DevicePageUtils and is
                // computed only when a device was found; otherwise it is null like the other
                // fields.
                callback?.put("online",deviceFull?.let { with(DevicePageUtils) { it.isOnline() } })
                callback?.put("version",deviceFull?.version)
                callback?.put("bindChildIds",deviceFull?.bindChildIds)
                it.call(callback)
            }
        }
    }
}
