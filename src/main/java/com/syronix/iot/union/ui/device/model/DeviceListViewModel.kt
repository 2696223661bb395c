/*
 * Holds the device list screen's state: the user profile with its bound devices, a one-shot device
 * event, and the bound device count. refreshBoundDevices serves the cached profile when it has
 * bound devices and otherwise falls back to requestData's network fetch; both paths put the
 * current device first. A TCP callback registered at construction patches online flags in the held
 * profile, and onCleared unregisters it.
 */
package com.syronix.iot.union.ui.device.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.StudyManageRepository
import com.syronix.iot.union.repo.UserRepository
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import app.device.config.DeviceLookup
import app.iot.union.shared.utils.log.AppLogger
import app.net.model.ApiResult
import union.tcp.TcpFacade
import kotlinx.coroutines.launch

class DeviceListViewModel constructor(
    private val userRepo: UserRepository,
    private val studyMRepository: StudyManageRepository
) : ViewModel() {

    val userProfileState = StatePageLiveData<AppUserProfileRespData>()

    val deviceEvent = OnceMutableLiveData<Device>()

    val boundDeviceCount = MutableLiveData<Int>()

    init {
        // This local is captured by the lambda below, so it keeps the last status for as long as
        // the callback stays registered.
        var lastTcpDeviceStatusChanged: TcpDeviceStatusChanged? = null
        // The view model itself is the registration key; onCleared removes the callback with the
        // same key.
        TcpFacade.instance.addMessageCallback(this) {
            // ignore a repeated status push
            if (it is TcpDeviceStatusChanged && lastTcpDeviceStatusChanged != it) {
                updateOnlineState(it)
                lastTcpDeviceStatusChanged = it
            }
        }
    }

    fun getDefaultChild(device: Device) {
        viewModelScope.launch {
            // A null device id is sent as 0, and a missing default child is looked up with child
            // id 0.
            val result = studyMRepository.getHomeDefaultChild(device.id ?: 0)
            if (result is ApiResult.Success) {
                val defData = result.data
                if (defData != null) {
                    device.currentChild =
                        DeviceLookup.findChild(defData.defaultChild?.child_id ?: 0)
                    // Nothing is emitted for a failed result or null data.
                    deviceEvent.postValue(device)
                }
            }
        }
    }

    fun refreshBoundDevices() {
        if (UCache.isLoggedIn()) {
            // The count is reset first; when the cache has no bound devices it stays 0 until
            // requestData posts a new count.
            boundDeviceCount.value = 0
            val cacheData = userRepo.getCachedUserProfile()
            if (null == cacheData || cacheData.boundDeviceList.isNullOrEmpty()) {
                this.requestData()
                return
            } else {
                val defaultDeviceId = UCache.getCacheForUser().readCurrentDeviceId()
                // Two passes build the order: with cached ids [3, 7, 9] and current id 7 the
                // result is [7, 3, 9]; other devices keep their original order.
                val result: ArrayList<Device?> = ArrayList()
                //将当前激活设备放在第一位
                cacheData.boundDeviceList?.forEach { device ->
                    if (device?.id == defaultDeviceId) {
                        result.add(device)
                    }
                }
                //其他设备排在后面
                cacheData.boundDeviceList?.forEach { device ->
                    if (device?.id != defaultDeviceId) {
                        result.add(device)
                    }
                }
                (cacheData.boundDeviceList as ArrayList<Device?>?)?.clear()
                (cacheData.boundDeviceList as ArrayList<Device?>?)?.addAll(result)
                // The list was rewritten in place, so the posted value is the cached profile
                // object itself.
                userProfileState.postValue(ApiResult.Success(cacheData))
                boundDeviceCount.value = cacheData.boundDeviceList?.size ?: 0
            }
        }
    }

    /**
     * Blocks overlapping fetches: requestData returns early while a fetch is running, and the flag
     * is cleared at the end of the coroutine whether or not the result succeeded.
     */
    private var requesting = false

    fun requestData() {
        if (!UCache.isLoggedIn()) return
        if (requesting) return
        requesting = true
        viewModelScope.launch {
            val result = userRepo.retrieveUserProfileByNet()
            if (result is ApiResult.Success) {
                val defaultDeviceId = UCache.getCacheForUser().readCurrentDeviceId()
                val resultList: ArrayList<Device?> = ArrayList()
                //将当前激活设备放在第一位
                result.data?.boundDeviceList?.forEach { device ->
                    if (device?.id == defaultDeviceId) {
                        resultList.add(device)
                    }
                }
                //其他设备排在后面
                result.data?.boundDeviceList?.forEach { device ->
                    if (device?.id != defaultDeviceId) {
                        resultList.add(device)
                    }
                }
                (result.data?.boundDeviceList as ArrayList<Device?>?)?.clear()
                (result.data?.boundDeviceList as ArrayList<Device?>?)?.addAll(resultList)
                // The whole result is posted, so observers receive the reordered list inside it.
                userProfileState.postValue(result)
                boundDeviceCount.value = result.data?.boundDeviceList?.size ?: 0
            }
            requesting = false
        }
    }

    private fun updateOnlineState(tcpDeviceStatusChanged: TcpDeviceStatusChanged) {
        AppLogger.log("updateOnlineStateFromTcp deviceId:${tcpDeviceStatusChanged.deviceId},status:${tcpDeviceStatusChanged.status}")
        // Only the profile currently held is patched; if nothing has been set yet, the status
        // change is dropped.
        userProfileState.value?.let { pageData ->
            if (pageData is ApiResult.Success) {
                pageData.data?.boundDeviceList?.forEach {
                    if (it?.id == tcpDeviceStatusChanged.deviceId) {
                        // Status 1 means online; any other value marks the device offline.
                        it?.setOnline(tcpDeviceStatusChanged.status == 1)
                    }
                }
            }
            // Re-posts the same object, including non-success data, so observers redraw with the
            // changed flags.
            userProfileState.postValue(pageData)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Without this the facade would keep calling into a cleared view model.
        TcpFacade.instance.removeMessageCallback(this)
    }
}
