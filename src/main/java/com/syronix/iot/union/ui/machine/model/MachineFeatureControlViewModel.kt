/*
 * Fetches and changes feature-control settings for a device and an optional child through
 * AppMachineApi, and exposes each outcome on its own StatePageLiveData. Each of the three public
 * methods launches a coroutine in viewModelScope, calls one endpoint, turns the HTTP response into
 * an ApiResult Success or Failure, and posts it to its holder. The calls share no state apart from
 * these holders, need no set order, and each call posts its own result when it finishes.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.FeatureControlConfigEntry
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class MachineFeatureControlViewModel(private val api: AppMachineApi) : ViewModel() {

    /**
     * Backing holder that featureControlConfigs posts to; superControls exposes this same object
     * to observers.
     */
    private val superControlsLiveData = StatePageLiveData<List<PadSuperControl>>()
    val superControls: StatePageLiveData<List<PadSuperControl>> = superControlsLiveData

    private val configLiveData = StatePageLiveData<FeatureControlConfigEntry>()
    val config: StatePageLiveData<FeatureControlConfigEntry> = configLiveData

    /**
     * Receives the outcome of updateFeatureControlConfig, so observers can tell whether the change
     * went through.
     */
    val update = StatePageLiveData<Any>()//不需要data

    /**
     * deviceId and childId may be null and are passed to the API unchanged.
     */
    fun featureControlConfigs(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val result = try {
                val response = api.superControl(deviceId, childId)
                // A 2xx response whose body carries another code, for example HTTP 200 with code
                // 500, becomes Failure(code = 500, message) with the server's message.
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a business code of 200 counts as success
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(code = body?.code, message = body?.message)
                    }
                } else {
                    // For a non-2xx status such as 404, the body is not read, and Failure carries
                    // the HTTP code and status message instead.
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: CancellationException) {
                // Rethrowing cancellation lets the coroutine end without posting anything when
                // viewModelScope is cancelled.
                throw e
            } catch (e: Throwable) {
                // Any other thrown error, including network failure, becomes an Error result, so
                // observers get a value unless the request is cancelled.
                ApiResult.Failure(throwable = e)
            }
            superControlsLiveData.postValue(result)
        }
    }

    /**
     * featureType selects which configuration is queried, and the result lands in config.
     */
    fun queryFeatureControlConfig(deviceId: Long?, childId: Long?, featureType: String) {
        viewModelScope.launch {
            val result = try {
                val response = api.query(deviceId, childId, featureType)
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
            configLiveData.postValue(result)
        }
    }

    /**
     * Sends one key and value change, with fromMsg passed through as given to superConfigUpdate.
     */
    fun updateFeatureControlConfig(
        deviceId: Long?,
        childId: Long?,
        featureType: String,
        key: String?,
        value: Int,
        fromMsg: Int
    ) {
        viewModelScope.launch {
            val result = try {
                val response = api.superConfigUpdate(
                    deviceId,
                    childId,
                    featureType,
                    key,
                    value,
                    fromMsg
                )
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
            // Posted even on failure, so an observer of update learns the outcome of every call
            // that finishes.
            update.postValue(result)
        }
    }

}
