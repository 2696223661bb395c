/*
 * Loads sitting-posture data for one child and publishes the resulting ApiResult, success or
 * failure, as page state for the UI.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.bean.FitnessDeskData
import kotlinx.coroutines.launch
import app.net.model.ApiResult

class FitnessDeskViewModel(private val appDeskApi: AppDeskApi) : ViewModel() {

    val sitPoseData = StatePageLiveData<FitnessDeskData>()

    fun requestData(childId: Long) {
        viewModelScope.launch {
            // Assigned with value rather than postValue because viewModelScope runs on the main
            // thread; no interim loading value is set, and a Success may carry null data.
            sitPoseData.value = try {
                val httpResponse = appDeskApi.fetchDeskSitPose(childId)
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
        }
    }
}
