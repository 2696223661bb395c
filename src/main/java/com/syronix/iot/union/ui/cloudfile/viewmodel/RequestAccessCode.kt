/*
 * Fetches requestUrl with OkHttp, parses the body as JSON and delivers it through the view model's
 * access code LiveData, or, when no view model is given, to the completed callback on the main
 * thread.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import app.common.log.Logger2
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

internal suspend fun requestAccessCode(
    requestUrl: String,
    client: OkHttpClient,
    baiduYunViewModel: BaiduYunViewModel?,
    completed: ((JSONObject) -> Boolean)?
) {
    val request = Request.Builder()
        .url(requestUrl)
        .build()
    var codeObj: JSONObject? = null
    try {
        // execute() blocks, and this function does not switch dispatchers, so it runs on the
        // caller's thread.
        val response = client.newCall(request).execute()
        try {
            val code = response.body?.string()
            code?.let {
                codeObj = JSONObject(it)
            }
        } catch (e: Exception) {
            Logger2.error("baidu accessToken e", e)
        }
    } catch (e: IOException) {
        e.printStackTrace()
        Logger2.error("BaiduYunViewModel", "requestImgUrl exception", e)
    }
    // Network errors, empty bodies and unparseable JSON all leave codeObj null, so nothing is
    // delivered.
    codeObj?.let { data ->
        if (baiduYunViewModel == null) {
            withContext(Dispatchers.Main) {
                completed?.invoke(data)
            }
        } else {
            baiduYunViewModel.accessCodeLiveData().postValue(data)
        }
    }
}
