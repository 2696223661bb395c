/*
 * Loads the children from the repository's flow and publishes them as LiveData for the UI in two
 * forms. getChild turns each emitted list into ChildItem entries, each marked bindable only when
 * the child has no supported bound device, while getUsers passes the raw list through. Each call
 * starts a new collector in viewModelScope that keeps collecting as long as the flow emits, so
 * calling a method twice leaves two collectors posting to the same LiveData. postValue is used, so
 * values may be set from whichever thread the flow emits on.
 */
package com.syronix.iot.union.ui.devicebind.headset.selectuser

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.common.log.Logger2
import app.devicebind.child.ChildItem

class SelectUserViewModel(private val userRepository: UserRepository) : ViewModel() {

    private val childListData = MutableLiveData<List<Child>>()
    private val userItemsData = MutableLiveData<List<ChildItem>>()

    val userItems: LiveData<List<ChildItem>>
        get() = userItemsData

    val childList: LiveData<List<Child>>
        get() = childListData

    fun getChild() {
        viewModelScope.launch {
            userRepository.getChildrenFlow().collect(object : FlowCollector<List<Child>> {
                override suspend fun emit(value: List<Child>) {
                    // 过滤掉role为0的成员
                    val result = value.filter { child: Child -> child.role == null || child.role != 0 }
                        .map { child ->
                            ChildItem(1, child, canBind = !hasSupportedDevice(child))
                        }

                    // 当所有的child不能绑定的时候划分为一种状态,不能绑定的化，列表显示为空
                    if (result.none { it.canBind }) {
                        userItemsData.postValue(listOf())
                    } else {
                        userItemsData.postValue(result)
                    }
                }
            })
        }
    }

    fun getUsers() {
        viewModelScope.launch {
            userRepository.getChildrenFlow().collect(object : FlowCollector<List<Child>> {
                override suspend fun emit(value: List<Child>) {
                    Logger2.log("getChildList:${value.size}")
                    // Unlike getChild, this posts the list unfiltered, so role-0 members are
                    // included here.
                    childListData.postValue(value)
                }
            })
        }
    }

    /**
     * 是否有已绑定且Support的设备
     */
    private fun hasSupportedDevice(child: Child): Boolean {
        // Returns true as soon as any bound id resolves to a device whose config is supported. A
        // null id list, a null id, or an id that DeviceLookup cannot find each count as
        // unsupported. For example, ids [null, "a"], where "a" resolves to a supported config,
        // give true.
        return child.bindDeviceIds?.any { bindId ->
            if (bindId == null) return@any false
            val version = DeviceLookup.findDeviceById(bindId) ?: return@any false
            // The config is looked up by the device model's model, which may be null, together
            // with the series.
            DeviceRegistry.findDeviceConfig(version.deviceModel?.model, version.series).isSupported()
        } ?: false

    }
}
