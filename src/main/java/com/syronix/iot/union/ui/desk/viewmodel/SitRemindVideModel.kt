/*
 * Loads and edits long-sitting reminder settings for a child's device through AppRemindApi, and
 * publishes the results as LiveData. Each public call launches a coroutine in viewModelScope and
 * turns the Retrofit response into an ApiResult. A success goes to longSitLiveData or
 * switchLiveData, and a failure goes to errorLiveData. An edit emits a SwitchType on both success
 * and failure.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mid.app_api.bean.LongSitData
import com.syronix.iot.union.mid.app_api.bean.SwitchType
import app.net.model.ApiResponse as ApiModel
import app.net.model.ApiResult
import kotlinx.coroutines.launch
import retrofit2.Response

class SitRemindVideModel(
    private var remindServer: AppRemindApi,
) : ViewModel() {

    val stateKey = "state"
    val sitTimeKey = "sitTime"
    val restTimeKey = "restTime"
    val eyeExecsKey = "eyeExecs"

    val errorLiveData = MutableLiveData<ApiResult.Failure>()
    val longSitLiveData = MutableLiveData<LongSitData>()
    val switchLiveData = MutableLiveData<SwitchType>()

    fun getRemindApi() = remindServer

    fun getSitData(childId: Long, deviceId: Long) {
        viewModelScope.launch {
            val result = try {
                val response: Response<ApiModel<LongSitData>> =
                    getRemindApi().getLongSitInfo(childId, deviceId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // The call counts as a success only when HTTP succeeds and the body code is
                    // 200; a null body gives a Failure whose code and message are null.
                    if (body?.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            if (result is ApiResult.Success) {
                // The success path uses postValue, which delivers asynchronously, while the
                // failure path uses setValue, which is immediate on the main dispatcher that
                // viewModelScope uses.
                longSitLiveData.postValue(result.value)
            }
            if (result is ApiResult.Failure) {
                errorLiveData.setValue(result)
            }
        }
    }

    fun editLongSit(childId: Long, deviceId: Long, switch_type: String, value: String) {
        viewModelScope.launch {
            val result = try {
                val response: Response<ApiModel<Any>> =
                    getRemindApi().editLongSit(childId, deviceId, switch_type, value)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }

            if (result is ApiResult.Success) {
                // This echoes the requested switch_type and value with true, so observers learn
                // the setting that was applied without another fetch.
                switchLiveData.setValue(SwitchType(true, switch_type, value))
            }

            if (result is ApiResult.Failure) {
                // The same setting is emitted with false before the error, so switch observers run
                // ahead of error observers.
                switchLiveData.setValue(SwitchType(false, switch_type, value))
                errorLiveData.setValue(result)
            }
        }
    }

}
