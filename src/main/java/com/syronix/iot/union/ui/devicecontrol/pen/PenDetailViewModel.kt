/*
 * ViewModel for a pen device's detail screen. It loads the pen's study-mode and online switch
 * state, SIM availability, membership sell status and managing child, and it handles switch
 * toggles, renaming and unbinding. Each operation runs in viewModelScope and posts its ApiResult,
 * or a value derived from it, into LiveData that the UI observes. The clear methods post null so a
 * one-shot result is not handled twice. The isSwitching and sellStatusRefreshing flags drop new
 * requests while one is still running, and the first read of the sell status starts a refresh.
 */
package com.syronix.iot.union.ui.devicecontrol.pen

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.BindRemote
import app.remote.DeviceApi
import com.syronix.iot.union.mid.app_api.bean.AppBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.mid.app_api.bean.AppSellMemberShipStatusRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PenDetailViewModel(
    private val deviceRepository: DeviceApi,
    private val userRepository: UserRepository,
    private val bindRepository: BindRemote,
    private val device: Device
) : ViewModel() {

    companion object {
        /**
         * Pause in milliseconds before a failed switch is reported, and the minimum duration of
         * the first membership-status refresh.
         */
        private const val DEFAULT_DELAY = 400L
    }

    val updateDeviceNameResource by lazy { MutableLiveData<ApiResult<String>>() }

    fun getUpdateDeviceNameResourceLiveData(): LiveData<ApiResult<String>> = updateDeviceNameResource

    fun clearUpdateDeviceNameResource() {
        // Observers must accept null here, because that is how a handled rename result is reset.
        updateDeviceNameResource.postValue(null)
    }

    val unbindResource by lazy { MutableLiveData<ApiResult<AppBindUnbindRespData?>>() }

    fun getUnbindResourceLiveData(): LiveData<ApiResult<AppBindUnbindRespData?>> = unbindResource

    fun clearUnbindResource(){
        unbindResource.postValue(null)
    }

    /**
     * Sends the requested studyMode and onlineStatus in one call, and a null deviceId becomes -1.
     * Calls made while a switch is pending are dropped. Success posts the requested state. Failure
     * waits DEFAULT_DELAY, undoes the online toggle, then posts the failure. Every branch clears
     * isSwitching.
     */
    fun setSwitchStatus(deviceId: Long?, studyMode: Int?, onlineStatus: Int?, switchType: PenSwitch) {
        if (isSwitching) {
            return
        }
        isSwitching = true
        if (switchType == PenSwitch.RealTimeOnline) {
            // This is set when the request starts and does not depend on the result.
            realTimeOnlineEnabled = true
        }
        viewModelScope.launch {
            when (val result = deviceRepository.getDeviceData(deviceId ?: -1L, studyMode, onlineStatus)) {
                is ApiResult.Success -> {
                    penStatus.postValue(AppPenStatus(studyMode, onlineStatus))
                    switchResource.postValue(ApiResult.Success(switchType))
                    isSwitching = false
                }
                is ApiResult.Failure -> {
                    delay(DEFAULT_DELAY)
                    // Only the online toggle is undone, by posting the opposite of the requested
                    // onlineStatus. A failed StudyMode switch leaves penStatus unchanged.
                    if (switchType != PenSwitch.StudyMode) {
                        penStatus.postValue(AppPenStatus(studyMode, AppPenStatus.oppositeOnlineStatus(onlineStatus)))
                    }
                    switchResource.postValue(result)
                    isSwitching = false
                }
                else -> {
                    isSwitching = false
                }
            }
        }
    }

    private val separateWriteIfNoAnswerStatus = MutableLiveData<Pair<Long, Int?>?>()

    private val studyModeLiveData = MutableLiveData<Boolean>()

    fun getStudyModeLiveData(): LiveData<Boolean> = studyModeLiveData

    /**
     * Waits delayTime, then reads the pen status, with a null id sent as 0. It posts true only
     * when study_mode equals PARENT_MODE. Failures post nothing.
     */
    fun retrieveAnswerStatusResource(device: Device, delayTime: Long) {
        viewModelScope.launch(Dispatchers.Main) {
            delay(delayTime)
            Logger2.log("retrieveAnswerStatusResource:${device.id},delayTime:$delayTime")
            when (val result = deviceRepository.getPenStatus(device.id ?: 0)) {
                is ApiResult.Success -> {
                    studyModeLiveData.postValue(result.value?.study_mode == AppPenStatus.PARENT_MODE)
                }
                else -> Unit
            }
        }
    }

    private val penStatus = MutableLiveData<AppPenStatus>()

    fun getPenStatus(): LiveData<AppPenStatus> = penStatus

    /**
     * SIM availability is posted right away, before the delay. The full pen status is posted only
     * on success.
     */
    fun retrieveSwitchStatusResource(device: Device, delayTime: Long) {
        updateSimAvailability(device)
        viewModelScope.launch(Dispatchers.Main) {
            delay(delayTime)
            Logger2.log("retrieveSwitchStatusResource:${device.id},delayTime:$delayTime")
            when (val result = deviceRepository.getPenStatus(device.id ?: 0)) {
                is ApiResult.Success -> {
                    penStatus.postValue(result.value)
                }
                else -> Unit
            }
        }
    }

    private var managerChild = MutableLiveData<Child>()

    fun getManagerChild(): LiveData<Child> = managerChild

    /**
     * Uses managerChildId when it is present. Otherwise it looks the child up by device id, and
     * the !! throws if that id is null. When neither yields a child, nothing is posted.
     */
    fun loadManagerChild(device: Device) {
        device.managerChildId?.let {
            managerChild.postValue(it)
        } ?: userRepository.findChildForDevice(device.id!!)?.let { managerChild.postValue(it) }
    }

    private val switchResource = MutableLiveData<ApiResult<PenSwitch>>()

    fun getSwitchResource(): LiveData<ApiResult<PenSwitch>> = switchResource

    private val simAvailable = MutableLiveData<Boolean>()

    fun getSimAvailable(): LiveData<Boolean> = simAvailable

    /**
     * Plain vars with no synchronization. They are read on the calling thread and cleared inside
     * coroutines.
     */
    private var realTimeOnlineEnabled = false
    private var isSwitching = false

    fun getRealTimeOnlineEnabled() = realTimeOnlineEnabled

    fun setRealTimeOnlineEnabled(enabled: Boolean) {
        realTimeOnlineEnabled = enabled
    }

    fun clearSwitchResource() {
        switchResource.postValue(null)
    }

    /**
     * Collects both lookups for one screen update. A null field means that lookup failed, and the
     * two error flags can both be true.
     */
    data class SwitchAndSimResponse(
        var switch: AppPenStatus? = null,
        var hasSim: Boolean? = null,
        var isServerError: Boolean = false,
        var isNetworkError: Boolean = false,
    )

    private var sellStatusRefreshing = false

    /**
     * The first read of this property creates the LiveData and starts a refresh with a 400 ms
     * minimum.
     */
    private val _sellMemberShipStatusLiveData: MutableLiveData<AppSellMemberShipStatusRespData> by lazy {
        MutableLiveData<AppSellMemberShipStatusRespData>().also {
            this.refreshSellMemberShipStatus(DEFAULT_DELAY)
        }
    }

    private val switchAndSimState = MutableLiveData<SwitchAndSimResponse>()

    private val toastResourceLiveData by lazy { MutableLiveData<ApiResult.Failure?>() }

    /**
     * Returns the mutable type, so callers can post to it directly.
     */
    fun getToastResource(): MutableLiveData<ApiResult.Failure?> = toastResourceLiveData

    fun clearToastResource(){
        toastResourceLiveData.postValue(null)
    }

    fun getSellMemberShipStatus() = _sellMemberShipStatusLiveData


    fun getSwitchAndSimState() = switchAndSimState


    /**
     * Both requests run at the same time. The delay starts only after both finish, so the total
     * time is the slower request plus delayTime.
     */
    fun retrieveSwitchStatusAndSimStateResource(device: Device, delayTime: Long) {
        updateSimAvailability(device)
        viewModelScope.launch(Dispatchers.Main) {
            val switchDeferred = async { deviceRepository.getPenStatus(device.id ?: 0) }
            val simDeferred = async { deviceRepository.getDeviceFlag(device.sn ?: "") }
            val batchResults = switchDeferred.await() to simDeferred.await()
            delay(delayTime)
            Logger2.log("retrieveSwitchStatusAndSimStateResource:${device.id},delayTime:$delayTime")
            val response = SwitchAndSimResponse()
            when (val result = batchResults.first) {
                is ApiResult.Success -> {
                    response.switch = result.value
                }
                is ApiResult.Failure -> {
                    // A server error wins over a network error within one result. A failure that
                    // is neither sets no flag.
                    when {
                        result.hasServerError() -> {
                            response.isServerError = true
                        }
                        result.isNetworkError() -> {
                            response.isNetworkError = true
                        }
                    }
                }
            }
            when (val result = batchResults.second) {
                is ApiResult.Success -> {
                    response.hasSim = result.value
                }
                is ApiResult.Failure -> {
                    when {
                        result.hasServerError() -> {
                            response.isServerError = true
                        }
                        result.isNetworkError() -> {
                            response.isNetworkError = true
                        }
                    }
                }
            }
            // Posted even if both requests failed, so observers can show the error state.
            switchAndSimState.postValue(response)
        }
    }


    private fun updateSimAvailability(device: Device) {
        // SIM availability is whatever DevicePageUtils reports for audio calls. It makes no
        // network request.
        if (DevicePageUtils.isAudioCallEnabled(device)) {
            simAvailable.postValue(true)
        } else {
            simAvailable.postValue(false)
        }
    }

    fun unbindDevice(accountId: Long, deviceId: Long) {
        viewModelScope.launch {
            // The unbind result is passed to observers unchanged.
            unbindResource.postValue(bindRepository.unbindDevice(deviceId))
        }
    }

    fun updateDeviceName(deviceId: Long, name: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // On success, the new name replaces the response value so the UI can show it. Failures
            // pass through as they are.
            val result = when (val response = deviceRepository.getDeviceInfo(deviceId, name)) {
                is ApiResult.Success -> {
                    ApiResult.Success(name)
                }
                is ApiResult.Failure -> {
                    response
                }
            }
            updateDeviceNameResource.postValue(result)
        }
    }

    /**
     * A refresh is ignored while another is running or when device.id is null.
     */
    fun refreshSellMemberShipStatus(delayTimeMillis: Long) {
        if (sellStatusRefreshing) {
            return
        }
        device.id?.let {
            sellStatusRefreshing = true
            viewModelScope.launch(Dispatchers.IO) {
                val oldNanoTime = System.nanoTime()
                val result = deviceRepository.getMemberShipStatus(it)
                // Wait out what remains of delayTimeMillis after the request itself
                val currentNanoTime = System.nanoTime()
                // For example, with a 400 ms target and a 150 ms request, this waits 250 ms. If
                // the request takes 500 ms the argument is -100, and delay returns at once for
                // non-positive values.
                delay(oldNanoTime / 1000000 + delayTimeMillis - currentNanoTime / 1000000)
                when (result) {
                    is ApiResult.Success -> {
                        _sellMemberShipStatusLiveData.postValue(result.value)
                    }
                    is ApiResult.Failure -> {
                        // Failures go to the toast resource instead of replacing the last good
                        // status.
                        toastResourceLiveData.postValue(result)
                    }
                }
                // Cleared only after posting, so the guard covers the delay as well.
                sellStatusRefreshing = false
            }
        }
    }

    fun refreshDeviceList() {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is discarded. Any updated device list comes through the repository.
            userRepository.retrieveUserProfileByNet(true)
        }
    }

    /**
     * Tells observers of switchResource which toggle a setSwitchStatus call changed.
     */
    enum class PenSwitch {
        StudyMode, RealTimeOnline
    }
}
