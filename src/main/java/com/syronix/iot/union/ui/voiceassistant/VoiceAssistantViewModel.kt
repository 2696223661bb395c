/*
 * Loads and updates a device's voice-assistant settings through VoiceAssistantApi and publishes
 * each outcome to an observable page-state holder. Each method launches a coroutine in
 * viewModelScope, calls the API, and maps the response into an ApiResult. The result is a success
 * with the body data, or a failure with the body code and message, the HTTP status and message, or
 * the thrown exception. Fetches post to mVoiceAssistantStatus and updates post to
 * mVoiceAssistantSet, so the UI observes those two holders rather than return values.
 */
package com.syronix.iot.union.ui.voiceassistant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.VoiceAssistantApi
import com.syronix.iot.union.mid.app_api.bean.VoiceAssistantSet
import com.syronix.iot.union.mid.app_api.bean.VoiceAssistantStatus
import kotlinx.coroutines.launch

class VoiceAssistantViewModel(
    private val voiceAssistantApi: VoiceAssistantApi
) : ViewModel() {

    /**
     * Created lazily on first access; receives one ApiResult per finished voiceAssistantInfo call.
     */
    val mVoiceAssistantStatus by lazy { StatePageLiveData<VoiceAssistantStatus>() }
    /**
     * Receives one ApiResult per finished unionSet call.
     */
    val mVoiceAssistantSet by lazy { StatePageLiveData<VoiceAssistantSet>() }

    /**
     *
     * 语音助手状态更新
     */
    fun unionSet(deviceId: Long?, childId: Long?, switchType: String?, value: String?) {
        viewModelScope.launch {
            // The try is an expression, so the holder gets a result whether the call succeeds,
            // returns an error or throws.
            val result = try {
                val response = voiceAssistantApi.unionSet(deviceId, childId, switchType, value)
                if (response.isSuccessful) {
                    val body = response.body()
                    // only a body carrying code 200 counts as success
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // Reached on a 2xx HTTP response whose body is missing or whose code is
                        // not 200; for example body code 500 yields Failure(500, message), and a
                        // null body yields Failure(null, null).
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    // Non-2xx status, for example 404, keeps the HTTP code and reason instead of
                    // any body fields.
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Network and parsing exceptions become a Failure rather than escaping the
                // coroutine.
                ApiResult.Failure(throwable = e)
            }
            mVoiceAssistantSet.postValue(result)
        }
    }

    /**
     *
     * 获取语音助手数据
     */
    fun voiceAssistantInfo(deviceId: Long?, childId: Long?){
        viewModelScope.launch {
            val result = try {
                val response = voiceAssistantApi.voiceAssistantInfo(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // only a body carrying code 200 counts as success
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // Same mapping as unionSet, but the outcome goes to the status holder.
            mVoiceAssistantStatus.postValue(result)
        }
    }
}
