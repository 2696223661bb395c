/*
 * Builds the list of tab type numbers for the VIP screen from the user's bound devices and
 * publishes it through tabTypeLiveData. loadTab reads devices from storage, or from the network
 * profile when asked, and keeps one entry per matching series in the order it is first seen. A TCP
 * message callback registered at construction reruns loadTab with a network request.
 * isTabTypesChanged lets the screen compare the new list against its current tabs.
 */
package com.syronix.iot.union.ui.vip

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.ui.main.device.DevicePageUtils

import app.net.model.ApiResult
import app.vip.tab.TabEntity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import union.tcp.TcpFacade

class MainVipViewModel(
    private val userRepository: UserRepository
) : ViewModel() {

    // tab types derived from the bound devices
    val tabTypeLiveData = MutableLiveData<List<Int>>()

    init {
        // The callback is registered with this ViewModel as owner. Only TcpCommonDialog messages
        // of the listed types trigger a reload, and that reload always asks the network.
        TcpFacade.addMessageCallback(this) {
            if (it is TcpCommonDialog) {
                val messageType = it.type
                when (messageType) {
                    2, 3, 4 -> {
                        loadTab(true)
                    }
                    23 -> {
                        loadTab(true)
                    }
                }
            }
        }
    }

    /**
     * Null or false reads the stored bound devices. True fetches the profile and falls back to the
     * stored list when the result is not Success. A Success with a null value or device list
     * yields an empty list, and null device entries are dropped.
     */
    fun loadTab(isNeedReq: Boolean? = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val deviceModelList = if (isNeedReq == true) {
                val result = userRepository.retrieveUserProfileByNet()
                if (result is ApiResult.Success) {
                    result.value?.boundDeviceList?.filterNotNull() ?: emptyList()
                } else {
                    userRepository.getBoundDevices()
                }
            } else {
                userRepository.getBoundDevices()
            }
            // The contains checks keep each type once, in first-seen order. For example, series
            // "5", "3", "5" gives [2, 0].
            val newTabList = mutableListOf<Int>()
            deviceModelList.forEach { device ->
                val deviceModel = device.deviceModel
                if (with(DevicePageUtils) { device.hasVipTab() }) {
                    // map the device series to its tab type
                    when (deviceModel?.series ?: "") {
                        "3" -> {
                            if (!newTabList.contains(0)) {
                                newTabList.add(0)
                            }
                        }
                        "6" -> {
                            if (!newTabList.contains(1)) {
                                newTabList.add(1)
                            }
                        }
                        "5" -> {
                            if (!newTabList.contains(2)) {
                                newTabList.add(2)
                            }
                        }
                        "2" -> {
                            if (!newTabList.contains(3)) {
                                newTabList.add(3)
                            }
                        }
                        else -> {

                        }
                    }
                }
            }
            // postValue is used because this runs on the IO dispatcher rather than the main
            // thread.
            tabTypeLiveData.postValue(newTabList)


        }
    }

    /**
     * Returns true when the sizes differ or typeList holds an id missing from the tab ids. Order
     * is ignored, so [0, 1] against tabs [1, 0] gives false.
     */
    fun isTabTypesChanged(typeList: List<Int>, tabList: MutableList<TabEntity>): Boolean {
        val originTabType = mutableListOf<Int>()
        for ((index, i) in tabList.withIndex()) {
            originTabType.add(tabList[index].tabId)
        }

        originTabType.let { oldT->
            if(oldT.size!=typeList.size){
                return true
            }else{
                //原来的类型和接口重新返回类型两者都包含即没有更改
               return !(oldT.containsAll(typeList))
            }
        }
    }
}
