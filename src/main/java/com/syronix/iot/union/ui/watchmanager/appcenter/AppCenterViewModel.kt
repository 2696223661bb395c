/*
 * Backs the watch app-center screens: each public method launches a coroutine on the IO
 * dispatcher, calls one remote repository and posts the outcome to a LiveData that the UI
 * observes. On success the returned value is posted; on failure null or an error status is posted.
 * The switch, list and operation calls also post result.toString() to their own error LiveData.
 * The private lazy holders are exposed through getter properties that return the same instances,
 * so every observer shares one stream per result. Calls do not depend on each other and may finish
 * in any order.
 */
package com.syronix.iot.union.ui.watchmanager.appcenter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.AppCenterRemote
import app.remote.ClassForbiddenApi2
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.AppCenterSetting
import com.syronix.iot.union.mid.app_api.bean.AppDetail
import com.syronix.iot.union.mid.app_api.bean.AppList
import com.syronix.iot.union.mid.app_api.bean.OperationStatus
import com.syronix.iot.union.mid.app_api.bean.SwitchState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppCenterViewModel constructor(
    private val appCenterRepository: AppCenterRemote,
    private val classForbiddenRepository: ClassForbiddenApi2
) : ViewModel() {
    private val mAppCenterSetting by lazy { MutableLiveData<AppCenterSetting>() }
    // 专注模式通用开关
    private val mSwitchState by lazy { MutableLiveData<SwitchState>() }
    // 专注模式接口报错信息
    val switchError = MutableLiveData<String>()

    /**
     * Holds the latest app list, or null after a failed or null fetch.
     */
    private val mAppList by lazy { MutableLiveData<AppList>() }
    /**
     * Set only by getAppList when it fails, and never cleared when a later call succeeds.
     */
    val listError = MutableLiveData<String>()

    private val mAppDetail by lazy { MutableLiveData<AppDetail>() }
    val detailError = MutableLiveData<String>()

    /**
     * Operation results use OnceMutableLiveData, unlike the other holders.
     */
    private val mOperationStatus by lazy { OnceMutableLiveData<OperationStatus>() }
    val operationError = MutableLiveData<String>()

    // 专注模式开关编辑
    fun editCommonSwitch(childId: Long?, deviceId: Long?, switchType: String?, value: Int?) {
        // postValue is used throughout because this block runs off the main thread; setValue would
        // throw there.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = classForbiddenRepository.updateForbiddenClass(
                childId, deviceId, switchType, value.toString()
            )) {
                is ApiResult.Success -> {
                    // Posts the confirmed type and value, so observers get the server-accepted
                    // state as a string, for example value 1 becomes "1".
                    mSwitchState.postValue(SwitchState(switchType!!, value.toString()))
                }
                is ApiResult.Failure -> {
                    // Posting null before the message lets observers drop any earlier switch state
                    // before they show the error.
                    mSwitchState.postValue(null)
                    switchError.postValue(result.toString())
                }
            }
        }
    }

    fun getAppDetail(deviceId: Long?, appId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = appCenterRepository.fetchAppDetail(
                appId, deviceId
            )) {
                is ApiResult.Success -> {
                    mAppDetail.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    // A failed detail fetch only posts null, and detailError is not written here.
                    mAppDetail.postValue(null)
                }
            }
        }
    }

    fun getAppList(childId: Long?, sn: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = appCenterRepository.fetchAppList(
                childId, sn
            )) {
                is ApiResult.Success -> {
                    mAppList.postValue(result.value)
                }
                is ApiResult.Failure, null -> {
                    mAppList.postValue(null)
                    listError.postValue(result.toString())
                }
            }
        }
    }

    /**
     * The getters return the backing instances typed as mutable, so callers can also post to them.
     */
    val settingLiveData: MutableLiveData<AppCenterSetting> get() = mAppCenterSetting

    val appDetailLiveData: MutableLiveData<AppDetail> get() = this.mAppDetail

    val appListLiveData: MutableLiveData<AppList> get() = mAppList

    val operationStatusLiveData: OnceMutableLiveData<OperationStatus> get() = mOperationStatus

    val switchStateLiveData: MutableLiveData<SwitchState> get() = mSwitchState


    // 发送安装 下载 or 卸载 启动 应用
    fun operationApp(deviceId: Long?, appId: Long?, opType: Int?, installType: Int? = 2) {
        viewModelScope.launch(Dispatchers.IO) {
            // the service takes the app before the device
            when (val result = appCenterRepository.fetchAppPage(
                appId, deviceId, opType, installType
            )) {
                is ApiResult.Success -> {
                    // A success is reported as code 200 whatever the payload is, so observers
                    // compare the status code against 200 to tell success from the errorCode of a
                    // failure.
                    mOperationStatus.postValue(OperationStatus(200))
                }
                is ApiResult.Failure -> {
                    mOperationStatus.postValue(OperationStatus(result.errorCode))
                    operationError.postValue(result.toString())
                }
            }
        }
    }

    // 操作应用权限设置
    fun setUpList(deviceId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            // The settings call has no error LiveData, so a failure shows up only as a null
            // setting.
            when (val result = appCenterRepository.fetchAppCenterSetting(deviceId)) {
                is ApiResult.Success -> {
                    mAppCenterSetting.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    mAppCenterSetting.postValue(null)
                }
            }
        }
    }


}
