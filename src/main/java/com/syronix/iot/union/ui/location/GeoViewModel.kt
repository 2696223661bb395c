/*
 * Holds the location, switch-state, power and device-status values for a location screen as
 * LiveData, filled by repository calls in viewModelScope and by TCP pushes. Construction registers
 * a TcpFacade callback, and onCleared calls TcpFacade.unregisterListener with the same instance.
 * TCP location pushes and loadGeoCurrent both post to the one geo LiveData, so whichever posts
 * last is what observers see. fetchCommonSwitch and editCommonSwitch likewise share one
 * switch-state LiveData.
 */
package com.syronix.iot.union.ui.location

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.GeoApi2
import union.tcp.TcpFacade
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpGeo
import com.syronix.iot.union.mid.app_api.bean.Deviation
import com.syronix.iot.union.mid.app_api.bean.Geo
import com.syronix.iot.union.mid.app_api.bean.Power
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GeoViewModel(
    private val geoRepository: GeoApi2
) : ViewModel() {

    /**
     * Exposed read-only through geo and written only through getMutableGeo, from both the TCP path
     * and the HTTP path.
     */
    private val mGeoResource by lazy { MutableLiveData<Geo>() }

    val geo: LiveData<Geo> get() = mGeoResource

    private val mSwitchState by lazy { MutableLiveData<Int>() }

    val switchState: LiveData<Int> get() = mSwitchState

    private val power = MutableLiveData<Power>()
    /**
     * Compared against each TcpGeo id. It stays 0 until setCurrentId changes it.
     */
    private var currentId = 0L

    private val mTcpStatusChanged by lazy { MutableLiveData<TcpDeviceStatusChanged>() }

    init {
        // Runs in the constructor, so the callback is live for the whole life of the ViewModel.
        initTcp()
    }

    // 转发 TCP 设备状态变化；位置推送仅在 id 与当前 id 一致时更新
    private fun initTcp() {
        TcpFacade.addMessageCallback(this) {
            if (it is TcpDeviceStatusChanged) {
                // postValue may be called from any thread, whichever thread TcpFacade calls back
                // on.
                tcpStatusChanged.postValue(it)
            } else if (it is TcpGeo) {
                // Pushes for any other id are dropped; before setCurrentId runs, only pushes
                // with id 0 pass.
                if (currentId != it.id) {
                    return@addMessageCallback
                }
                // Null numeric fields become 0 or 0.0, so a push without coordinates yields a Geo
                // at 0.0, 0.0. A null deviat gives a null Deviation.
                getMutableGeo().postValue(
                    Geo(
                        it.time ?: 0,
                        it.updateTime ?: 0,
                        it.address,
                        it.type ?: 0,
                        it.source ?: 0,
                        it.latitude ?: 0.0,
                        it.longitude ?: 0.0,
                        it.radius ?: 0.0,
                        it.deviat?.run {
                            Deviation(
                                this.ext
                            )
                        },
                        it.extra
                    )
                )
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.unregisterListener(this)
    }

    /**
     * 获取查看位置的开关状态
     *
     */
    fun fetchCommonSwitch(childId: Long?, deviceId: Long) {
        // Runs on the IO dispatcher, so every result is delivered with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            val result: ApiResult<SwitchState?> =
                geoRepository.getSwitchState(childId, deviceId)
            if (result is ApiResult.Success<SwitchState?>) {
                // Posts null when either the SwitchState or its value is null, so observers see
                // null as well as numbers.
                getMutableSwitchState().postValue(result.value?.value?.toInt())
            } else if (result is ApiResult.Failure) {
                // A failure posts 0, which observers cannot tell apart from a real 0.
                getMutableSwitchState().postValue(0)
            }
        }
    }

    /**
     * 设定查看位置的开关状态
     */
    fun editCommonSwitch(
        childId: Long?,
        deviceId: Long?,
        switchType: String?,
        value: Int?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result: ApiResult<*> =
                geoRepository.getGeoRegion(childId, deviceId, switchType ?: "", value.toString())
            if (result is ApiResult.Success<*>) {
                // The requested value is posted only when the request succeeds; a failure re-posts
                // the last known state, null when none was loaded.
                getMutableSwitchState().postValue(value)
            } else if (result is ApiResult.Failure) {
                getMutableSwitchState().postValue(getMutableSwitchState().value)
            }
        }
    }

    fun loadGeoCurrent(childId: Long, deviceId: Long) {
        // A success posts its value, which may be null, and a failure posts null. Either one
        // replaces any geo pushed over TCP.
        viewModelScope.launch(Dispatchers.IO) {
            val result: ApiResult<Geo?> = geoRepository
                .getGeo(childId, deviceId)
            if (result is ApiResult.Success<Geo?>) {
                getMutableGeo().postValue(result.value)
            } else if (result is ApiResult.Failure) {
                getMutableGeo().postValue(null)
            }
        }
    }

    private fun getMutableGeo(): MutableLiveData<Geo> {
        return mGeoResource
    }

    /**
     * Unlike geo and switchState, power is exposed as mutable, so outside code can post to it as
     * well.
     */
    val mutablePower: MutableLiveData<Power> get() = power

    private fun getMutableSwitchState(): MutableLiveData<Int> {
        return mSwitchState
    }

    val tcpStatusChanged: MutableLiveData<TcpDeviceStatusChanged> get() = mTcpStatusChanged

    fun fetchPower(deviceId: Long, childId: Long) {
        // No dispatcher is given, so this runs on viewModelScope's default Main dispatcher.
        viewModelScope.launch {
            // The parameters are received as (deviceId, childId) but passed on as (childId,
            // deviceId).
            val result =
                geoRepository.getPower(
                    childId,
                    deviceId
                )
            if (result is ApiResult.Success<Power>) {
                mutablePower.postValue(result.value)
            } else {
                // Any result other than Success posts null.
                mutablePower.postValue(null)
            }
        }
    }

    fun setCurrentId(currentId: Long) {
        // Only pushes that arrive later are filtered by the new id, and the geo already posted
        // stays as it is.
        this.currentId = currentId
    }
}
