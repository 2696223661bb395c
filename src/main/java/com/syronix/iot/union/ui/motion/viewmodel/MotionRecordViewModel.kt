/*
 * Fetches motion-record data from MotionService on the IO dispatcher inside viewModelScope and
 * publishes each ApiResult to its own LiveData for the UI to observe. Each request method is
 * independent: it awaits one service call and posts what it gets, with no state shared between
 * methods and no required call order. Only the by-date request changes its result before posting,
 * and only the target-step update unwraps the result instead of forwarding it.
 */
package com.syronix.iot.union.ui.motion.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.log.init.Logger
import app.net.model.ApiResult
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.DateItemBean
import com.syronix.iot.union.mid.app_api.bean.HomeMotionRecord
import com.syronix.iot.union.mid.app_api.bean.RecordsDetailData
import com.syronix.iot.union.mid.app_api.bean.TargetStep
import com.syronix.iot.union.repo.service.MotionService
import com.syronix.iot.union.ui.watch.viewmodel.ContactBaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MotionRecordViewModel(private val motionRep: MotionService) : ContactBaseViewModel() {

    val homeRecord = OnceMutableLiveData<ApiResult<HomeMotionRecord>>()

    val dateList = MutableLiveData<ApiResult<List<DateItemBean>>>()//动作记录日期list
    val detailData = OnceMutableLiveData<ApiResult<RecordsDetailData>>()
    val recordList = OnceMutableLiveData<ApiResult<List<HomeMotionRecord>>>()

    /**
     * Nullable so that a failed update can be signalled by posting null.
     */
    val targetStep = OnceMutableLiveData<TargetStep?>()

    fun requestByDate(child_id: Long, date: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val targetTime = date
            val result = motionRep.getByDateListService(child_id, targetTime)
            if (result is ApiResult.Success) {
                // A zero or negative current_time is replaced by the requested date, so requesting
                // date 5 with a returned current_time of 0 posts current_time 5.
                result.value?.let {
                    //未返回有效时间时使用请求的日期
                    if (it.current_time <= 0L) {
                        it.current_time = targetTime
                    }
                }
            }
            // Failures are posted unchanged as well, so observers must check the ApiResult type
            // themselves.
            homeRecord.postValue(result)
        }
    }

    fun requestDateList(date: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val dateListData = motionRep.getDateListService(date)
            dateList.postValue(dateListData)
        }
    }

    fun requestDetailData(child_id: Long, date: Long, type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val detail = motionRep.getDetailService(child_id, date, type)
            detailData.postValue(detail)
        }
    }

    fun requestList(child_id: Long, index: Int, pageSize: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val request = motionRep.getrequestListService(child_id, index, pageSize)
            recordList.postValue(request)
        }
    }

    /**
     * 设置每天运动的目标步数和时长
     */
    fun updateTargetStep(child_id: Long, date: Long, target_step: Int, target_duration: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val detail = motionRep.setTargetStepResponse(child_id, date, target_step, target_duration)
            // Success posts the returned value and Failure posts null; a result of any other kind
            // posts nothing.
            if (detail is ApiResult.Success) {
                Logger.log("MotionViewModel", "getDetailService Success")
                targetStep.postValue(detail.value)
            } else if (detail is ApiResult.Failure) {
                Logger.log("MotionViewModel", "getDetailService Error")
                targetStep.postValue(null)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
