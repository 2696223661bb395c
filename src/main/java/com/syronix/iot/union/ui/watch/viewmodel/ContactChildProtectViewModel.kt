/*
 * Loads the child's intercept records and toggles child protection through ContactApi, running
 * each request in viewModelScope. Both methods map the response the same way: a failed HTTP
 * status, a body code other than 200, or a thrown error becomes a Failure posted to the inherited
 * state LiveData, while success updates this class's LiveData. setupIntercept flips protectState
 * and, only after the server accepts, reloads the records when protection turns on and emits the
 * new state through the given ContactSignalViewModel.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mid.app_api.bean.InterceptRecode
import kotlinx.coroutines.launch

class ContactChildProtectViewModel(
    val server: ContactApi
) : ContactBaseViewModel() {
    val protectState: MutableLiveData<Int> = MutableLiveData()
    val interceptList: MutableLiveData<List<InterceptRecode>> = MutableLiveData()

    /**
     * Only fetches and publishes the intercept record list; it does not change any protection
     * state.
     */
    fun changeInterceptState(child: Long) {
        viewModelScope.launch {
            val result = try {
                val result = server.fetchInterceptRecodeList(child)
                if (result.isSuccessful) {
                    val data = result.body()
                    if (data?.code == 200) {
                        ApiResult.Success(data.data)
                    } else {
                        ApiResult.Failure(errorCode = data?.code,
                            errorMessage = data?.message
                        )
                    }
                } else {
                    ApiResult.Failure(statusCode = result.code(), detail = result.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            if (result is ApiResult.Success) {
                // Null data is stored as an empty list, so observers always receive a list.
                interceptList.value = result.value ?: emptyList()
            }
            if (result is ApiResult.Failure) {
                state.value = result
            }
        }
    }

    fun setupIntercept(child: Long, deviceId: Long, signal: ContactSignalViewModel) {
        viewModelScope.launch {
            // Toggle: any state other than 1 switches protection on
            val newState = if (protectState.value != 1) 1 else 0
            val result = try {
                val result = server.setupChildProtect(child, deviceId, newState)
                if (result.isSuccessful) {
                    val data = result.body()
                    if (data?.code == 200) {
                        ApiResult.Success(data.data)
                    } else {
                        ApiResult.Failure(errorCode = data?.code,
                            errorMessage = data?.message
                        )
                    }
                } else {
                    ApiResult.Failure(statusCode = result.code(), detail = result.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            if (result is ApiResult.Success) {
                // Updated only after success, so after a failure the next call targets the same
                // new state again.
                protectState.value = newState
                if (newState == 1) {
                    // This starts its own coroutine, so the list refresh is not awaited before the
                    // emit below.
                    changeInterceptState(child)
                }
                // Other screens that share the signal viewmodel learn the new state only after the
                // server has confirmed it.
                signal.statusFlow.tryEmit(newState)
            }
            if (result is ApiResult.Failure) {
                state.value = result
            }
        }
    }
}
