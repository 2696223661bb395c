/*
 * Holds the data behind a device management screen: one-shot loads of banner, rating, NPS and OTA
 * dialog info, plus the signed-in user's profile with its bound devices. Each device's online flag
 * is set from two sources: the BLE connection state when the profile is loaded or refreshed, and
 * TCP device-status messages as they arrive. A BLE connect event, or a TCP dialog message of type
 * 2, 3 or 4, triggers a profile refresh. The `refreshing` flag keeps those refreshes from
 * overlapping. The BLE and TCP listeners are registered in `init` and removed in `onCleared`, with
 * this instance as the key.
 */
package com.syronix.iot.union.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ble.gaia.BleEvent
import app.ble.gaia.DeviceMessage
import union.tcp.TcpFacade
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.AppBannerRespData
import com.syronix.iot.union.mid.app_api.bean.AppScoreShowResData
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.NpsDialogShowResData
import com.syronix.iot.union.mid.app_api.bean.OtaUpdateShowResData
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleListener
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.main.viewholder.NoEncryptionApi
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeviceManagementViewModel(
    private val otherRepository: OtherRepository,
    private val userRepository: UserRepository,
    private val bleRepository: BleRepository,
    private val noEncryptionApi: NoEncryptionApi,
) : ViewModel() {

    fun loadBanner() {
        // The call runs on the IO dispatcher, so the result has to be delivered with `postValue`,
        // not `setValue`.
        viewModelScope.launch(Dispatchers.IO) {
            val respData = otherRepository.retrieveBannerList()
            bannerRespDataLiveData.postValue(respData)
        }
    }

    fun loadAppScore() {
        viewModelScope.launch {
            val response = otherRepository.getScoreShowInfo()
            // Null is posted on any non-success result, so observers get a value whether or not
            // the request succeeds.
            if (response is ApiResult.Success) {
                appScoreShowLiveData.postValue(response.value)
            } else {
                appScoreShowLiveData.postValue(null)
            }
        }
    }

    fun loadNpsDialog() {
        viewModelScope.launch {
            val response = otherRepository.getNpsDialogInfo()
            if (response is ApiResult.Success) {
                npsDialogShowLiveData.postValue(response.value)
            } else {
                npsDialogShowLiveData.postValue(null)
            }
        }
    }

    /**
     * Works like `loadAppScore`, but for one device, identified by `deviceId`.
     */
    fun loadOtaUpdateDialog(deviceId: Long) {
        viewModelScope.launch {
            val response = otherRepository.getOtaUpdateShowInfo(deviceId)
            if (response is ApiResult.Success) {
                otaUpdateDialogLiveData.postValue(response.value)
            } else {
                otaUpdateDialogLiveData.postValue(null)
            }
        }
    }

    fun submitNpsFeedback(id: Int) {
        viewModelScope.launch {
            // The result of `fetchByType` is discarded; only the call itself matters here.
            otherRepository.fetchByType(id)
        }
    }

    fun refreshUserProfileIfNeeded() {
        // Without a login there is no profile to fetch, so the call does nothing.
        if (userRepository.isLoggedIn()) {
            refreshAllData()
        }
    }

    @Volatile
    private var refreshing = false
    private fun refreshAllData() {
        // The check and the set happen together under the lock. If a BLE connect and a TCP dialog
        // message arrive together, only one request starts. Later calls return at once until
        // `refreshing` is cleared.
        synchronized(this) {
            if (refreshing) return
            refreshing = true
        }

        viewModelScope.launch(Dispatchers.IO) {
            val response = userRepository.retrieveUserProfileByNet()
            when (response) {
                is ApiResult.Success -> {
                    // The BLE-derived online flags are applied before the profile is posted, so
                    // observers never see the network values alone.
                    applyOnlineStates(response.value)
                    userProfileRespDataLiveData.postValue(response.value)
                }
                else -> {
                    // just ignore the error
                }
            }

            // This is posted for both success and failure, so observers of the resource learn that
            // the refresh ended.
            refreshUserProfileResource.postValue(response)
            refreshing = false
        }
    }

    fun reportUrl(url: String) {
        viewModelScope.launch {
            try {
                val rsp = noEncryptionApi.report(url)
                if (rsp.isSuccessful) {
                    val result = rsp.body()
                    if (result?.code == 200) {
                        result.data
                    } else {
                        result?.code
                        result?.message
                    }
                } else {
                    rsp.code()
                    rsp.message()
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     *  ------------- BLE ---------------
     */
    val bleConnectLiveData = OnceMutableLiveData<Unit>()
    private val bleListener = object : BleListener {
        override fun onScanState(scanning: Boolean) {

        }

        // Only connection events are handled; scan-state changes and device messages are ignored.
        override fun onBleEvent(event: BleEvent) {
            when (event) {
                is BleEvent.DeviceConnection -> {
                    // This is posted on both connect and disconnect. The profile is refreshed only
                    // on connect.
                    bleConnectLiveData.postValue(Unit)
                    Logger2.log("DeviceManagementViewModel bleConnectChange isConnected:${event.isConnected()}- retrieveUserProfile()")
                    if (event.isConnected()) {
                        refreshAllData()
                    }
                }
                else -> {

                }
            }
        }

        override fun onBleMessage(msg: DeviceMessage) {

        }
    }

    /**
     * ------------- Banner List ------------
     */
    val bannerRespDataLiveData: StatePageLiveData<AppBannerRespData> by lazy {
        StatePageLiveData<AppBannerRespData>()
    }

    /**
     * ------------- Profile ------------
     */
    val userProfileRespDataLiveData by lazy {
        // Starts out holding the cached profile when one exists, so the first observer gets it
        // right away.
        val data = loadUserProfile()
        if (data != null) {
            MutableLiveData<AppUserProfileRespData>(data)
        } else {
            MutableLiveData<AppUserProfileRespData>()
        }
    }

    val refreshUserProfileResource: MutableLiveData<ApiResult<AppUserProfileRespData>> by lazy {
        // The first access to this property starts a refresh when the user is logged in.
        MutableLiveData<ApiResult<AppUserProfileRespData>>().also {
            refreshUserProfileIfNeeded()
        }
    }

    fun loadUserProfile(): AppUserProfileRespData? {
        // The cached profile object is changed in place: its online flags are recomputed from the
        // current BLE state.
        return userRepository.getCachedUserProfile().apply {
            applyOnlineStates(this)
        }
    }

    /**
     * ============ P R I V A T E =============
     */
    private fun applyOnlineStates(profile: AppUserProfileRespData?) {
        profile?.apply {
            profile.boundDeviceList?.forEach {
                // Only device types "102" and "101" get a BLE-derived state. A device counts as
                // online only if the repository reports it connected by serial number and
                // Bluetooth is ready; a null `sn` is checked as an empty string.
                if (it?.deviceType == "102" || it?.deviceType == "101") {
                    it.setOnline(bleRepository.isConnectedTo(it.sn.orEmpty()) && bleRepository.isBluetoothReady())
                }
            }
        }
    }

    private fun updateOnlineStateFromTcp(changed: TcpDeviceStatusChanged) {
        Logger2.log("updateOnlineStateFromTcp deviceId:${changed.device},status:${changed.status}")
        // Nothing happens until a profile has been loaded.
        val profileRespDataValue = userProfileRespDataLiveData.value
        if (profileRespDataValue != null) {
            profileRespDataValue.boundDeviceList?.forEach {
                // Only devices whose `id` matches `changed.device` are updated, and the rest keep
                // their state. The same object is then re-posted so observers are notified.
                if (it?.id == changed.device) {
                    // A status of 1 means online; any other value means offline.
                    it?.setOnline(changed.status == 1)
                }
            }
            userProfileRespDataLiveData.postValue(profileRespDataValue)
        }
    }

    val appScoreShowLiveData = OnceMutableLiveData<AppScoreShowResData>()

    val npsDialogShowLiveData = OnceMutableLiveData<NpsDialogShowResData>()

    val otaUpdateDialogLiveData = OnceMutableLiveData<OtaUpdateShowResData>()

    /**
     * =============== life control ====================
     */
    init {
        bleRepository.registerListener(this, bleListener)
        // Captured by the callback, so it keeps the last status message from one callback to the
        // next. What counts as a repeat depends on how `TcpDeviceStatusChanged` implements `==`.
        var lastData:TcpDeviceStatusChanged? = null
        TcpFacade.instance.addMessageCallback(this) {
            if (it is TcpDeviceStatusChanged) {
                if (lastData == it) {// ignore an identical status message received twice in a row
                    return@addMessageCallback
                }
                updateOnlineStateFromTcp(it)
                lastData = it
            } else if (it is TcpCommonDialog) {
                val response = it
                when (response.type) {
                    // Only dialog types 2, 3 and 4 trigger a profile refresh; all other types are
                    // ignored.
                    2, 3, 4 -> {
                        refreshUserProfileIfNeeded()
                    }
                    else -> {

                    }
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Both listeners were registered with this instance as the key, so they are removed the
        // same way when the ViewModel is cleared.
        TcpFacade.instance.unregisterListener(this)
        bleRepository.unRegisterListener(this)
    }
}
