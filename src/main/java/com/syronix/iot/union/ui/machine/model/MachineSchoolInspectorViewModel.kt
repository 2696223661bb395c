/*
 * Reads and writes a supervise setting for a cid through one generic pad endpoint, and keeps a
 * separate channel for plain notify signals. Both network methods take the same path: build a
 * parameter map, serialize it to JSON, call padCommon with a route string, turn the HTTP status
 * and business code into an ApiResult, then post it to that method's own StatePageLiveData. Each
 * request runs in viewModelScope, so it is tied to this ViewModel's lifetime. The two calls share
 * no state, and neither needs to be called first.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.PadCommonApi
import com.syronix.iot.union.mid.app_api.bean.PadCommonResult

import h.p.a.utils.JsonUtils

import app.net.model.ApiResult

import kotlinx.coroutines.launch

class MachineSchoolInspectorViewModel(private val padCommonApi: PadCommonApi) : ViewModel() {
    /**
     * Holds fetchSupervise outcomes, so observers of getControlTimeResult never see update
     * results.
     */
    private val controlTimeLiveData by lazy {
        StatePageLiveData<PadCommonResult>()
    }
    /**
     * Holds updateSupervise outcomes only.
     */
    private val updateControlTimeLiveData by lazy {
        StatePageLiveData<PadCommonResult>()
    }

    fun getControlTimeResult() = controlTimeLiveData

    fun getUpdateControlTimeResult() = updateControlTimeLiveData

    private val messageLiveData: OnceMutableLiveData<Any>

    fun getMessageLiveData(): OnceMutableLiveData<Any> {
        return messageLiveData
    }

    init {
        // Built eagerly here, unlike the two lazy result holders.
        messageLiveData = OnceMutableLiveData()
    }

    fun triggerNotify() {
        // A new Any instance is posted on every call, so no two posted values are equal.
        messageLiveData.postValue(Any())
    }

    /**
     * Failure has three shapes: HTTP 200 with body code 500 gives Failure(500, message), a non-2xx
     * response gives its status code and message, and a thrown exception is wrapped whole.
     */
    fun updateSupervise(cid: String, status: Int, superviseTime: Long) {
        viewModelScope.launch {
            val result = try {
                val jsonParams = HashMap<String, Any?>().apply {
                    put("cid", cid)
                    put("status", status)
                    put("superviseTime", superviseTime)
                }
                val response = padCommonApi.padCommon(JsonUtils.toJson(jsonParams), "/plan/tanyang/setSupervise")
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a business code of 200 counts as success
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
            // Posted after the try expression, so every path ends in exactly one result.
            updateControlTimeLiveData.postValue(result)
        }
    }

    /**
     * A null cid is still put into the map as is.
     */
    fun fetchSupervise(cid: String?) {
        viewModelScope.launch {
            val result = try {
                val jsonParams = HashMap<String, Any?>().apply {
                    put("cid", cid)
                }
                val response = padCommonApi.padCommon(JsonUtils.toJson(jsonParams), "/plan/tanyang/getSupervise")
                if (response.isSuccessful) {
                    val body = response.body()
                    // Only a business code of 200 counts as success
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
            controlTimeLiveData.postValue(result)
        }
    }
}
