/*
 * Answers a web page's request for one child's profile: the childId parameter is looked up through
 * DeviceLookup and the found fields go back to the page as one JSON object through its return
 * callback.
 */
package com.syronix.iot.union.ui.home.action

import android.app.Activity
import app.device.config.DeviceLookup
import app.common.log.Logger2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONObject

class GetChildInfoAction : WebAction() {

    companion object {
        const val TAG = "GetChildInfoAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

        activity?.let {
            // A missing or non-numeric childId, or absent params, becomes 0, which is still looked
            // up.
            val childId=params?.optLong("childId") ?: 0L
            val deviceChildInfoBean = DeviceLookup.findChild(childId)
            // Here it is the return callback; with a null activity or callback the page gets no
            // reply at all.
            returnCallback?.let {
                val callback=JSONObject()
                Logger2.print(TAG, "return callback,child:$deviceChildInfoBean")
                // When no child is found every value is null, and org.json's put drops a key whose
                // value is null, so the page receives an empty object.
                callback?.put("userId",deviceChildInfoBean?.childId)
                callback?.put("name",deviceChildInfoBean?.name)
                callback?.put("gender",deviceChildInfoBean?.gender)
                callback?.put("grade",deviceChildInfoBean?.grade)
                callback?.put("photo",deviceChildInfoBean?.photo)
                callback?.put("device",deviceChildInfoBean?.bindDeviceIds)
                it.call(callback)
            }
        }
    }
}
