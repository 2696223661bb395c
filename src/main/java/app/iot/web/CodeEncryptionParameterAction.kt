/*
 * Answers a web page with its own parameters plus whatever buildCommonParams leaves in a string
 * map. The page's fields are copied into the map, and the map is passed to buildCommonParams. Any
 * key the page did not send is then added before the result goes back through the callback.
 */
package app.iot.web

import android.app.Activity
import app.log.init.Logger
import app.common.network.CommonParams2
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class CodeEncryptionParameterAction : WebAction() {
    @Throws(JSONException::class)
    override fun onAction(activity: Activity?, params: JSONObject?, callback: HybridWebView.ReturnCallback?) {
        Logger.info("CodeEncryptionParameterAction", "params = $params")

        val mapData = HashMap<String, String>()
        if (null != params) {
            val keys: MutableIterator<String>? = params.keys()
            if (null != keys) {
                while (keys.hasNext()) {
                    val key = keys.next()
                    // A failed read keeps the key with an empty string.
                    var value = ""
                    try {
                        value = params.getString(key)
                    } catch (e: JSONException) {

                    }
                    mapData.put(key, value)
                }

            }
        }

        CommonParams2().buildCommonParams(mapData)

        // Existing params are changed in place, and keys the page sent keep their original values.
        val returnJsonObject = params ?: JSONObject()

        for (entry in mapData.entries) {
            if (!returnJsonObject.has(entry.key)) {
                returnJsonObject.put(entry.key, entry.value)
            }
        }

        Logger.info("CodeEncryptionParameterAction", "returnJsonObject = $returnJsonObject")

        callback?.call(returnJsonObject)

    }
}
