/*
 * Holds the class-forbidden settings state: each action method launches a coroutine on
 * Dispatchers.IO in viewModelScope, makes one ClassForbiddenApi2 call and posts the outcome to a
 * LiveData the screen observes. Because results arrive through postValue, observers see them only
 * after the method has returned, and two quick calls may post in whichever order their requests
 * finish. A result that is neither Success nor Failure posts nothing. The second set of getters
 * exposes the same LiveData objects under other names, so observing either name gives the same
 * values.
 */
package com.syronix.iot.union.ui.watchmanager.forbidden

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.net.model.ApiResult
import app.remote.ClassForbiddenApi2

import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.ClassForbidden
import com.syronix.iot.union.mid.app_api.bean.ForbiddenSwitch
import com.syronix.iot.union.mid.app_api.bean.OperationStatus
import com.syronix.iot.union.mid.app_api.bean.SwitchState

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

/**
 * 上课禁用设置 viewModel
 *
 */
class ClassForbiddenViewModel(private val classForbiddenRepository: ClassForbiddenApi2) : ViewModel() {

    /**
     * Each lazy LiveData is created on first access through either its own name or its getter
     * alias.
     */
    val mSwitchState: MutableLiveData<SwitchState> by lazy { MutableLiveData<SwitchState>() }

    val mClassForbidden: MutableLiveData<ClassForbidden> by lazy { MutableLiveData<ClassForbidden>() }

    val mSetUp: MutableLiveData<ForbiddenSwitch> by lazy { MutableLiveData<ForbiddenSwitch>() }

    val mEdit: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    val mAdd: MutableLiveData<OperationStatus> by lazy { MutableLiveData<OperationStatus>() }

    /**
     * signalOnce feeds this LiveData, and it is a var, so a reassignment leaves existing observers
     * on the old instance.
     */
    var onceLiveData: OnceMutableLiveData<Any> = OnceMutableLiveData()

    // The names the class-forbidden screens read
    val classForbiddenLiveData get() = mClassForbidden
    val switchStateLiveData get() = mSwitchState
    val setUpLiveData get() = mSetUp
    val boolResultLiveData get() = mEdit
    val addStatusLiveData get() = mAdd

    fun getForbidClassInfo(childId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = classForbiddenRepository.getForbiddenClassDetail(childId)
            if (result is ApiResult.Success) {
                mClassForbidden.postValue(result.data)
            } else if (result is ApiResult.Failure) {
                // A null value means the detail load failed, so observers must handle null rather
                // than treat it as empty settings.
                mClassForbidden.postValue(null)
            }
        }
    }

    fun editCommonSwitch(childId: Long?, deviceId: Long?, switchType: String?, value: Int?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The Int is sent as its decimal string, for example 1 becomes "1".
            val result = classForbiddenRepository.updateForbiddenClass(childId, deviceId, switchType, value.toString())
            if (result is ApiResult.Success) {
                // Echoes the requested type and value back so the observer can apply the new
                // switch state without reloading.
                mSwitchState.postValue(SwitchState(switchType!!, value.toString()))
            } else if (result is ApiResult.Failure) {
                mSwitchState.postValue(null)
            }
        }
    }

    fun addForbidden(
            childId: Long?,
            deviceId: Long?,
            startTime: String?,
            endTime: String?,
            weeks: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = classForbiddenRepository.queryForbiddenClasses(childId, deviceId, startTime, endTime, weeks)
            if (result is ApiResult.Success) {
                // Success is reported as status 200, and a failure carries its own code, so an
                // observer can compare the code with 200 to decide the outcome.
                mAdd.postValue(OperationStatus(200))
            } else if (result is ApiResult.Failure) {
                mAdd.postValue(OperationStatus(result.code))
            }
        }
    }

    /**
     * Deletion and updateForbidden post to the same Boolean LiveData, so an observer cannot tell
     * which of the two produced a value.
     */
    fun deleteForbidden(childId: Long?, deviceId: Long?, id: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = classForbiddenRepository.deleteForbiddenClass(childId, deviceId, id)
            if (result is ApiResult.Success) {
                mEdit.postValue(true)
            } else if (result is ApiResult.Failure) {
                mEdit.postValue(false)
            }
        }
    }

    /**
     * Both outcomes echo the requested enable value, and on success the observer also gets back
     * the id it sent.
     */
    fun setUp(childId: Long?, deviceId: Long?, enable: Int?, id: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = classForbiddenRepository.setForbiddenStatus(childId, deviceId, enable, id)
            if (result is ApiResult.Success) {
                mSetUp.postValue(ForbiddenSwitch(id, enable))
            } else if (result is ApiResult.Failure) {
                // an id of -1 marks a failed switch
                mSetUp.postValue(ForbiddenSwitch(-1L, enable))
            }
        }
    }

    fun updateForbidden(
            childId: Long?,
            deviceId: Long?,
            id: Long?,
            startTime: String?,
            endTime: String?,
            weeks: String?
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Updating goes through createForbiddenClass with the existing id, and the result is
            // reported as true or false.
            val result = classForbiddenRepository.createForbiddenClass(childId, deviceId, id, startTime, endTime, weeks)
            if (result is ApiResult.Success) {
                mEdit.postValue(true)
            } else if (result is ApiResult.Failure) {
                mEdit.postValue(false)
            }
        }
    }

    fun signalOnce() {
        // A new Any is posted on every call, so no two signals carry an equal value.
        onceLiveData.postValue(Any())
    }

}
