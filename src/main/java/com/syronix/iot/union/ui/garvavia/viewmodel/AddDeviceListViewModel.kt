/*
 * Loads the add-device catalogue and splits it into a left list of series and a right list of
 * series headers, each followed by its visible models, and posts each list to its own LiveData.
 * getDeviceList starts a coroutine. On success it builds both lists from the same data and posts
 * false to netErrorLiveData. On failure it posts true and the failure itself. Only series with at
 * least one model whose isShow is 1 appear on either side, and only such models are counted or
 * listed.
 */
package com.syronix.iot.union.ui.garvavia.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.section.DeviceSectionItem
import com.syronix.iot.union.mid.app_api.bean.AddDeviceList
import com.syronix.iot.union.repo.AddDeviceRepository
import kotlinx.coroutines.launch

class AddDeviceListViewModel(
        private val addDeviceRepository: AddDeviceRepository
): ViewModel() {

    //是否 网络错误 状态
    val netErrorLiveData by lazy { MutableLiveData<Boolean>() }
    val errorLiveData = MutableLiveData<ApiResult.Failure>()

    //左侧数据源
    private val leftItems = mutableListOf<DeviceSectionItem>()
    val deviceleftLiveData by lazy { MutableLiveData<List<DeviceSectionItem?>>(null) }

    //右侧侧数据源
    private val rightItems = mutableListOf<DeviceSectionItem>()
    val deviceRightLiveData by lazy { MutableLiveData<MutableList<DeviceSectionItem>>(null) }

    fun getDeviceList(){
        viewModelScope.launch {
            val result = addDeviceRepository.getAddDeviceListRepository()
            when(result){
                is ApiResult.Success ->{
                    // A null value skips both builds but still posts false to the network-error
                    // flag.
                    result.value?.apply {
                        buildLeftList(this)
                        buildRightList(this)
                    }
                    netErrorLiveData.postValue(false)
                }
                else -> {}
            }

            when (result) {
                is ApiResult.Failure -> {
                    netErrorLiveData.postValue(true)
                    errorLiveData.postValue(result)
                }
                else -> {}
            }
        }
    }

    fun buildLeftList(addDeviceList: AddDeviceList) {
        // Clearing first means a repeated load replaces the items rather than appending them, and
        // the same list instance is posted each time.
        leftItems.clear()
        //辅助计算
        var sortOrder = 70

        addDeviceList.seriesInfos?.forEach { seriesInfo ->
            //左侧只显示有型号展示的系列
            if (seriesInfo?.models?.any{it?.isShow == 1} == true){
                val seriesLeft = DeviceSectionItem(true, seriesInfo)

                seriesLeft.sortOrder = sortOrder
                // Each series moves the counter on by 66 before its models are counted. For a
                // first series with two shown models, sortOrder is 70, the counter reaches 136 and
                // then 304, and position ends at 304, which also starts the next series.
                sortOrder += 12 * 5 + 6

                seriesInfo?.models?.forEach { modelInfo ->
                    if (modelInfo?.isShow == 1){
                        sortOrder += 84
                        seriesLeft.position = sortOrder
                    }
                }
                leftItems.add(seriesLeft)
            }
        }
        deviceleftLiveData.postValue(leftItems)
    }

    //辅助 定位右侧数据
    private var seriesCount = 0 //系列位置
    private var modelCount = 0 //型号位置

    fun buildRightList(addDeviceList: AddDeviceList) {
        // seriesCount is reset before each build, so the first shown series gets index 1, the
        // second gets 2, and so on.
        seriesCount = 0
        rightItems.clear()
        addDeviceList.seriesInfos?.forEach { seriesInfo ->
            //右侧只现显示有型号展示的系列
            if (seriesInfo?.models?.any{it?.isShow == 1} == true){
                modelCount++
                seriesCount++
                val seriesRight = DeviceSectionItem(true, seriesInfo, seriesCount)
                rightItems.add(seriesRight)

                seriesInfo?.models?.forEach { modelInfo ->
                    if (modelInfo?.isShow == 1){
                        modelCount++
                        val modelRight = DeviceSectionItem(false, modelInfo)
                        rightItems.add(modelRight)
                    }
                }
            }
        }
        deviceRightLiveData.postValue(rightItems)
    }

}
