/*
 * Adds the app's common request parameters to a web page's parameters and hands the merged object
 * back. Each value is copied into a string map, and the map goes through
 * CommonParams2.buildCommonParams. Any map entry whose key params lacks is then added.
 */
package com.syronix.iot.union.ui.web.action

import android.app.Activity
import app.common.log.Logger2
import app.common.network.CommonParams2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import org.json.JSONException
import org.json.JSONObject

class CodeEncryptionParameterAction : WebAction() {

    companion object {
        private const val TAG = "CodeEncryptionParameterAction"
    }

    override fun onAction(context: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger2.debug(TAG, "params = $params")
        val commonParamMap = HashMap<String, String>()
        params?.let { itParam ->
            itParam.keys()?.forEach {
                val value = try {
                    itParam.getString(it)
                } catch (e: JSONException) {
                    ""
                }
                commonParamMap[it] = value
            }
        }
        CommonParams2().buildCommonParams(commonParamMap)
        // This is the params object itself, so it is changed in place, and a key sent by the page
        // keeps the page's value over the map's.
        val returnJsonObject = params ?: JSONObject()
        commonParamMap.forEach { entry ->
            if (!returnJsonObject.has(entry.key)) {
                returnJsonObject.put(entry.key, entry.value)
            }
        }
        Logger2.debug(TAG, "returnJsonObject = $returnJsonObject")
        callback?.call(returnJsonObject)
    }
}
