/*
 * Loads sit-check status and submits sit-check settings through SitCheckApi, turning each call
 * into an ApiResult posted to its own StatePageLiveData. Both request methods take the same path:
 * launch in viewModelScope, check the HTTP status, then check the body's business code, and map
 * any thrown error to a failure. Each request updates only its own stream.
 */
package com.syronix.iot.union.ui.sitcheck

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.SitCheckApi
import com.syronix.iot.union.mid.app_api.bean.SitCheckSet
import com.syronix.iot.union.mid.app_api.bean.SitCheckStatus
import kotlinx.coroutines.launch

class SitCheckViewModel(private val api: SitCheckApi) : ViewModel() {
    /**
     * Each stream is created on first access through its getter and then reused, so all requests
     * and observers share one instance per stream.
     */
    private val sitCheckStatusLazy = lazy { StatePageLiveData<SitCheckStatus>() }
    private val sitCheckSetLazy = lazy { StatePageLiveData<SitCheckSet>() }

    val sitCheckStatusLiveData
        get() = sitCheckStatusLazy.value
    val sitCheckSetLiveData
        get() = sitCheckSetLazy.value

    /**
     * The call runs in viewModelScope, so it is cancelled if the ViewModel is cleared before it
     * finishes; null ids are passed to the api unchanged.
     */
    fun requestSitPoseInfo(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val result: ApiResult<SitCheckStatus> = try {
                val response = api.sitPoseInfo(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a business code of 200 counts as success
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // An HTTP-successful response with a null body, or with any business code
                        // other than 200 (say 500), becomes a failure carrying that code and
                        // message, both null when the body is null.
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Network and parsing exceptions land here, so observers get a failure rather than
                // the coroutine crashing.
                ApiResult.Failure(throwable = e)
            }
            sitCheckStatusLiveData.postValue(result)
        }
    }

    /**
     * Follows the same flow as requestSitPoseInfo, but its result goes to sitCheckSetLiveData, so
     * a settings call never overwrites the status stream.
     */
    fun requestUnionSet(deviceId: Long?, childId: Long?, switchType: String?, value: String?) {
        viewModelScope.launch {
            val result: ApiResult<SitCheckSet> = try {
                val response = api.unionSet(deviceId, childId, switchType, value)
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a business code of 200 counts as success
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            sitCheckSetLiveData.postValue(result)
        }
    }
}
