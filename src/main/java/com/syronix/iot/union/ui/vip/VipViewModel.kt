/*
 * Backs a membership screen: it filters the user's bound devices by series, fetches membership
 * info for a device, and reads a device's sell-membership status, posting each result to LiveData
 * from background coroutines. The TCP callback registered at construction reloads devices from the
 * network whenever a common dialog of type 2, 3 or 4 arrives, using the current position as the
 * series type. The position field is shared state read by both that callback and loadVipData.
 */
package com.syronix.iot.union.ui.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import union.tcp.TcpFacade
import app.net.model.ApiResult
import app.remote.DeviceApi
import app.vip.tab.toCode
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.VipData
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VipViewModel(
    var vipApi: AppVipApi,
    private var userRepository: UserRepository,
    private val deviceRepository : DeviceApi
) : ViewModel() {

    var devicesLiveData = MutableLiveData<List<Device>>()
    var vipDataPageLiveData = StatePageLiveData<VipData>()
    val sellStatusLiveData = MutableLiveData<AppSellMemberShipStatusRespData>()

    /**
     * Passed as the type on TCP-triggered reloads; when it equals 1, loadVipData derives the
     * selected tier from isAnswerVip instead of isSVip.
     */
    var position = 0

    init {
        TcpFacade.addMessageCallback(this) { it: TcpMessage ->
            when (it) {
                is TcpCommonDialog -> {
                    when(it.type) {
                        2, 3, 4 -> {
                            loadDevices(position,true); }
                    }
                }
            }
        }
    }

    /**
     * Only a true isNeedReq fetches the profile over the network; false or null reads the stored
     * bound devices, and a failed network call falls back to them too.
     */
    fun loadDevices(type: Int, isNeedReq: Boolean? = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val devices = if (isNeedReq == true) {
                when (val profileResult = userRepository.retrieveUserProfileByNet()) {
                    is ApiResult.Success -> {
                        profileResult.value?.boundDeviceList as List<Device>
                    }
                    else -> {
                        userRepository.getBoundDevices()
                    }
                }
            } else {
                userRepository.getBoundDevices()
            }
            val result = mutableListOf<Device>()
            for (i in devices.indices) {
                val deviceModel = devices[i].deviceModel
                // Keeps only devices that have a VIP tab and whose model series equals the code
                // produced from type.
                if (with(DevicePageUtils) { devices[i].hasVipTab() }&&deviceModel?.series==type.toCode()) {
                    result.add(devices[i])
                }
            }
            // Sorts so the latest vipDeadline comes first; lists of zero or one device are left as
            // they are.
            if(result.size>1){
                result.sortByDescending { it.vipDeadline }
            }
            devicesLiveData.postValue(result)
        }

    }

    /**
     * Every outcome becomes an ApiResult, so the page LiveData always gets a value: an HTTP error
     * keeps the status code and message, a body code other than 200 keeps the server's code and
     * message, and any thrown exception becomes a Failure with its cause.
     */
    fun loadVipData(device_ids: String, isSVip: String = "0",isAnswerVip: Boolean= true) {
        viewModelScope.launch(Dispatchers.IO) {
            val vip: ApiResult<VipData> = try {
                val response = vipApi.getVipInfo(device_ids, isSVip, if(isAnswerVip) "1" else "0")
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(errorCode = body?.code, errorMessage = body?.message)
                    }
                } else {
                    ApiResult.Failure(statusCode = response.code(), detail = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(cause = e)
            }
            //标记默认选中的会员类型
            if (vip is ApiResult.Success) {
                // Example: position 1 with isAnswerVip true selects "0", with false selects "1";
                // any other position copies isSVip, which defaults to "0".
                vip.value?.selectedVipIndex = if (position == 1) {
                    if(isAnswerVip) "0" else "1"
                }else{
                    isSVip
                }
            }
            vipDataPageLiveData.postValue(vip)
        }

    }

    fun refresh() {

        // The refreshed profile result is not used here.
        if(userRepository.isLoggedIn()) {
            viewModelScope.launch {
                userRepository.retrieveUserProfileByNet()
            }
        }
    }

    /**
     * A device with a null id is ignored, and a failed status request posts nothing.
     */
    fun refreshSellMemberShipStatus(device      : Device,delayTimeMillis : Long) {
        val deviceId = device.id
        if (deviceId!=null){
            viewModelScope.launch(Dispatchers.Default){
                val start = System.nanoTime() / 1000000
                val result = deviceRepository.getMemberShipStatus(deviceId)
                // Milliseconds still left of delayTimeMillis after the request. For example, with
                // 2000 ms and a 500 ms request, it waits 1500 ms. If the request takes longer than
                // that, the value is negative and delay returns at once.
                val end = (delayTimeMillis  + start) - (System.nanoTime() / 1000000)
                delay(end)
                if (result is ApiResult.Success) {
                    sellStatusLiveData.postValue(result.value)
                }
            }
        }
    }
}
