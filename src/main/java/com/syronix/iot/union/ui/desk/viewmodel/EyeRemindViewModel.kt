/*
 * Drives the eye-rest reminder settings for one device and child: getEyeRemindInfo loads the
 * switch state and interval, while switchState and setDuration each send one field to the same
 * union-set endpoint. Each method runs in viewModelScope and turns the HTTP response into an
 * ApiResult, which succeeds only on HTTP success plus body code 200. It then posts the outcome to
 * LiveData, so observers see updates after the call has returned. loading brackets every request,
 * failures go to errorMessage, and saveEvent fires only after a confirmed save.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import kotlinx.coroutines.launch
import app.net.model.ApiResult

class EyeRemindViewModel(private var remindServer: AppDeskApi) : ViewModel() {

    val loading = MutableLiveData<Boolean>(false)
    /**
     * Holds the toString of an ApiResult.Failure, or a fixed fallback text from switchState and
     * setDuration when a success carries null data; it is never cleared on success.
     */
    val errorMessage = MutableLiveData<String?>()

    // 控制界面的显示/隐藏
    val loadFailed = MutableLiveData<Boolean>(false)
    /**
     * Only getEyeRemindInfo sets loadFailed and contentVisible, and it always sets them to
     * opposite values.
     */
    val contentVisible = MutableLiveData<Boolean>(false)

    // 保存成功事件
    val saveEvent = OnceMutableLiveData<Unit>()

    // 提醒开关状态
    val remindEnabled = MutableLiveData<Boolean>(false)

    // 提醒间隔时间
    val duration = MutableLiveData<Int?>()

    fun getEyeRemindInfo(deviceId: Long, childId: Long) {
        viewModelScope.launch {
            loading.postValue(true)

            val response = try {
                val httpResponse = remindServer.fetchDeskEyeRemindInfo(deviceId, childId)
                if (httpResponse.isSuccessful) {
                    val body = httpResponse.body()
                    // A successful HTTP call still counts as a failure unless a body exists with
                    // code 200; a null body gives a Failure with null code and message.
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

            // A Success with null data falls into this failure branch without setting
            // errorMessage, so only loadFailed shows it.
            if (response is ApiResult.Success && response.value != null) {
                val eyeInfo = response.value
                // 未返回时默认开启，间隔默认 2400 秒
                remindEnabled.postValue((eyeInfo?.state ?: 1) == 1)
                // The interval is in seconds, so the default of 2400 equals 40 minutes.
                duration.postValue(eyeInfo?.duration ?: 2400)
                loadFailed.postValue(false)
                contentVisible.postValue(true)
            } else {
                if (response is ApiResult.Failure) {
                    errorMessage.postValue(response.toString())
                }
                loadFailed.postValue(true)
                contentVisible.postValue(false)
            }

            // Reached on every outcome, because exceptions from the request are caught above.
            loading.postValue(false)
        }
    }

    fun switchState(deviceId: Long, childId: Long, flag: Boolean) {
        viewModelScope.launch {
            loading.postValue(true)
            val response = try {
                // The flag is sent as 1 or 0 under the key "state", the same value that
                // getEyeRemindInfo reads as enabled when it equals 1.
                val httpResponse = remindServer.postDeskEyeRemindUnionSet(
                    deviceId, childId, "state",
                    if (flag) 1 else 0
                )
                if (httpResponse.isSuccessful) {
                    val body = httpResponse.body()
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
            if (response is ApiResult.Success && response.value != null) {
                remindEnabled.postValue(flag)
                saveEvent.postValue(Unit)
            } else {
                // On failure remindEnabled is set to the opposite of the requested flag, so asking
                // for true posts false.
                remindEnabled.postValue(!flag)
                if (response is ApiResult.Failure) {
                    errorMessage.postValue(response.toString())
                } else {
                    errorMessage.postValue("操作失败，请稍后重试")
                }
            }
            loading.postValue(false)
        }
    }

    fun setDuration(deviceId: Long, childId: Long, durationInSecond: Int) {
        viewModelScope.launch {
            loading.postValue(true)
            val response = try {
                // Uses the same endpoint as switchState with the key "duration"; the value is sent
                // unchecked, so no range is enforced here.
                val httpResponse = remindServer.postDeskEyeRemindUnionSet(
                    deviceId, childId, "duration", durationInSecond
                )
                if (httpResponse.isSuccessful) {
                    val body = httpResponse.body()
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

            // duration changes only on a confirmed save; on failure it keeps its previous value
            // instead of being posted back.
            if (response is ApiResult.Success && response.value != null) {
                duration.postValue(durationInSecond)
                saveEvent.postValue(Unit)
            } else if (response is ApiResult.Failure) {
                errorMessage.postValue(response.toString())
            } else {
                errorMessage.postValue("操作失败，请稍后重试")
            }
            loading.postValue(false)
        }
    }

}
