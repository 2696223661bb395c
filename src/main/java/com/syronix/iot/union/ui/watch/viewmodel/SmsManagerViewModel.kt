package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.SmsListCell
import app.net.model.ApiResult
import kotlinx.coroutines.launch

class SmsManagerViewModel(server: ContactApi) : ContactBaseViewModel() {
    var api: ContactApi = server
    var switchState = MutableLiveData<Int?>()
    var smsList = MutableLiveData<List<SmsListCell>>()

    fun fetchSmsList(childId: Long) {
        viewModelScope.launch {
            // only a body code of 200 counts as success; HTTP errors and exceptions become failures
            val netResult = try {
                val response = api.fetchSmsList(childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // Reached for a successful HTTP reply whose body is missing (both fields
                        // then null) or whose code is not 200.
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            if (netResult is ApiResult.Success) {
                // A null data or sms_list leaves smsList holding null, not an empty list.
                smsList.value = netResult.value?.sms_list
            }
            if (netResult is ApiResult.Failure) {
                // Failures go only to the shared state, so smsList keeps its previous value.
                state.value = netResult
            }
        }
    }

    fun fetchSwitchState(childId: Long, deviceId: Long) {
        viewModelScope.launch {
            val netResult = try {
                val response = api.fetchCommonSwitch(
                    child_id = childId,
                    device_id = deviceId
                )
                if (response.isSuccessful) {
                    val body = response.body()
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
            if (netResult is ApiResult.Success) {
                // Null when the response has no data or no value; otherwise the value is converted
                // with toInt().
                switchState.value = netResult.value?.value?.toInt()
            }
            if (netResult is ApiResult.Failure) {
                state.value = netResult
            }
        }
    }

    fun setUpSwitch(childId: Long, deviceId: Long, switch: Int) {
        viewModelScope.launch {
            val netResult = try {
                val response = api.editCommonSwitch(
                    child_id = childId,
                    device_id = deviceId,
                    switch_type = "sms_collection",
                    value = switch.toString()
                )
                if (response.isSuccessful) {
                    val body = response.body()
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
            if (netResult is ApiResult.Success) {
                // Set to the requested value only after the server accepts the change. On failure
                // the previous state stays, so the switch never shows a setting that was not
                // saved.
                switchState.value = switch
            }
            if (netResult is ApiResult.Failure) {
                state.value = netResult
            }
        }
    }

}
