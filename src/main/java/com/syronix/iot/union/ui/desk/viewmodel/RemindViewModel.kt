/*
 * Fetches and changes a child's device reminders and focus-mode time ranges through AppRemindApi,
 * and hands each outcome to LiveData for the UI. Every public method launches one coroutine in
 * viewModelScope and makes one API call. It folds the HTTP response into an ApiResult with the
 * same three-way check: HTTP failure, body code other than 200, or a thrown error. Reminder calls
 * run on the scope's main dispatcher and split the outcome into a success flag or data field plus
 * the shared errorLiveData. Focus-mode calls run on Dispatchers.Default and post the whole
 * ApiResult to their own LiveData. No state is kept between calls, so the methods may be called in
 * any order.
 */
package com.syronix.iot.union.ui.desk.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mid.app_api.bean.ConcentrationAddTime
import com.syronix.iot.union.mid.app_api.bean.ConcentrationMode
import com.syronix.iot.union.mid.app_api.bean.RemindData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The API comes in through the constructor, so the instance has to be created through a ViewModel
 * factory or injector that supplies an AppRemindApi.
 */
class RemindViewModel(val remindServer: AppRemindApi) : ViewModel() {

    /**
     * Written only by getRemindList, and only on success; that call's failures go to
     * errorLiveData, so this field never receives a failure from this class.
     */
    val remindListState = StatePageLiveData<List<RemindData>>()
    /**
     * Holds the body data from the last successful getRemindInfo. It is set with postValue, so
     * delivery happens on a later main-thread pass rather than at once.
     */
    var remindInfoLiveData = MutableLiveData<RemindData>()
    /**
     * Only ever set to true, after a successful deleteRemind. LiveData keeps its last value, so an
     * observer attached later still receives that true.
     */
    var deleteRemindResultLiveData = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, after a successful addRemind; the response data itself is not kept.
     */
    var addRemindResultLiveData = MutableLiveData<Boolean>()
    /**
     * Only ever set to true, after a successful editRemind.
     */
    var editRemindResultLiveData = MutableLiveData<Boolean>()
    /**
     * Shared failure sink for addRemind, deleteRemind, editRemind, getRemindInfo and
     * getRemindList. The Failure carries the codes and any exception, but not which of these calls
     * produced it.
     */
    val errorLiveData = MutableLiveData<ApiResult.Failure>()

    //专注
    val focusModeListLiveData = MutableLiveData<ApiResult<ConcentrationMode>>()
    /**
     * This field and the neighbouring focus-mode fields receive the full ApiResult, success or
     * failure, so observers must branch on its type themselves; none of their failures reach
     * errorLiveData.
     */
    val addFocusModeLiveData = MutableLiveData<ApiResult<ConcentrationAddTime>>()
    val editFocusModeLiveData = MutableLiveData<ApiResult<Any>>()
    val deleteFocusModeLiveData = MutableLiveData<ApiResult<Any>>()
    val focusModeSwitchLiveData = MutableLiveData<ApiResult<Any>>()

    fun addFocusMode(child_id: Long, device_id: Long, begin: String, end: String, days_display: String) {
        // Runs on Dispatchers.Default rather than the default viewModelScope dispatcher. Results therefore go
        // out through postValue, which is valid from any thread.
        viewModelScope.launch(Dispatchers.Default) {
            // A response counts as success only when the HTTP call succeeds and the body code is 200
            val result = try {
                // Example: HTTP 200 with body code 500 gives Failure(500, message); HTTP 404 gives
                // Failure(null, null, 404, message); an exception from the call gives a Failure
                // with only the exception set.
                val response = remindServer.addFocusMode(child_id, device_id, begin, end, days_display)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        // A successful HTTP reply with a null body also lands here, as
                        // Failure(null, null).
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                // Catching Throwable turns any exception from the call into a posted Failure
                // instead of letting it escape the coroutine.
                ApiResult.Failure(null, null, null, null, e)
            }
            addFocusModeLiveData.postValue(result)
        }
    }

    fun addRemind(child_id: Long, device_id: Long, name: String, time: String, days: String, soundSwitch: Int) {
        // No dispatcher is given, so this runs on viewModelScope's main dispatcher, which is why
        // the results below are set with value. The API call runs from that thread, so it must
        // suspend rather than block.
        viewModelScope.launch {
            val result = try {
                val response = remindServer.addRemind(child_id, device_id, name, time, days, soundSwitch)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }

            // The success data is dropped; only a true flag is published.
            if (result is ApiResult.Success) {
                addRemindResultLiveData.value = true
            }

            if (result is ApiResult.Failure) {
                errorLiveData.value = result
            }
        }
    }

    /**
     * Both success and failure go to deleteFocusModeLiveData through postValue, because the
     * coroutine runs off the main thread.
     */
    fun delFocusMode(child_id: Long, device_id: Long, range_id: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                val response = remindServer.deleteFocusMode(child_id, device_id, range_id)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            deleteFocusModeLiveData.postValue(result)
        }
    }

    fun deleteRemind(child_id: Long, device_id: Long, memoId: String) {
        viewModelScope.launch {
            val result = try {
                val response = remindServer.deleteRemind(child_id, device_id, memoId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            // Same split as addRemind: a bare true flag on success, and the Failure on
            // errorLiveData.
            if (result is ApiResult.Success) {
                deleteRemindResultLiveData.value = true
            }
            if (result is ApiResult.Failure) {
                errorLiveData.value = result
            }
        }
    }

    fun editFocusMode(child_id: Long, device_id: Long, begin: String, end: String, range_id: String, days_display: String) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                // range_id is passed before end here, unlike this method's own parameter order, so
                // match the arguments by name when either signature changes.
                val response = remindServer.editFocusMode(child_id, device_id, begin, range_id, end, days_display)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            // Posted from Dispatchers.Default, so observers get the result on a later main-thread
            // pass.
            editFocusModeLiveData.postValue(result)
        }
    }

    fun editRemind(child_id: Long, device_id: Long, memoId: String, name: String, time: String, days: String, soundSwitch: Int) {
        viewModelScope.launch {
            val result = try {
                val response = remindServer.editRemind(child_id, device_id, memoId, name, time, days, soundSwitch)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            if (result is ApiResult.Success) {
                editRemindResultLiveData.value = true
            }
            if (result is ApiResult.Failure) {
                errorLiveData.value = result
            }
        }
    }

    fun focusModeSwitch(child_id: Long, device_id: Long, switch_type: String, value: String) {
        // Written on the calling thread before the coroutine starts, so this log line appears even
        // when the request later fails.
        Logger2.log("openSwitch", ".....focusModeSwitch")
        viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                // value is passed before switch_type, the reverse of this method's parameter
                // order.
                val response = remindServer.focusModeSwitch(child_id, device_id, value, switch_type)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            focusModeSwitchLiveData.postValue(result)
        }
    }

    /**
     * Takes only a child id, with no device id; the result is posted whole for the observer to
     * unwrap.
     */
    fun getFocusModeList(child_id: Long) {
        viewModelScope.launch(Dispatchers.Default) {
            val result = try {
                val response = remindServer.getFocusModeList(child_id)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            focusModeListLiveData.postValue(result)
        }
    }

    fun getRemindInfo(child_id: Long, device_id: Long, memoId: String) {
        viewModelScope.launch {
            val result = try {
                val response = remindServer.getRemindInfo(child_id, device_id, memoId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }
            // On success the body's data is forwarded rather than a flag. postValue defers that
            // delivery, while a failure is set at once with value on the main dispatcher.
            when (result) {
                is ApiResult.Success -> {
                    remindInfoLiveData.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    errorLiveData.value = result
                }
            }
        }
    }

    fun getRemindList(child_id: Long, device_id: Long) {
        viewModelScope.launch {
            val result = try {
                val response = remindServer.getRemindList(child_id, device_id)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(null, null, null, null, e)
            }

            // The whole Success wrapper, not just its data, is stored in remindListState.
            if (result is ApiResult.Success) {
                remindListState.value = result
            }
            if (result is ApiResult.Failure) {
                errorLiveData.value = result
            }
        }
    }
}
