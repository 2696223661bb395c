/*
 * Passes a page's save-to-album request, with its url, type flag and suffix, to requestImgUrl on
 * the hosting ParentTaskWebActivity; a host of any other type gets no call and sends no reply.
 */
package com.syronix.iot.union.ui.home.action

import android.app.Activity
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import com.syronix.iot.union.ui.home.activity.ParentTaskWebActivity
import org.json.JSONObject

class SaveAlbumAction : WebAction() {

    companion object {
        const val TAG = "SaveAlbumAction"
    }

    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?
    ) {

        val albumActivity = activity as? ParentTaskWebActivity

        albumActivity?.let {
            // optInt returns 0 for a missing type, so type is null only when params is null;
            // likewise a missing url reads as an empty string.
            val type=params?.optInt("type")
            val url=params?.optString("url")
            val suffix=params?.optString("suffix") ?: ""

            if(type==null || url.isNullOrEmpty()){
                if(returnCallback!=null){
                    val result=JSONObject()
                    // A result of 0 is the reply when params or the url are missing.
                    result.put("result",0)
                    returnCallback?.let {
                        it.call(result)
                    }
                }
                return
            }

            // Only type 1 sets the flag; every other number, including a defaulted 0, passes
            // false.
            it.requestImgUrl(url,type==1,suffix,returnCallback)
        }

    }
}
