/*
 * Loads and updates a device's intelligence settings through IntelligenceApi on the ViewModel's
 * coroutine scope and posts each outcome as an ApiResult to one of two StatePageLiveData streams.
 * Both calls map results the same way: a thrown error, an unsuccessful HTTP response, or a body
 * whose code is not 200 becomes a Failure, and only a body with code 200 becomes a Success.
 * loadAutoSenseInfo feeds the status stream and updateUnionSet feeds the set stream.
 */
package com.syronix.iot.union.ui.intelligence

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.IntelligenceApi
import com.syronix.iot.union.mid.app_api.bean.IntelligenceSet
import com.syronix.iot.union.mid.app_api.bean.IntelligenceStatus
import app.net.model.ApiResult
import kotlinx.coroutines.launch

class IntelligenceViewModel(
    private val intelligenceApi: IntelligenceApi
) : ViewModel() {

    fun loadAutoSenseInfo(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val result = try {
                val response = intelligenceApi.autoSenseInfo(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A body code of 200 marks a successful request
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // A null body also ends up here, giving a Failure whose code and message
                        // are both null.
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // postValue can be called from whatever thread the coroutine is running on. Several
            // posts made before the main thread handles them collapse into the latest one.
            intelligenceStatusLiveData.postValue(result)
        }
    }

    fun updateUnionSet(deviceId: Long?,
                      childId: Long?,
                      switchType: String?,
                      value: String?) {
        viewModelScope.launch {
            val result = try {
                val response = intelligenceApi.unionSet(deviceId, childId, switchType, value)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A body code of 200 marks a successful request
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
            intelligenceSetLiveData.postValue(result)
        }
    }

    /**
     * The LiveData is created on first access, and the public getter returns this same instance,
     * so all observers share it.
     */
    private val mIntelligenceSet by lazy { StatePageLiveData<IntelligenceSet>() }
    val intelligenceSetLiveData: StatePageLiveData<IntelligenceSet>
        get() = mIntelligenceSet

    private val mIntelligenceStatus by lazy { StatePageLiveData<IntelligenceStatus>() }
    val intelligenceStatusLiveData: StatePageLiveData<IntelligenceStatus>
        get() = mIntelligenceStatus

}
