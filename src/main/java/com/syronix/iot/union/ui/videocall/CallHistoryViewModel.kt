/*
 * Loads one page of remote video call history for a child and device. It publishes the outcome as
 * an ApiResult on a lazily created StatePageLiveData. Each getCallHistory call launches its own
 * coroutine in viewModelScope. Every outcome, success or failure, ends in one postValue on the
 * shared list, which observers obtain through getCallHistoryList.
 */
package com.syronix.iot.union.ui.videocall

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppRemoteVideoCallApi
import com.syronix.iot.union.mid.app_api.bean.RemoteVideoCallHistoryResponseData
import app.net.model.ApiResult
import kotlinx.coroutines.launch

class CallHistoryViewModel(
    private val api: AppRemoteVideoCallApi
) : ViewModel() {
    /**
     * Created on first access, so the request and every observer share one instance.
     */
    private val callHistoryList = lazy { StatePageLiveData<RemoteVideoCallHistoryResponseData>() }

    fun getCallHistory(
        childId: String,
        sn: String,
        pageIndex: Int,
        pageSize: Int = 20
    ) {
        viewModelScope.launch {
            // A null body or a code other than 200 gives Failure with the body's code and message,
            // both null when the body is null. A non-2xx HTTP status gives Failure with the HTTP
            // code and message. Any thrown error gives Failure with that throwable.
            val response: ApiResult<RemoteVideoCallHistoryResponseData> = try {
                val httpResponse = api.postRemoteCallHistoryWithResponse(
                    childId = childId,
                    sn = sn,
                    pageSize = (pageSize).toString(),
                    pageIndex = (pageIndex).toString()
                )
                if (httpResponse.isSuccessful) {
                    val body = httpResponse.body()
                    // 业务码 200 表示成功
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = httpResponse.code(), httpMessage = httpResponse.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            getCallHistoryList().postValue(response)
        }
    }

    fun getCallHistoryList(): StatePageLiveData<RemoteVideoCallHistoryResponseData> {
        return callHistoryList.value
    }

}
