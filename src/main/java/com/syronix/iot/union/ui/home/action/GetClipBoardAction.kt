/*
 * Answers a web page's request for the current clipboard text. onAction reads the clipboard
 * through getSafeClipboardText and returns the text to the page in a JSON object under "result".
 * The clipboard is read only when the primary clip is described as plain text. A non-text clip, a
 * blank clip or a failure reaches the page as an empty string.
 */
package com.syronix.iot.union.ui.home.action

import android.app.Activity
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.baidu.homework.activity.web.actions.WebAction
import com.baidu.homework.common.ui.widget.HybridWebView
import app.log.init.Logger
import org.json.JSONException
import org.json.JSONObject

class GetClipBoardAction : WebAction() {

    companion object {
        const val TAG = "GetClipBoardAction"
    }

    /**
     * 安全读取剪贴板
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun getSafeClipboardText(context: Context): String? {
        val clipboardManager = try {
            context.getSystemService(ClipboardManager::class.java)
        } catch (e: Exception) {
            Logger.error(TAG, "ClipboardManager failed", e)
            return null
        }
        // The description is checked first so that non-text clips are rejected before the clip
        // contents are fetched.
        val description = clipboardManager.primaryClipDescription
        // mimeType 为 text/plain 时才进行读取
        if (description == null || !description.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
            return null
        }
        val lastClipData = clipboardManager.primaryClip
        // Only the first item is read. A result that is only whitespace becomes null through
        // takeIf.
        val mimeData = lastClipData?.getItemAt(0)
        return mimeData?.coerceToText(context)
            ?.toString()
            ?.takeIf { it.isNotBlank() }

    }

    @RequiresApi(Build.VERSION_CODES.M)
    @Throws(JSONException::class)
    override fun onAction(
        activity: Activity?,
        params: JSONObject?,
        returnCallback: HybridWebView.ReturnCallback?,
    ) {
        // Without an activity there is no context to read from, so the callback is never called.
        activity ?: return
        val currentClipBoardTxt = getSafeClipboardText(activity) ?: ""
        returnCallback?.let {
            val obj = JSONObject()
            Logger.debug(TAG, "return callback,currentClipBoardTxt:$currentClipBoardTxt")
            obj.put("result", currentClipBoardTxt)
            it.call(obj)
        }
    }
}
