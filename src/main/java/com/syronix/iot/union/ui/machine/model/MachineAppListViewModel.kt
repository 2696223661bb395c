/*
 * Fetches and updates per-app control settings for a device and child, and turns each server reply
 * into an ApiResult posted to a LiveData the screen observes. Each request method starts a
 * coroutine in viewModelScope, so work stops when the ViewModel is cleared. The API call runs
 * inside runCatchingResponse, and the result is sent with postValue. The three update methods send
 * the same update call but post to different LiveData, so the screen can tell which action
 * finished.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.bean.PadAppConfig
import com.syronix.iot.union.mid.app_api.bean.PadAppControl
import app.net.model.ApiResult
import app.net.model.ApiResponse
import kotlinx.coroutines.launch
import retrofit2.Response

class MachineAppListViewModel(private val appControlApi: AppControlApi) : ViewModel() {

    /**
     * Each LiveData is created on first access and keeps only the latest posted result;
     * overlapping calls to one request method may post in any order.
     */
    val padAppControlLiveData by lazy { StatePageLiveData<List<PadAppControl>>() }
    val padAppConfigLiveData by lazy { StatePageLiveData<PadAppConfig>() }

    /**
     * Set to true when any of the three update requests completes, failed or not, and never reset
     * in this class.
     */
    var updated: Boolean = false
    val updateConfigLiveData by lazy { StatePageLiveData<Any>() }
    val superConfigLiveData by lazy { StatePageLiveData<Any>() }
    val updateLiveData by lazy { StatePageLiveData<Any>() }

    fun requestAppControl(deviceId: Long?, childId: Long?, ctrlType: Int?) {
        viewModelScope.launch {
            padAppControlLiveData.postValue(runCatchingResponse {
                appControlApi.appControl(deviceId, childId, ctrlType)
            })
        }
    }

    fun requestAppConfig(deviceId: Long?, childId: Long?, appId: Long?, fromMsg: Int, preInstall: Int) {
        viewModelScope.launch {
            padAppConfigLiveData.postValue(runCatchingResponse {
                appControlApi.appConfig(deviceId, childId, appId, fromMsg, preInstall)
            })
        }
    }

    fun requestUpdateConfig(deviceId: Long?, childId: Long?, appId: Long?, fromMsg: Int, configJson: String, preInstall: Int) {
        viewModelScope.launch {
            val result = runCatchingResponse {
                appControlApi.update(deviceId, childId, appId, fromMsg, configJson, preInstall)
            }
            // Set before posting, so an observer reacting to the posted result already sees
            // updated as true.
            updated = true
            updateConfigLiveData.postValue(result)
        }
    }

    fun requestSuperConfig(deviceId: Long?, childId: Long?, appId: Long?, fromMsg: Int, configJson: String, preInstall: Int) {
        viewModelScope.launch {
            val result = runCatchingResponse {
                appControlApi.update(deviceId, childId, appId, fromMsg, configJson, preInstall)
            }
            updated = true
            superConfigLiveData.postValue(result)
        }
    }

    fun requestUpdate(deviceId: Long?, childId: Long?, appId: Long?, fromMsg: Int, configJson: String, preInstall: Int) {
        viewModelScope.launch {
            val result = runCatchingResponse {
                appControlApi.update(deviceId, childId, appId, fromMsg, configJson, preInstall)
            }
            updated = true
            updateLiveData.postValue(result)
        }
    }

    // Maps an HTTP response to a result: success only for a body with code 200,
    // otherwise an error with the body's code/message, the HTTP status, or the thrown exception.
    private inline fun <T> runCatchingResponse(request: () -> Response<ApiResponse<T>>): ApiResult<T> {
        return try {
            val response = request()
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null && body.code == 200) {
                    ApiResult.Success(body.data)
                } else {
                    ApiResult.Failure(body?.code, body?.message)
                }
            } else {
                // An HTTP error goes in the status fields, not the body fields: a 500 reply gives
                // Failure(null, null, 500, message).
                ApiResult.Failure(null, null, response.code(), response.message())
            }
        } catch (e: Throwable) {
            // Network and parsing exceptions end here, so callers get a Failure instead of a
            // crash.
            ApiResult.Failure(null, null, null, null, e)
        }
    }

}
