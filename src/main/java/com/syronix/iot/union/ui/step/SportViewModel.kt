/*
 * Fetches a child's step data from SportApi in viewModelScope coroutines and posts each outcome as
 * an ApiResult to a StatePageLiveData that the UI observes. Both loaders take the same path. A
 * successful HTTP response whose body code is 200 becomes Success carrying the body's data. Any
 * other body, or an HTTP error, becomes Failure, and a thrown exception becomes Failure with its
 * cause.
 */
package com.syronix.iot.union.ui.step

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.SportApi
import com.syronix.iot.union.mid.app_api.bean.Step
import com.syronix.iot.union.mid.app_api.bean.StepHome
import kotlinx.coroutines.launch

class SportViewModel(private val sportApi: SportApi): ViewModel() {
    val steps by lazy { StatePageLiveData<List<Step>>() }
    val stepHome by lazy { StatePageLiveData<StepHome>() }
    /**
     * size defaults to 20 and lastDate to null, and both are passed through to the API unchanged.
     */
    fun loadStepCount(
        childId: Long?,
        lastDate: Long? = null,
        size: Int? = 20,
    ) {
        viewModelScope.launch {
            // runCatching turns a network or parsing exception into ApiResult.Failure with the
            // cause at the getOrElse below, instead of letting it escape the coroutine.
            val stepCount = kotlin.runCatching {
                // The arguments go in as childId, size, lastDate, which is not the order of this
                // method's parameters.
                val response = sportApi.stepCount(childId, size, lastDate)
                if (response.isSuccessful) {
                    val body = response.body()
                    // the server reports success with code 200 in the body
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // The HTTP call succeeded but the body is null or its code is not 200, so
                        // the body's code and message are passed on; both are null when the body
                        // is null.
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    // For an HTTP-level failure, the status code and message come from the
                    // response rather than from the body.
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            }.getOrElse {
                ApiResult.Failure(cause = it)
            }
            steps.postValue(stepCount)
        }
    }

    fun loadStepHome(
        childId: Long?,
    ) {
        viewModelScope.launch {
            val stepCount = kotlin.runCatching {
                val response = sportApi.stepHome(childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    // the server reports success with code 200 in the body
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            }.getOrElse {
                ApiResult.Failure(cause = it)
            }
            // Only stepHome is updated here, and loadStepCount posts to steps instead.
            stepHome.postValue(stepCount)
        }
    }
}
