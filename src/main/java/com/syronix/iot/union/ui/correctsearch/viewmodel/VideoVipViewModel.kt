/*
 * Requests video VIP viewing data and VIP status from VipRepository in viewModelScope coroutines
 * and publishes each outcome to its own LiveData. A success posts the returned value and a failure
 * posts null, so observers should treat null as a failed result.
 */
package com.syronix.iot.union.ui.correctsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.VideoVipLookData
import com.syronix.iot.union.mid.app_api.bean.VipStatusData
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.repo.VipRepository
import kotlinx.coroutines.launch

class VideoVipViewModel(userRepository: UserRepository, private val vipRepository: VipRepository) :
    ViewModel() {

    //视频数据
    private val videoVipLiveData by lazy { MutableLiveData<VideoVipLookData>() }

    //vip状态
    val vipStatus by lazy { MutableLiveData<VipStatusData>() }


    /**
     * Returns the same instance as videoVipLiveData, so values posted by getVideoVipData arrive
     * here.
     */
    val latestVideoVipLiveData: MutableLiveData<VideoVipLookData>
        get() {
            return videoVipLiveData
        }


    /**
     * sn and is_svip go to the repository unchanged.
     */
    fun getVideoVipData(sn: String, is_svip: Int) {
        viewModelScope.launch {
            when (val result = vipRepository.postVideoVipLookResponse(sn, is_svip)) {
                is ApiResult.Success -> {
                    videoVipLiveData.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    // Null marks a failed request, and vipStatus follows the same rule below.
                    videoVipLiveData.postValue(null)
                }
            }
        }
    }

    fun getVipStatus(vip_type: String) {
        viewModelScope.launch {
            when(val result = vipRepository.getVipStatus(vip_type)){
                is ApiResult.Success ->{
                    vipStatus.postValue(result.value)
                }
                is ApiResult.Failure->{
                    vipStatus.postValue(null)
                }
            }

        }

    }
}
