/*
 * Fetches the product introduction for a child's desk device and stores the outcome, success or
 * failure, in a paged live data for the screen to observe. The request runs in viewModelScope, so
 * it is cancelled when the view model is cleared.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mid.app_api.bean.DeskProductIntroductionBean
import kotlinx.coroutines.launch

class DeskProductIntroductionViewModel(appDeskApi: AppDeskApi) : ViewModel() {
    
    private val api = appDeskApi
    
    val introduction = StatePageLiveData<DeskProductIntroductionBean>()
    
    /**
     * A response succeeds only when HTTP succeeds and the body code is 200, and a null body
     * becomes a Failure with null error fields.
     */
    fun requestData(childId: Long, deviceId: Long) {
        viewModelScope.launch {
            val result = runCatching { 
                val response = api.fetchDeskIntroductions(childId, deviceId)
                if (response.isSuccessful) {
                    if (response.body()?.code == 200) {
                        ApiResult.Success(response.body()?.data)
                    } else {
                        ApiResult.Failure(errorCode = response.body()?.code, errorMessage = response.body()?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            }.getOrElse { ApiResult.Failure(cause = it) }
            // Setting value directly works because viewModelScope launches on the main dispatcher
            // by default.
            introduction.value = result
        }
    }
}
