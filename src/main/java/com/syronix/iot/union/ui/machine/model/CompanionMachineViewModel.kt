/*
 * Loads the companion device's battery info and publishes the result as an ApiResult in a
 * page-state LiveData. Each accepted call starts its own coroutine in the ViewModel scope, which
 * is cancelled when the ViewModel is cleared.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.DeviceBatteryInfo
import kotlinx.coroutines.launch

class CompanionMachineViewModel(private val appMachineApi: AppMachineApi) : ViewModel() {

    /**
     * Created on first access and shared by all calls, so observers see the latest posted result.
     */
    val companionPower: StatePageLiveData<DeviceBatteryInfo> by lazy {
        StatePageLiveData<DeviceBatteryInfo>()
    }

    /**
     * 获取设备电量
     */
    fun getCompanionPower(sn: String?, childId: Long?) {
        // Returns without posting when sn is null or blank, or when childId is null or at most 0
        // (null is treated as 0).
        if (sn.isNullOrBlank() || (childId ?: 0L) <= 0L) return
        viewModelScope.launch {
            val result: ApiResult<DeviceBatteryInfo> = try {
                val response = appMachineApi.getBatteryInfo(sn, childId.toString())
                if (response.isSuccessful) {
                    val body = response.body()
                    // A 2xx HTTP response is a Success only if the body exists and its code is
                    // 200, so a body code of 500 gives a Failure carrying that code and message.
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Network or parsing exceptions become a Failure, so observers always get a
                // result.
                ApiResult.Failure(throwable = e)
            }
            companionPower.postValue(result)
        }
    }
}
