/*
 * Backs a developer settings screen. The three set methods compare the requested value with the
 * per-user cache and write the cache only when it differs. They then publish the result through
 * LiveData or reload the app. Environment changes go through updateEnv, which logs out, rewrites
 * the host flags, resets crypto state and kills the process. Password checks and log uploads run
 * in viewModelScope and report their results through LiveData.
 */
package com.syronix.iot.union.ui.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.cache.NormalCache
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import com.syronix.iot.union.repo.LogRepository
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import com.dradenor.doraemon.tracker.ZybTracker
import app.base.DeviceInfo2
import net.engine.RC4Pool
import app.log.init.Logger
import app.net.model.ApiResult
import ext.shared.app.core.reload.ReLoader
import app.remote.CorrectSearchApi
import app.state.AppStateMonitor
import app.crypto2.Crypto
import app.ui.toast.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DevelopHelperViewModel(
    private val userRepo: UserRepository,
    correctSearchRepository: CorrectSearchApi,
    private var logRepo: LogRepository,
    private var otherRepository: OtherRepository
) : ViewModel() {

    /**
     * Written from the IO dispatcher in uploadLogs, so it is set with postValue rather than
     * setValue.
     */
    private val _uploadUrlLiveData = MutableLiveData<ApiResult<UploadUrl>>()

    val uploadUrlLiveData: LiveData<ApiResult<UploadUrl>>
        get() = _uploadUrlLiveData

    private val _developPasswordResult = OnceMutableLiveData<Boolean>()

    val developPasswordResult: LiveData<Boolean>
        get() = _developPasswordResult

    /**
     * Lazy, so the cache is read the first time the switch is accessed.
     * setGlobalAPIEncryptAndDecryptSwitch never posts to it, so it keeps that first cached value.
     */
    private val globalAPIEncryptAndDecryptSwitch by lazy {
        MutableLiveData(UCache.getCacheForUser().readGlobalAPIEncryptAndDecryptSwitch())
    }

    private val globalStatisticsSwitch by lazy {
        MutableLiveData(UCache.getCacheForUser().readStatisticsSwitch())
    }

    private val factoryMode by lazy {
        MutableLiveData(UCache.getCacheForUser().readFactoryMode())
    }

    val globalAPIEncryptAndDecryptSwitchLiveData: LiveData<Boolean>
        get() = globalAPIEncryptAndDecryptSwitch

    val globalStatisticsSwitchLiveData: LiveData<Boolean>
        get() = globalStatisticsSwitch

    val factoryModeLiveData: LiveData<Boolean>
        get() = factoryMode

    /**
     * The result reaches the UI only through developPasswordResult: Success posts true and Failure
     * posts false. The password goes to fetchConfig unchanged.
     */
    fun checkDevelopPassword(pwd: String) {
        viewModelScope.launch {
            when (otherRepository.fetchConfig(pwd)) {
                is ApiResult.Success -> {
                    _developPasswordResult.postValue(true)
                }
                is ApiResult.Failure -> {
                    _developPasswordResult.postValue(false)
                }
            }
        }
    }

    /**
     * Holds the host index read once from the cache. selectEnv does not post to it because
     * updateEnv ends with killProcess.
     */
    private val envPosition by lazy {
        MutableLiveData(UCache.getCacheForUser().getCurrServerHost())
    }
    val envPositionLiveData: LiveData<Int>
        get() = envPosition
    /**
     * Each position maps to a set of flags. Position 0 selects the test-device host with the
     * online and tips flags off. Position 1 sets only tips, 2 sets only online, and 3 clears all
     * three. Any other position does nothing.
     */
    fun selectEnv(position: Int) {
        Logger.d("position = $position")
        viewModelScope.launch(Dispatchers.Main) {
            when (position) {
                0 -> {
                    updateEnv(isOnlineServer = false, isOnlineServerTips = false, isTestServer = true)
                }

                1 -> {
                    updateEnv(isOnlineServer = false, isOnlineServerTips = true)
                }

                2 -> {   //  线上
                    updateEnv(isOnlineServer = true, isOnlineServerTips = false)
                }

                3 -> {  //  测试
                    updateEnv(isOnlineServer = false, isOnlineServerTips = false)
                }
            }

        }
    }

    /**
     * Example: with factory mode cached as false, setFactoryMode(true) saves true and posts it. A
     * second call with true finds no change and posts nothing.
     */
    fun setFactoryMode(enabled: Boolean) {
        val curFactoryMode = UCache.getCacheForUser().readFactoryMode()
        if (curFactoryMode != enabled) {
            UCache.getCacheForUser().saveFactoryMode(enabled)
            factoryMode.postValue(enabled)
        }
    }

    /**
     * An unchanged value is ignored. A changed value is saved first, then after a 2000 ms wait the
     * current top activity is passed to ReLoader.reload with "manifest".
     */
    fun setGlobalAPIEncryptAndDecryptSwitch(switch: Boolean) {
        viewModelScope.launch {
            val cache = UCache.getCacheForUser()
            val curAPISwitch = cache.readGlobalAPIEncryptAndDecryptSwitch()
            Logger.d("setGlobalAPIEncryptAndDecryptSwitch: $switch, curSwitch: $curAPISwitch")
            if (curAPISwitch != switch) {
                cache.saveGlobalAPIEncryptAndDecryptSwitch(switch)
                delay(2000)
                val activity = AppStateMonitor.getInstance().topActivity
                ReLoader.reload(activity, "manifest")
            }
        }
    }

    /**
     * A nested class rather than inner, so it takes the ViewModel explicitly in order to post the
     * confirmed switch value.
     */
    class StatisticsSwitchListener(
        private val enabled: Boolean,
        private val cache: NormalCache,
        private val model: DevelopHelperViewModel
    ) : Net.SuccessListener<Boolean>() {
        override fun onResponse(result: Boolean) {
            Logger.d("$result")
            if (enabled) {
                ToastUtils.showText("")
            } else {
                ToastUtils.showText("")
            }
            // The cache is written only on success, so a failed tracker call leaves the stored
            // switch unchanged.
            cache.saveStatisticsSwitch(enabled)
            model.globalStatisticsSwitch.postValue(enabled)
        }
    }

    fun setStatisticsSwitch(enabled: Boolean) {
        val cache = UCache.getCacheForUser()
        val curStatisticsSwitch = cache.readStatisticsSwitch()
        Logger.d("setStatisticsSwitch: $enabled, curSwitch: $curStatisticsSwitch")
        if (curStatisticsSwitch != enabled) {
            Logger.d("zyb tracker enable test , add listener : $enabled")
            ZybTracker.instance.setTrackerEnabled(enabled,
                StatisticsSwitchListener(enabled, cache, this),
                object : Net.ErrorListener {
                    override fun onErrorResponse(error: NetError) {
                        ToastUtils.showText("${error.errorCode}")
                        // Posting the previous value puts any toggle bound to this LiveData back
                        // after a failed change.
                        globalStatisticsSwitch.postValue(curStatisticsSwitch)
                        Logger.d("zyb tracker enable test , result data is error , and message $error")
                    }
                })
        }
    }

    /**
     * Runs in a fixed order. The user is logged out only if logged in but is always cleared. The
     * host flags are then saved and crypto state reset, all before the 3000 ms delay and
     * killProcess. isTestServer defaults to false, so only position 0 sets it.
     */
    suspend fun updateEnv(
        isOnlineServer: Boolean,
        isOnlineServerTips: Boolean,
        isTestServer: Boolean = false
    ) {
        Logger.d("isOnlineServer = $isOnlineServer, isOnlineServerTips = $isOnlineServerTips")
        //清除用户信息
        if (userRepo.isLoggedIn()) {
            userRepo.logout("env_switch_logout")
        }
        userRepo.clearUser("env_switch_final")
        //保存服务器host
        UCache.getCacheForUser().saveOnlineServer(isOnlineServer)
        UCache.getCacheForUser().saveOnlineServerTips(isOnlineServerTips)
        UCache.getCacheForUser().isDevicesHostTest = isTestServer
        //清除userkey和时间戳
        Crypto.resetTimestamp(System.nanoTime())
        RC4Pool.getInstance().clearKey()
        delay(3000)
        DeviceInfo2.instance.killProcess()
    }

    /**
     * Posts whatever ApiResult doUploadLog returns, whether success or failure.
     */
    fun uploadLogs() {
        viewModelScope.launch(Dispatchers.IO) {
            _uploadUrlLiveData.postValue(logRepo.doUploadLog())
        }
    }

}
