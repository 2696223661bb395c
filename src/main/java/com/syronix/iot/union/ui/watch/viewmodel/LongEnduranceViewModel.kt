/*
 * Loads and changes a device's power and endurance settings through LongEnduranceApi, and forwards
 * device status pushes from the shared TcpFacade. Each request runs in viewModelScope and its
 * response becomes an ApiResult posted to that request's own LiveData for the screen to observe.
 * The TCP callback is registered from init and removed in onCleared, both keyed by this ViewModel
 * instance.
 */
package com.syronix.iot.union.ui.watch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import union.tcp.TcpFacade
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.LongEnduranceApi
import com.syronix.iot.union.mid.app_api.bean.LongEndurance
import com.syronix.iot.union.mid.app_api.bean.Power
import kotlinx.coroutines.launch

class LongEnduranceViewModel(private val longEnduranceApi: LongEnduranceApi) : ViewModel() {

    /**
     * Registering at construction lets status pushes reach mTcpStatusChanged for the whole life of
     * the ViewModel, until onCleared.
     */
    init {
        initTcp()
    }

    val mTcpStatusChanged: MutableLiveData<TcpDeviceStatusChanged> by lazy { MutableLiveData<TcpDeviceStatusChanged>() }

    val mLongEndurance: StatePageLiveData<LongEndurance> by lazy { StatePageLiveData<LongEndurance>() }

    val mSet: StatePageLiveData<Any> by lazy { StatePageLiveData<Any>() }

    val mGet: StatePageLiveData<Power> by lazy { StatePageLiveData<Power>() }

    /**
     * A Success needs both an HTTP success status and a body code of 200. For example, HTTP 200
     * with body code 500 gives Failure(500, message), and HTTP 404 gives a Failure with null body
     * fields and 404 in third place. A thrown exception gives a Failure carrying it as the last
     * argument.
     */
    fun getPower(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val result = try {
                val response = longEnduranceApi.getPower(deviceId, childId)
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
            // Observers of mGet receive both Success and Failure results.
            mGet.postValue(result)
        }
    }

    fun initTcp() {
        TcpFacade.instance.addMessageCallback(this) { tcpMessage ->
            when (tcpMessage) {
                is TcpDeviceStatusChanged -> {
                    mTcpStatusChanged.postValue(tcpMessage)
                }
                else -> {}
            }
        }
    }

    /**
     * Sends one setting as a key and an integer value, and posts the result to mSet under the same
     * rules as getPower.
     */
    fun setPower(deviceId: Long?, childId: Long?, key: String, value: Int) {
        viewModelScope.launch {
            val result = try {
                val response = longEnduranceApi.setPower(deviceId, childId, key, value)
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
            mSet.postValue(result)
        }
    }

    /**
     * Uses the same response handling as getPower, but the result goes to mLongEndurance.
     */
    fun watchPower(deviceId: Long?, childId: Long?) {
        viewModelScope.launch {
            val result = try {
                val response = longEnduranceApi.watchPower(deviceId, childId)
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
            mLongEndurance.postValue(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Passes the same instance that initTcp registered with, so this ViewModel's listener is
        // removed when it is cleared.
        TcpFacade.instance.unregisterListener(this)
    }

}
