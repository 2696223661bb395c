/*
 * Keeps the screen state for one child: the devices bound to that child that support audio calls,
 * plus the child's call logs. This state is published through LiveData alongside refresh progress,
 * empty or error view info and failures to toast. The combined LiveData is built lazily from the
 * cached user profile and a blocking call-log fetch, then starts a network refresh. refresh runs
 * the profile and call-log requests in parallel and keeps the previous data for whichever request
 * failed. TCP status messages, registered in init and unregistered in onCleared, update a device's
 * online flag in place and re-sort the list.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.mid.app_api.bean.AppCallLogListRespData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.CallLogRemote
import app.audiocall.model.ChildDeviceAndCallLogList
import audiocall.model.CommonViewsInfo
import union.tcp.TcpFacade

class ChildDeviceAndCallLogListViewModel(
        private val childId: Long,
        private val userRepo: UserRepository,
        private val callLogRepo: CallLogRemote,
) :
        ViewModel() {

    /**
     * Orders by id from largest to smallest, treating a null id as 0; for example, ids 3, null and
     * 7 sort to 7, 3, null.
     */
    private class OnlineDeviceIdComparator : Comparator<Device> {
        override fun compare(o1: Device, o2: Device): Int {
            return compareValues(o2.id ?: 0L, o1.id ?: 0L)
        }
    }

    /**
     * Uses the same descending-id order as the online comparator and is applied to the offline
     * group.
     */
    private class OfflineDeviceIdComparator : Comparator<Device> {
        override fun compare(o1: Device, o2: Device): Int {
            return compareValues(o2.id ?: 0L, o1.id ?: 0L)
        }
    }

    /**
     * Used only to serialize incoming TCP messages for the log line.
     */
    private val gson = Gson()

    /**
     * Acts as the re-entry guard for refresh: it is true from the start of a refresh until its
     * coroutine finishes posting results.
     */
    val isRefreshingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * The first read runs fetchDevices and the blocking fetchCallLogs on the reading thread. When
     * both return null or empty, the LiveData starts with no value, so observers receive nothing
     * until a refresh posts.
     */
    val childDeviceAndCallLogListLiveData: MutableLiveData<ChildDeviceAndCallLogList> by lazy {
        val devices = fetchDevices()
        val callLogs = fetchCallLogs()
        val initValue = if (devices.isNullOrEmpty() && callLogs.isNullOrEmpty()) {
            MutableLiveData()
        } else {
            MutableLiveData(
                    ChildDeviceAndCallLogList(
                            deviceList = devices,
                            callLogList = callLogs
                    )
            )
        }.apply {
            // Passing 400 keeps the refreshing flag set for at least 400 ms from the start of the
            // requests, even when they answer sooner.
            refresh(delayReturnTimeMillis = 400)
        }
        initValue
    }

    val enableShowMoreDeviceLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val commonViewsInfoLiveData: MutableLiveData<CommonViewsInfo> by lazy {
        MutableLiveData()
    }

    /**
     * Holds the latest failed result to show as a toast; clearToast resets it to null after it has
     * been shown.
     */
    val toastResourceLiveData: MutableLiveData<ApiResult.Failure?> by lazy {
        MutableLiveData<ApiResult.Failure?>()
    }

    init {
        // Registers with this instance as the key, and onCleared removes the callback by that same
        // key.
        TcpFacade.addMessageCallback(this, ::handleTcpMessage)

    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.unregisterListener(this)
    }

    /**
     * Only TcpDeviceStatusChanged is handled, where status 0 sets a device offline, 1 sets it
     * online, and any other status is ignored. The matching Device object is changed in place, and
     * the same list holder is reassigned with a re-sorted list so observers are notified.
     */
    fun handleTcpMessage(tcpMessage: TcpMessage) {
        when (tcpMessage) {
            is TcpDeviceStatusChanged -> {
                Logger2.logWithTag("ChildDeviceAndCallLogListViewModel" , "handleTcpMessage: tcpMessage  = " + gson.toJson(tcpMessage))
                // The work runs on Main because LiveData.value is assigned directly here.
                viewModelScope.launch(Dispatchers.Main) {
                    val deviceId = tcpMessage.device
                    if (deviceId == null) {
                        return@launch
                    }
                    // Reading this property triggers its lazy initialization if nothing has read
                    // it yet, which includes the blocking call-log fetch.
                    val list = childDeviceAndCallLogListLiveData.value
                    list?.run {
                        deviceList?.forEach {
                            if (it.id == deviceId) {
                                when (tcpMessage.status) {
                                    0 -> {
                                        Logger2.log("device and call , the device ${it.id} online is false")
                                        it.setOnline(false)
                                        childDeviceAndCallLogListLiveData.value = this.apply {
                                            this.deviceList =
                                                sortDevicesByOnlineStatus(this.deviceList)
                                        }

                                    }
                                    1 -> {
                                        Logger2.log("device and call , the device ${it.id} online is true")
                                        it.setOnline(true)
                                        childDeviceAndCallLogListLiveData.value = this.apply {
                                            this.deviceList =
                                                sortDevicesByOnlineStatus(this.deviceList)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

    private fun isNetworkErrorResult(result: ApiResult<*>): Boolean {
        return result is ApiResult.Failure && result.isNetworkError()
    }

    private fun isServerErrorResult(result: ApiResult<*>): Boolean {
        return result is ApiResult.Failure && result.hasServerError()
    }

    fun clearToast() {
        toastResourceLiveData.postValue(null)
    }

    /**
     * Does nothing and posts nothing when a refresh is already running or the user is not logged
     * in. It must be called on the main thread because it sets isRefreshingLiveData.value
     * directly.
     */
    fun refresh(
            delayExecuteTimeMillis: Long = 0,
            delayReturnTimeMillis: Long = 0
    ) {
        val isRefreshing = isRefreshingLiveData.value == true
        if (isRefreshing) {
            return
        }
        val isLoggedIn = userRepo.isLoggedIn()
        if (!isLoggedIn) {
            return
        }
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            // Both requests start as concurrent async children, and withContext returns only after
            // both have finished.
            val (deviceApiResult, recordApiResult) = withContext(Dispatchers.IO) {
                delay(delayExecuteTimeMillis)
                // Uses nanoTime converted to milliseconds, so the measurement is not affected by
                // changes to the wall clock.
                val startTime = System.nanoTime() / 1000000L
                val deviceListResult = async { userRepo.retrieveUserProfileByNet() }
                val recordListResult = async { callLogRepo.fetchCallLog(childId) }
                val deviceApiResult: ApiResult<AppUserProfileRespData> =
                        deviceListResult.await()
                val recordApiResult: ApiResult<AppCallLogListRespData> =
                        recordListResult.await()
                val resourcePair = deviceApiResult to recordApiResult
                // the whole fetch lasts at least delayReturnTimeMillis from the start of the requests
                delay(startTime + delayReturnTimeMillis - System.nanoTime() / 1000000L)
                return@withContext resourcePair
            }

            val hasFetchDevicesSuccessful = deviceApiResult is ApiResult.Success
            val devices = when (deviceApiResult) {
                is ApiResult.Success -> {
                    // Keeps devices whose bindChildIds contain this child and that pass
                    // isAudioCallAvailable, whereas the cached path in fetchDevices filters with
                    // isAudioCallEnabled.
                    val list = deviceApiResult.value?.boundDeviceList?.filterNotNull()
                            ?.filter {
                                it.bindChildIds?.contains(childId) == true
                                        && DevicePageUtils.isAudioCallAvailable(it)
                            }
                    sortDevicesByOnlineStatus(list)
                }
                is ApiResult.Failure -> {
                    // When the request fails, the devices already shown are kept rather than
                    // cleared.
                    childDeviceAndCallLogListLiveData.value?.deviceList
                }
            }
            val hasFetchCallLogsSuccessful = recordApiResult is ApiResult.Success
            val callLogList = when (recordApiResult) {
                is ApiResult.Success -> recordApiResult.value?.callLogList?.filterNotNull()
                is ApiResult.Failure -> childDeviceAndCallLogListLiveData.value?.callLogList
            }

            // If both requests fail, the list LiveData is left unchanged.
            if (hasFetchDevicesSuccessful || hasFetchCallLogsSuccessful) {
                childDeviceAndCallLogListLiveData.postValue(
                        ChildDeviceAndCallLogList(
                                deviceList = devices,
                                callLogList = callLogList
                        )
                )
            }
            // This is computed from the merged lists, so data kept from an earlier load prevents
            // the error views.
            val isNoData = devices.isNullOrEmpty() && callLogList.isNullOrEmpty()
            // The first matching case wins. For example, if devices succeed with an empty list and
            // call logs fail with a network error while no old logs exist, isNoData is true and
            // the network error view is chosen. If old logs did exist, the else branch shows the
            // normal view and toasts the failure.
            when {
                hasFetchDevicesSuccessful && hasFetchCallLogsSuccessful -> {
                    commonViewsInfoLiveData.postValue(
                            CommonViewsInfo(isNoData = isNoData)
                    )
                }
                isNoData && (isNetworkErrorResult(deviceApiResult)
                        || isNetworkErrorResult(recordApiResult)) -> {
                    commonViewsInfoLiveData.postValue(
                            CommonViewsInfo(isNetworkError = true)
                    )
                }
                isNoData && (isServerErrorResult(deviceApiResult)
                        || isServerErrorResult(recordApiResult)) -> {
                    commonViewsInfoLiveData.postValue(
                            CommonViewsInfo(isServerError = true)
                    )
                }
                else -> {
                    commonViewsInfoLiveData.postValue(CommonViewsInfo())
                    if (deviceApiResult is ApiResult.Failure) {
                        toastResourceLiveData.postValue(deviceApiResult)
                    }
                    if (recordApiResult is ApiResult.Failure) {
                        toastResourceLiveData.postValue(recordApiResult)
                    }
                }
            }
            // Cleared only after the results are posted, so a new refresh can start.
            isRefreshingLiveData.value = false
        }
    }


    /**
     * Performs a blocking request on the calling thread; a failure is logged and returns null,
     * exactly like having no data.
     */
    private fun fetchCallLogs(): List<CallLog>? {
        val callLogResponse = callLogRepo.fetchCallLogSync(childId)
        return if (callLogResponse is ApiResult.Success) {
            callLogResponse.value?.callLogList?.filterNotNull()
        } else {
            Logger2.log("child call no find data")
            null
        }
    }

    /**
     * Reads only the cached profile, so a missing cache yields null without any network request.
     */
    private fun fetchDevices(): List<Device>? {
        val userProfile = userRepo.getCachedUserProfile()
        return if (userProfile != null) {
            return sortDevicesByOnlineStatus(
                    (userProfile.boundDeviceList?.filterNotNull()?.filter {
                        (it.bindChildIds?.contains(childId) == true && DevicePageUtils.isAudioCallEnabled(
                                it
                        ))
                    })
            );
        } else {
            Logger2.log("child device no find data")
            null
        }
    }

    /**
     * 根据在线状态将设备排序
     */
    private fun sortDevicesByOnlineStatus(devices: List<Device>?): List<Device>? {
        // A null list stays null, which lets callers keep the difference between no data and an
        // empty list.
        if (devices == null) {
            return null
        }
        // Grouping by isOnline yields the keys true and false, and a missing key is treated as an
        // empty group. For example, online ids 2 and 5 with offline id 9 produce the order 5, 2,
        // 9.
        val sortedMap = devices.groupBy {
            DevicePageUtils.isOnline(it)
        }
        return mutableListOf<Device>().apply {
            val onlineDevices = sortedMap[true]
                    ?.sortedWith(OnlineDeviceIdComparator())
                    ?: emptyList()
            addAll(onlineDevices)
            val unOnlineDevices = sortedMap[false]
                    ?.sortedWith(OfflineDeviceIdComparator())
                    ?: emptyList()
            addAll(unOnlineDevices)
        }
    }


}
