/*
 * Drives the lamp firmware-upgrade screen by publishing an UpgradeState through LiveData. The
 * state comes from three sources: OTA info fetched from the repository, TcpLampOtaState push
 * messages for the current device, and a timed simulated download. setDeviceInfo must run before
 * the upgrade state is first read, because that first read triggers a fetch that does nothing
 * while deviceId is null. refreshData guards every fetch with the refreshing flag.
 * sendOneKeyUpgrade requests the upgrade, then refreshes and restarts the simulation.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.ota

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.mid.tcp.bean.receive.TcpLampOtaState
import com.syronix.iot.union.mid.app_api.bean.AppOneKeyUpGradeRespData
import com.syronix.iot.union.mid.app_api.bean.AppOtaInfoRespData
import com.syronix.iot.union.mid.app_api.bean.UpdateStatus
import com.syronix.iot.union.repo.OtaRepository

import union.tcp.TcpFacade
import app.net.model.ApiResult
import app.upgrade.state.UpgradeState
import app.common.log.Logger2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LampOtaViewModel(
    private val repository: OtaRepository
) : ViewModel() {

    private var deviceId: Long? = null
    private var currentVersion: String? = null

    private var refreshing = false

    init {
        // The callback ignores anything that is not a TcpLampOtaState for the device set in
        // setDeviceInfo. It posts its updates, so they reach observers on the main thread.
        TcpFacade.instance.addMessageCallback(this) { data ->
            when (data) {
                is TcpLampOtaState -> {
                    if (data.deviceId == deviceId) {
                        when (data.status) {
                            UpdateStatus.UPGRADE_DOWNLOADING -> {
                                // downloading
                                getUpgradeStateLiveData().postValue(
                                    UpgradeState.Upgrading(
                                        true,
                                        data.downloadPercent ?: 0
                                    )
                                )
                            }
                            UpdateStatus.UPGRADE_UPDATING -> {
                                // start install
                                getUpgradeStateLiveData().postValue(UpgradeState.Upgrading(false, 0))
                            }
                            UpdateStatus.UPGRADE_STATUS_FAILED -> {
                                // error
                                getUpgradeStateLiveData().postValue(UpgradeState.UpgradeError(data.message ?: ""))

                                // After the error is posted, a refresh without a loading indicator
                                // follows it with the server's current OTA state.
                                refreshData(showLoading = false)
                            }
                            UpdateStatus.UPGRADE_SUCCESS -> {
                                // success
                                getUpgradeStateLiveData().postValue(UpgradeState.UpgradeSuccess())

                            }
                        }
                    }
                }
            }
        }
    }

    //是否正在加载数据
    private val loadingState = MutableLiveData<Boolean>()

    //加载数据失败
    private val errorMessage = MutableLiveData<String>()

    /**
     * Created on first access. Creating it schedules a refresh 400 ms later with the loading
     * indicator shown, so the first reader triggers the initial fetch.
     */
    private val upgradeStateLazy: Lazy<MutableLiveData<UpgradeState>> =
        lazy {
            MutableLiveData<UpgradeState>().also {
                refreshData(400L, true)
            }
        }


    //一键升级状态
    private val oneKeyUpgradeState = MutableLiveData<ApiResult<AppOneKeyUpGradeRespData>>()

    private fun getUpgradeStateLiveData() = upgradeStateLazy.value

    fun setDeviceInfo(deviceId: Long?, currentVersion: String?) {
        this.deviceId = deviceId
        this.currentVersion = currentVersion

    }
    //模拟下载进度
    private var downloadProgress = 10

    private var simulationJob: Job? = null

    //模拟升级过程中的各种状态
    fun simulateDownload() {
        // Each call adds 10 and schedules the next step one second later. From the starting value
        // of 10 it posts downloading at 20 through 90, posts installing at 100, stays silent from
        // 110 to 140, and posts success at 150, about 14 seconds in all.
        downloadProgress += 10
        Logger2.log("testDownloading was called:" + downloadProgress)
        simulationJob = viewModelScope.launch {
            delay(1000)
            if (downloadProgress < 100) {
                getUpgradeStateLiveData().postValue(UpgradeState.Upgrading(true, downloadProgress))
                simulateDownload()
            } else if (downloadProgress == 100) {
                getUpgradeStateLiveData().postValue(UpgradeState.Upgrading(false, downloadProgress))
                simulateDownload()
            } else if (downloadProgress in 100..149) {
                simulateDownload()
            } else {
                getUpgradeStateLiveData().postValue(UpgradeState.UpgradeSuccess())
            }
        }
    }

    fun getDeviceId()= deviceId
    fun getDownloadProgress() = downloadProgress

    fun getOneKeyUpgradeState(): LiveData<ApiResult<AppOneKeyUpGradeRespData>> {
        return oneKeyUpgradeState
    }


    @Synchronized
    fun refreshData(delay: Long = 0L, showLoading: Boolean) {
        // A refresh requested while one is in flight is dropped, not queued.
        if (refreshing) {
            return
        }

        deviceId?.let { deviceId ->
            if (showLoading) {
                loadingState.postValue(true)
            }
            refreshing = true
            // The callback runs after the fetch whatever its outcome. It clears the flag under the
            // same lock as refreshData and hides the loading indicator even when it was never
            // shown.
            retrieveOtaInfo(delay, deviceId) {
                synchronized(this) { refreshing = false }
                loadingState.postValue(false)
            }
        }
    }

    private fun retrieveOtaInfo(
        delayTimeMillis: Long,
        deviceId: Long,
        callback: () -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            delay(delayTimeMillis)
            // A Success whose value is null posts nothing. A Failure posts its description to
            // errorMessage.
            when (val response = repository.retrieveOtaInfo(deviceId)) {
                is ApiResult.Success -> {
                    response.value?.let {
                        onGetOtaInfo(it)
                    }
                }

                is ApiResult.Failure -> {
                    errorMessage.postValue(response.describe())
                }
            }
            callback()
        }
    }

    fun onGetOtaInfo(data: AppOtaInfoRespData) {
        val upgradeInfo = data.upgradeStatus
        // An upgrade already in progress on the server takes precedence over hasUpgrade. The
        // installing phase is reported as 100 percent.
        if (upgradeInfo?.status == UpdateStatus.UPGRADE_DOWNLOADING) {
            getUpgradeStateLiveData().postValue(
                UpgradeState.Upgrading(
                    true,
                    upgradeInfo?.downloadPercent ?: 0
                )
            )
            return
        } else if (upgradeInfo?.status == UpdateStatus.UPGRADE_UPDATING) {
            getUpgradeStateLiveData().postValue(UpgradeState.Upgrading(false, 100))
            return
        }

        // Any hasUpgrade value other than 1 or 0 leaves the upgrade state unchanged.
        when (data.hasUpgrade) {
            1 -> {
                getUpgradeStateLiveData().postValue(
                    UpgradeState.UpgradeAvailable(
                        if (data.fromVersion.isNullOrEmpty()) {
                            currentVersion
                        } else {
                            data.fromVersion
                        },
                        data.toVersion, data.updateDes
                    )
                )
            }
            0 -> {
                getUpgradeStateLiveData().postValue(UpgradeState.LatestVersion(data.current_version))
            }
        }
    }


    fun sendOneKeyUpgrade() {
        viewModelScope.launch(Dispatchers.IO) {
            // The result is posted whether it succeeded or failed, so observers of
            // getOneKeyUpgradeState see both outcomes.
            val info = repository.getOneKeyUpGradeInfo(deviceId).apply {
                oneKeyUpgradeState.postValue(this)
            }
            if (info is ApiResult.Success) {
                refreshData(showLoading = false)

                // 模拟开始下载
                withContext(Dispatchers.Main) { restartDownloadSimulation() }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.instance.unregisterListener(this)
    }

    fun getLoadingState(): LiveData<Boolean> {
        return loadingState
    }

    fun getErrorMessage(): LiveData<String> {
        return errorMessage
    }

    fun clearOneKeyUpgradeState() {
        // Posting null lets observers reset after handling a result, so they must accept a null
        // value.
        oneKeyUpgradeState.postValue(null)
    }
    fun restartDownloadSimulation() {
        // Cancelling the pending step before resetting to 10 keeps two chains of steps from
        // advancing the same counter.
        simulationJob?.cancel()
        downloadProgress = 10
        simulateDownload()
    }

    fun getUpgradeState(): LiveData<UpgradeState>{
        return getUpgradeStateLiveData()
    }

}
