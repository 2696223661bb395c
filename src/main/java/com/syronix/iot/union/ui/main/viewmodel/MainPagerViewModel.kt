/*
 * Backs the main pager screen: it runs a one-time, delayed background BLE scan, connects
 * automatically to a scanned device whose sn is among the cached user's bound devices, and
 * publishes the other unbound, non-ignored results as BleScanItems. It also loads server switches
 * into the user cache or into LiveData, and checks the current device for VIP and companion tabs.
 * The scan listeners are attached before the scan starts, inside autoBleScan, and onCleared
 * detaches them. TCP dialogs of type 2 or 3 trigger a profile refresh through fetchCache.
 */
package com.syronix.iot.union.ui.main.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.time.TimeFormatter
import app.base.DeviceInfo2
import app.device.config.DeviceLookup
import app.logging.upload.UploadInitHelper
import device.scan.BleScanManager
import union.tcp.TcpFacade
import com.syronix.iot.mid.gaiable.ScanSuccessResult
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.AddDeviceModel
import com.syronix.iot.union.repo.AddDeviceRepository
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.devicebind.BleRepository
import com.syronix.iot.union.ui.devicebind.scan.BleScanItem
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.utils.SYanQuickLoginUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainPagerViewModel(
    private val bleRepository: BleRepository,
    private val userRepository: UserRepository,
    private val otherRepository: OtherRepository,
    private val addDeviceRepository: AddDeviceRepository,
) : ViewModel() {

    /**
     * Set on the first autoBleScan call and never reset, so listeners are attached and the scan is
     * started at most once per ViewModel instance.
     */
    private var hasScanned = false

    /**
     * Holds the last filtered scan list, which refreshBleScanItems posts again.
     */
    private val bleScanItemsLiveData = OnceMutableLiveData<List<BleScanItem>>()

    /**
     * Taken once at construction, so the same scanner serves the listeners, the ignored list,
     * startScan and clearListeners.
     */
    private val bleScanner: BleScanManager = bleRepository.getBindController()

    /**
     * Posted from IO coroutines, so postValue is used rather than setValue.
     */
    val hasVipTabLiveData = MutableLiveData<Boolean>()

    val hasCompanionTabLiveData = MutableLiveData<Boolean>()

    init {
        // Registered with this ViewModel as the key. Other message classes and other dialog types
        // are ignored, and fetchCache runs with its default zero delay.
        TcpFacade.instance.addMessageCallback(this) {
            if (it is TcpCommonDialog) {
                // 弹窗类型 2、3 时刷新用户缓存
                when (it.dialogType) {
                    2,
                    3 -> {
                        fetchCache()
                    }
                }
            }
        }
    }

    /**
     * delayTime is in milliseconds. A second call returns at once even with a different delay,
     * because hasScanned is already true.
     */
    fun autoBleScan(delayTime:Long) {
        Logger2.log("autoBleScan,delayTime:$delayTime,hasScanned:$hasScanned")
        if (hasScanned) {
            return
        }
        hasScanned = true
        bleScanner.setDeviceFoundListener { theScanResut ->
            //蓝牙未连接且未在连接中时，扫描到已绑定的设备则自动连接
            val disConnect2ScanFoundDevice = bleRepository.run {
                var as1 = false
                if (!isConnectedOrConnecting()) {
                    as1 = true
                }
                as1
            }
            Logger2.log("checkBondDevice2Connect:" + theScanResut.sn + "," + theScanResut.device?.address + ",hasBleConnectedOrConnecting:" + !disConnect2ScanFoundDevice)

            if (disConnect2ScanFoundDevice) {
                // A missing profile or device list gives null and skips the connect step entirely.
                val bindDeviceSnList =
                    userRepository.getCachedUserProfile()?.boundDeviceList?.map { it?.sn }
                Logger2.log("bindDeviceSnList:$bindDeviceSnList")
                if (bindDeviceSnList != null) {
                    if (bindDeviceSnList.contains(theScanResut.sn)) {
                        Logger2.log("auto connect2Device sn:" + theScanResut.sn + ",macAddress:" + theScanResut.device?.address)
                        bleRepository.connectToScanResult(
                            theScanResut, true, true
                        )
                    }
                }
            }
        }
        // Receives the whole batch and keeps only devices the user could still add.
        bleScanner.setScanResultListener { scanList->
            Logger2.log("CheckBackGroundScanCallback,size:" + scanList.size)
            val bindDeviceSnList =
                userRepository.getCachedUserProfile()?.boundDeviceList?.map { it?.sn }
            Logger2.log("bindDeviceSnList:$bindDeviceSnList")
            // The current ignored set is applied to the scanner before each item is checked
            // against the ignored list again.
            val ignoredDevices = bleScanner.getIgnoredDevices()
            bleScanner.filterIgnoredDevices(ignoredDevices)
            val filterList = ArrayList<ScanSuccessResult>()
            scanList.forEach {
                // When there is no cached profile, snIsBind is false, so only isBind and the
                // ignored check decide.
                val snIsBind = bindDeviceSnList?.contains(it.sn) ?: false
                val ignored = bleScanner.getIgnoredDevices().contains(it)
                //snIsBind 搜索到的列表中这个sn被bind了，不展示
                val passed = !snIsBind && it.isBind == false && !ignored
                Logger2.log("try filter ${it.sn},passed:$passed ------- snIsBind:${snIsBind},ignored:$ignored,Device isBind:${it.isBind}:")
                if (passed) {
                    filterList.add(it)
                }
            }
            val bleScanItems = ArrayList<BleScanItem>()
            filterList.forEach {
                Logger2.log("add to AutoScanBleDevice wait2ShowDialog,sn:" + it.sn + ",macAddress:" + it.macAddress)
                bleScanItems.add(
                    BleScanItem(
                        it,
                        addDeviceRepository.modelMap[it.getKeyInfo()] as AddDeviceModel?
                    )
                )
            }
            bleScanItemsLiveData.postValue(bleScanItems)
        }

        // The delay runs in viewModelScope, so if the ViewModel is cleared before delayTime
        // elapses, the coroutine is cancelled and the scan never starts.
        viewModelScope.launch {
            delay(delayTime)
            bleScanner.startScan(true)
        }
    }

    /**
     * Adds the chosen items' scan results to the scanner's ignored list, so later scan-result
     * callbacks exclude them through the ignored check.
     */
    fun ignoreDevices(bleScanItems: List<BleScanItem>) {
        bleScanItems.forEach {
            Logger2.log("doIgnoreDevices item ---sn:${it.scanResult.sn},macAddress:${it.scanResult.device?.address}")
        }
        val scanResults = ArrayList<ScanSuccessResult>(bleScanItems.size)
        bleScanItems.forEach {
            scanResults.add(it.scanResult)
        }
        bleScanner.addIgnoredDevices(scanResults)
    }

    /**
     * Does nothing when the user is not logged in. Otherwise it waits delayTimeMillis on the IO
     * dispatcher and then reloads the profile from the network.
     */
    fun fetchCache(delayTimeMillis: Long = 0) {
        if (userRepository.isLoggedIn()) {
            viewModelScope.launch(Dispatchers.IO) {
                delay(delayTimeMillis)
                userRepository.retrieveUserProfileByNet()
            }
        }
    }

    fun getBleScanItemsLiveData(): OnceMutableLiveData<List<BleScanItem>> {
        return bleScanItemsLiveData
    }

    /**
     * Returns 0 when the profile or its bound list is null.
     */
    fun getDeviceCount(): Int {
        return userRepository.getCachedUserProfile()?.boundDeviceList?.size ?: 0
    }

    fun getPicSearchSwitch() {
        viewModelScope.launch(Dispatchers.Default) {
            val result = otherRepository.getPicSearchSwitch()
            if (result is ApiResult.Success) {
                // forbidden == 1 stores true, and any other value, including a null body, stores
                // false. A failed call leaves the cache unchanged.
                UCache.getCacheForUser().isPicSearchForbidden = result.value?.forbidden == 1
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        Logger2.log("onCleared")
        // Detaches the listeners that autoBleScan attached to the shared scanner.
        bleScanner.clearListeners()
    }

    fun getUploadFlag() {
        viewModelScope.launch(Dispatchers.Default) {
            val result = otherRepository.getUploadFlag()
            if (result is ApiResult.Success) {
                result.value?.let { flag ->
                    val exists = flag.exists
                    Logger2.log("get upload flag success : $exists")
                    // Only an explicit true starts the log upload. A value of false or null is
                    // just logged.
                    if (exists == true) {
                        Logger2.log("get upload flag , start upload log ")
                        UploadInitHelper.instance.upload(DeviceInfo2.getContext())
                    }
                }
            }
            if (result is ApiResult.Failure) {
                Logger2.log("get upload flag error")
            }
        }
    }

    fun updateUserSetting(version:Int) {
        userRepository.setLocalPrivacyPolicyVersion(version)
    }

    fun retrievePrivacyPolicyVersion() {
        viewModelScope.launch(Dispatchers.Default) {
            val result = otherRepository.getPrivacyPolicyVersion()
            if (result is ApiResult.Success) {
                // The posted version may be null if the response body is null.
                privacyPolicyVersionLiveData.postValue(result.value?.version)
            }
        }
    }

    /**
     * Returns the locally stored privacy policy version that updateUserSetting writes.
     */
    fun getUserStatus(): Int = userRepository.getLocalPrivacyPolicyVersion()

    fun isBoundUserLoggedIn(): Boolean {
        return userRepository.isLoggedIn()
    }

    /**
     * Lazy, so it is safe to declare it after the methods that use it. The first access creates
     * the LiveData and starts a fetch only when credentials exist; otherwise it stays empty until
     * retrievePrivacyPolicyVersion is called.
     */
    val privacyPolicyVersionLiveData by lazy {
        MutableLiveData<Int>().also {
            if (UCache.hasCredentials()) {
                retrievePrivacyPolicyVersion()
            }
        }
    }

    /**
     * Posts the current list again so observers receive it again. Nothing happens if no list was
     * ever set.
     */
    fun refreshBleScanItems() {
        val bleScanItems = bleScanItemsLiveData.value
        if (bleScanItems != null) {
            bleScanItemsLiveData.postValue(bleScanItems)
        }
    }

    fun hasVipTab() {
        // Without credentials nothing is posted, and the LiveData keeps its previous value.
        if (UCache.hasCredentials()) {
            viewModelScope.launch(Dispatchers.IO) {
                val device = DeviceLookup.getCurrentDevice()
                val has = device != null && with(DevicePageUtils) { device.hasVipTab() }
                hasVipTabLiveData.postValue(has)
            }
        }
    }

    fun hasCompanionTab() {
        if (UCache.hasCredentials()) {
            viewModelScope.launch(Dispatchers.IO) {
                val device = DeviceLookup.getCurrentDevice()
                var has = false

                device?.let {

                    // The result is true only when a current device exists and its subDevices list
                    // is non-empty.
                    if (!it.subDevices.isNullOrEmpty()) {
                        has = true
                    }
                }

                hasCompanionTabLiveData.postValue(has)
            }
        }
    }

    fun quickLoginIfNeeded(onForeground: Boolean) {
        if (onForeground) {
            val now = System.currentTimeMillis()
            val zybBussUpdateTime = UCache.getCacheForUser().zybBussTime

            // 以分钟为单位的时间差
            val timeDif = TimeFormatter.divideAbsDiff(now, zybBussUpdateTime, 60000)

            // In the foreground, a refresh happens only when more than 5 minutes have passed since
            // zybBussTime. For example, 6 minutes refreshes and 5 does not.
            if (timeDif > 5) {
                SYanQuickLoginUtils.updateZybBuss(viewModelScope, userRepository)
            }

            return
        }

        // When not in the foreground, the refresh runs unconditionally.
        SYanQuickLoginUtils.updateZybBuss(viewModelScope, userRepository)
    }
}
