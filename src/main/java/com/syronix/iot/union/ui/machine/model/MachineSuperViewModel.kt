/*
 * Reads and changes the "super" control settings of one device through AppMachineApi and exposes
 * each result as page state for the UI. Each public method launches a coroutine in viewModelScope
 * and calls one endpoint with the device and child ids. It folds the HTTP status, the body's own
 * code and any thrown error into one ApiResult, then posts that to its own StatePageLiveData. The
 * holders share no state, so the methods can be called in any order or at once. A repeated call to
 * the same method overwrites that holder's earlier result when it finishes.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.Out
import com.syronix.iot.union.mid.app_api.bean.PadSuperControl
import com.syronix.iot.union.mid.app_api.bean.Quality
import com.syronix.iot.union.mid.app_api.bean.SuperAppConfig
import com.syronix.iot.union.mid.app_api.bean.Usb
import app.net.model.ApiResponse
import app.net.model.ApiResult
import kotlinx.coroutines.launch

/**
 * The injected api is used by every method; apart from it, the view model keeps only the result
 * holders below.
 */
class MachineSuperViewModel(private val api: AppMachineApi) : ViewModel() {
    /**
     * Each holder is created on first access, whether by an observer or by the request that posts
     * to it. This class posts exactly one value per finished request and never an in-progress
     * state.
     */
    val superConfigs by lazy { StatePageLiveData<List<PadSuperControl>>() }
    val qq by lazy { StatePageLiveData<SuperAppConfig>() }
    val dingTalk by lazy { StatePageLiveData<SuperAppConfig>() }
    val wechat by lazy { StatePageLiveData<SuperAppConfig>() }
    val out by lazy { StatePageLiveData<Out>() }
    val usb by lazy { StatePageLiveData<Usb>() }
    /**
     * Typed Any because this class only forwards the update call's data inside the result; the
     * outcome itself is what callers read.
     */
    val update by lazy { StatePageLiveData<Any>() }
    val quality by lazy { StatePageLiveData<Quality>() }

    /**
     * Result cases, traced: HTTP 200 with body code 200 gives Success(data), and HTTP 200 with
     * body code 500 gives Failure(code = 500, message). HTTP 404 gives Failure(httpCode = 404,
     * httpMessage), and a missing body makes code null, giving Failure with null code and message.
     * A thrown network or parsing error gives Failure(throwable).
     */
    fun requestQuality(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                // The possibly null ids are handed to the api as they are; this method does not
                // check them.
                val response = api.quality(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    // A body code other than 200 is a server-side failure
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        // body cannot be null here, because a non-null code could only have been
                        // read from it.
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    // Transport failures keep the HTTP status and reason phrase in their own
                    // fields, apart from the body code, so the two kinds of failure stay
                    // distinguishable.
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                // Catching Throwable keeps any error inside the coroutine, so each call ends by
                // posting exactly one value.
                ApiResult.Failure(throwable = e)
            }
            // postValue hands the value to the main thread; if two calls finish close together,
            // observers may see only the later one.
            quality.postValue(state)
        }
    }

    /**
     * Loads the list of controls into superConfigs, with the same result cases as requestQuality.
     */
    fun requestSuperConfig(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                val response = api.superControl(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            superConfigs.postValue(state)
        }
    }

    /**
     * Asks the server to change one setting, forwarding the six arguments in this order. The
     * outcome goes to update, and superConfigs is not refreshed by this method, so the shown list
     * stays as last loaded until requestSuperConfig runs again.
     */
    fun updateSuperConfig(
        deviceId: Long?, childId: Long?, updateType: String?, updateKey: String?, updateValue: Int?, fromMsg: Int?
    ) {
        viewModelScope.launch {
            val state = try {
                val response = api.superConfigUpdate(
                    deviceId, childId, updateType, updateKey, updateValue, fromMsg
                )
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            // Posted even for a Failure, so an observer of update learns of every finished
            // attempt.
            update.postValue(state)
        }
    }

    /**
     * Loads the USB setting into usb, folding the response as requestQuality does.
     */
    fun requestUsb(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                val response = api.usb(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            usb.postValue(state)
        }
    }

    /**
     * Loads the WeChat app setting into wechat, with the same result cases as requestQuality.
     */
    fun requestWechat(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                val response = api.wechat(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            wechat.postValue(state)
        }
    }

    /**
     * Loads the DingTalk app setting into dingTalk; the api method name is lower-case dingtalk.
     */
    fun requestDingTalk(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                val response = api.dingtalk(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            dingTalk.postValue(state)
        }
    }

    /**
     * Loads the Out setting into out, with the same result cases as requestQuality.
     */
    fun requestOut(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                val response = api.out(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            out.postValue(state)
        }
    }

    /**
     * Loads the QQ app setting into qq; qq, dingTalk and wechat share the SuperAppConfig type but
     * are filled by separate endpoints.
     */
    fun requestQq(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val state = try {
                val response = api.qq(deviceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    val code = body?.code
                    if (code == null || code != 200) {
                        ApiResult.Failure(code = code, message = body?.message)
                    } else {
                        ApiResult.Success(body!!.data)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            qq.postValue(state)
        }
    }
}
