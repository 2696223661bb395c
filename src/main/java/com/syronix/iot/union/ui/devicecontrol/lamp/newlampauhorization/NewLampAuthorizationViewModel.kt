/*
 * Holds the list of children shown for one lamp device, and binds or unbinds a child on that
 * device. The list comes from the user's profile, fetched on an IO coroutine and mapped by the
 * device's role. Reading childList for the first time starts the first refresh. A successful bind
 * or unbind calls refresh on the main thread so the list matches the server. Failures from any
 * call go to one shared error LiveData, which the screen clears with clearErrorToast.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.newlampauhorization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.lamp.authorization.LampAuthorizationChildInfo
import app.net.model.ApiResult
import app.remote.BindRemote

import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.UserRepository

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.comparisons.compareValues

/**
 * device.id is the device sent in bind and unbind requests and matched against each child's
 * bindDeviceIds; device.role picks how the list is built.
 */
class NewLampAuthorizationViewModel(
    private val device: Device,
    private val userRepo: UserRepository,
    private val bindRepo: BindRemote
) : ViewModel() {

    /**
     * Set before the request is launched and cleared after its result is handled, so a second
     * bindChild call in the meantime returns without sending anything.
     */
    private var isBinding = false

    private val isRefreshing: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    private var isUnbinding = false

    private val _childList: MutableLiveData<List<LampAuthorizationChildInfo>> by lazy {
        // Refresh starts when the LiveData is created, so the first observer of childList sets off
        // the first load.
        MutableLiveData<List<LampAuthorizationChildInfo>>().apply { refresh() }
    }

    /**
     * Same object as errorToastShow; null means no message to show.
     */
    val errorToast: MutableLiveData<ApiResult.Failure?> by lazy {
        MutableLiveData()
    }

    fun bindChild(childId: Long?) {
        // Without a device id, or with a null child id, the call does nothing and shows no
        // message.
        val deviceId = device.id ?: return

        if (childId == null) {
            return
        }

        if (isBinding) {
            return
        }

        isBinding = true

        viewModelScope.launch(Dispatchers.IO) {

            when (val result = bindRepo.confirmDragBind(deviceId, childId)) {
                is ApiResult.Success -> {
                    // refresh reads and sets mutableRefreshing.value, and LiveData's setValue must
                    // run on the main thread.
                    withContext(Dispatchers.Main) { refresh() }
                }

                is ApiResult.Failure -> {
                    mutableErrorToast.postValue(result)
                }
            }

            isBinding = false
        }
    }

    val refreshing: LiveData<Boolean>
        get() = mutableRefreshing
    private val mutableRefreshing: MutableLiveData<Boolean>
        get() = isRefreshing

    /**
     * 刷新孩子列表
     * */
    fun refresh() {

        // The flag is set to true on the calling thread before the coroutine starts, so a second
        // call made before the first one finishes returns here.
        if (mutableRefreshing.value == true) {
            return
        }

        mutableRefreshing.value = true

        viewModelScope.launch(Dispatchers.IO) {

            when (val result = userRepo.retrieveUserProfileByNet()) {
                is ApiResult.Success -> {
                    // A null profile or null children list gives an empty list, which is still
                    // posted.
                    val children = result.value?.children.orEmpty()
                    // Role 1 lists every child. Bound children can be unbound, the others bound.
                    // Other roles list only bound children, with both flags false.
                    if (device.role == 1) {
                        //主账号
                        children.sortedWith(SortByBindComparator()).map {
                            // With device.id 7, a child whose bindDeviceIds is [5, 7] gets
                            // enableUnbind true and enableBind false; with null bindDeviceIds it
                            // gets the reverse.
                            LampAuthorizationChildInfo(
                                photo = it.photo,
                                name = it.name,
                                enableUnbind = it.bindDeviceIds?.contains(device.id) ?: false,
                                enableBind = !(it.bindDeviceIds?.contains(device.id) ?: false),
                                id = it.childId
                            )
                        }
                    } else {
                        //副账号
                        children.filter { it.bindDeviceIds?.contains(device.id) ?: false }.map {
                            LampAuthorizationChildInfo(
                                photo = it.photo,
                                name = it.name,
                                enableUnbind = false,
                                enableBind = false,
                                id = it.childId
                            )
                        }
                    }.let {
                        // postValue because this runs on an IO thread.
                        mutableChildList.postValue(it)
                    }
                }

                is ApiResult.Failure -> {
                    mutableErrorToast.postValue(result)
                }
            }

            // Runs after both success and failure, so the spinner always stops.
            withContext(Dispatchers.Main) { mutableRefreshing.value = false }
        }
    }

    val childList: LiveData<List<LampAuthorizationChildInfo>>
        get() = mutableChildList
    private val mutableChildList: MutableLiveData<List<LampAuthorizationChildInfo>>
        get() = _childList

    fun unbindChild(childId: Long?) {
        val deviceId = device.id ?: return

        if (childId == null) {
            return
        }

        if (isUnbinding) {
            return
        }

        //过滤出可以解绑的用户
        val unbindSize = mutableChildList.value?.filter { it.enableUnbind }?.size ?: 0
        // Only entries with enableUnbind count. With zero or one of them, the message is shown
        // and no request is sent. Lists built for role other than 1 have none, so unbinding is
        // always refused there.
        if (unbindSize <= 1) {
            mutableErrorToast.postValue(ApiResult.Failure(errorMessage = "至少保留一位用户，如需全部删除，请解绑设备"))
            return
        }

        // Cleared only inside the coroutine, once the request has returned.
        isUnbinding = true

        viewModelScope.launch(Dispatchers.IO) {

            when (val result = bindRepo.unbindDeviceByType(childId, deviceId)) {
                is ApiResult.Success -> {
                    withContext(Dispatchers.Main) { refresh() }
                }

                is ApiResult.Failure -> {
                    mutableErrorToast.postValue(result)
                }
            }

            isUnbinding = false
        }
    }

    val errorToastShow: LiveData<ApiResult.Failure?>
        get() = mutableErrorToast
    private val mutableErrorToast: MutableLiveData<ApiResult.Failure?>
        get() = errorToast

    fun clearErrorToast() {
        // A posted null tells observers that the message has already been shown.
        mutableErrorToast.postValue(null)
    }

    // 已绑定当前设备的孩子排在前面
    private inner class SortByBindComparator : Comparator<Child> {
        // 如果o1小于o2,返回一个负数，如果大于，则返回正数
        override fun compare(o1: Child, o2: Child): Int {
            // compareValues orders false before true, and the values are negated, so bound
            // children sort first. sortedWith is stable, so the profile order is kept within each
            // group.
            return compareValues(
                !(o1.bindDeviceIds?.contains(device.id) ?: false),
                !(o2.bindDeviceIds?.contains(device.id) ?: false)
            )
        }
    }
}
