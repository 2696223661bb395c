/*
 * Loads and updates homework settings for a child's device through a ParentTaskApi repository, and
 * exposes the results as LiveData fields for the UI to observe. Each public method launches one
 * coroutine in viewModelScope, waits for an ApiResult, then posts the success value or an error
 * signal, or only logs the failure. The paged homework load keeps pageNo across calls: a refresh
 * resets it to 1, and it moves forward only after a page that has exam-list items. Both config
 * updates post to the same updateConfigSuccess and errorMessage fields, so an observer cannot tell
 * which update produced a result.
 */
package com.syronix.iot.union.ui.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.ParentTaskApi
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkDailyCountData
import com.syronix.iot.union.mid.app_api.bean.DuxueHomeworkData
import com.syronix.iot.union.mid.app_api.bean.PadDuxueConfigData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorChatUnreadCountData
import com.syronix.iot.union.mid.app_api.bean.SuperCounsellorSubPlanCalendarData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ParentTaskViewModel(private var repository: ParentTaskApi) : ViewModel() {
    /**
     * Next page for requestHomeworkListAndDailyCount. A refresh sets it back to 1 and a page with
     * exam items increments it. requestHomeworkList never reads or changes it.
     */
    private var pageNo: Long = 1
    private val pageSize = 20L

    /**
     * The Boolean is the refresh flag of the load that produced the data, so the observer can
     * replace the list when it is true and append to it when it is false.
     */
    val homeworkList = OnceMutableLiveData<Pair<DuxueHomeworkData, Boolean>>()
    /**
     * Posts the refresh flag: true means the first page came back empty, false means a load-more
     * found no further items.
     */
    val noHomework = OnceMutableLiveData<Boolean>()
    val dailyCountData = OnceMutableLiveData<DuxueHomeworkDailyCountData>()

    val padDuxueConfig = OnceMutableLiveData<PadDuxueConfigData>()
    val updateConfigSuccess = OnceMutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()

    // 请求错误
    val homeworkLoadError = OnceMutableLiveData<Boolean>()
    val dailyCountError = OnceMutableLiveData<Boolean>()

    // 加载中
    val homeworkLoading = OnceMutableLiveData<Boolean>()     // 作业列表加载中
    val switchModeLoading = OnceMutableLiveData<Boolean>()   // 切换作业模式中

    val subPlanCalendar = OnceMutableLiveData<SuperCounsellorSubPlanCalendarData>()
    val chatUnreadCount = OnceMutableLiveData<SuperCounsellorChatUnreadCountData>()

    val homeworkData = OnceMutableLiveData<DuxueHomeworkData>()

    fun getPadDuxueConfig(deviceId: Long, cid: String) {
        viewModelScope.launch {
            // On failure the result is only logged and padDuxueConfig is not posted, so observers
            // keep their previous value.
            when (val result = repository.getPadDuxueConfig(deviceId, cid)) {
                is ApiResult.Success -> {
                    padDuxueConfig.postValue(result.value)
                }

                is ApiResult.Failure -> {
                    // 错误
                    Logger2.log(
                        "ParentTaskViewModel",
                        "getPadDuxueConfig error: ${result.errorCode},${result.errorMessage},${result.statusCode},${result.detail}"
                    )
                }
            }
        }
    }

    fun getSuperCounsellorChatUnreadCount(userId: String?, sn: String?, childId: String?) {
        viewModelScope.launch {
            when (val result =
                repository.getSuperCounsellorChatUnreadCount(userId, sn, childId)) {
                is ApiResult.Success -> {
                    chatUnreadCount.postValue(result.value)
                }

                is ApiResult.Failure -> {
                    // 错误
                    Logger2.log(
                        "ParentTaskViewModel",
                        "getSuperCounsellorChatUnreadCount error: ${result.errorCode},${result.errorMessage},${result.statusCode},${result.detail}"
                    )
                }
            }
        }
    }

    fun getSuperCounsellorSubPlans(cid: String, sn: String?, day: Long?, month: Long?, year: Long?) {
        viewModelScope.launch {
            when (val result = repository.getSubPlanCalendar(cid, sn, day, month, year)) {
                is ApiResult.Success -> {
                    subPlanCalendar.postValue(result.value)
                }

                is ApiResult.Failure -> {
                    // 错误
                    Logger2.log(
                        "ParentTaskViewModel",
                        "getSuperCounsellorSubPlans error: ${result.errorCode},${result.errorMessage},${result.statusCode},${result.detail}"
                    )
                }
            }
        }
    }

    /**
     * These pageNo and pageSize parameters hide the fields of the same name. This one-shot fetch
     * defaults to page 1 with 100 items and leaves the paging state alone.
     */
    fun requestHomeworkList(
        cid: Long,
        pid: Long,
        curDate: Long,
        pageNo: Long = 1,
        pageSize: Long = 100
    ) {
        viewModelScope.launch {
            when (val result = repository.getHomework(cid, curDate, pageNo, pageSize, pid)) {
                is ApiResult.Success -> {
                    homeworkData.postValue(result.value)
                }
                else -> {
                    if (result is ApiResult.Failure) {
                        Logger2.log("ParentTaskViewModel", "requestHomeworkList error: $result")
                    }
                    homeworkData.postValue(DuxueHomeworkData())
                }
            }
        }
    }

    fun requestHomeworkListAndDailyCount(
        refresh: Boolean, cid: Long, pid: Long, deviceId: Long,
        curDate: Long, taskEndDt: Long, taskStartDt: Long
    ) {
        // The reset happens before the coroutine starts, so the getHomework call below already
        // reads page 1.
        if (refresh) pageNo = 1
        viewModelScope.launch {
            delay(10)
            val startTime = System.nanoTime() / 1000000
            withContext(Dispatchers.Main) { homeworkLoading.postValue(true) }

            // Daily counts are fetched only on refresh. On a load-more this is null, and the block
            // at 141 is skipped.
            val dailyCountResult = if (refresh) {
                repository.getHomeworkDailyCount(cid, pid, deviceId, taskEndDt, taskStartDt)
            } else null
            // The two requests run one after the other, and the loading flag stays true across
            // both.
            val homeworkResult = repository.getHomework(cid, curDate, pageNo, pageSize, pid)

            withContext(Dispatchers.Main) { homeworkLoading.postValue(false) }

            // 处理每日统计数据结果
            dailyCountResult?.let {
                if (it is ApiResult.Success) {
                    dailyCountData.postValue(it.value)
                    dailyCountError.postValue(false)
                } else {
                    dailyCountError.postValue(true)
                }
            }

            // 处理作业列表数据结果
            if (homeworkResult is ApiResult.Success) {
                // A Success with a null value is treated as empty data and ends up in noHomework.
                val data = homeworkResult.value ?: DuxueHomeworkData()
                val hasExamList = !data.list.isNullOrEmpty()
                // Example: list is null and aiTeacherTask.list has 3 items. Then hasExamList is
                // false and hasAiList is true, so the data is posted to homeworkList.
                val hasAiList = data.aiTeacherTask?.list?.isNotEmpty() == true
                if (!hasExamList && !hasAiList) {
                    noHomework.postValue(refresh)
                } else {
                    homeworkList.postValue(Pair(data, refresh))
                    // Example: pageNo 1 and a load-more page with 20 exam items. Pair(data, false)
                    // is posted and pageNo becomes 2. A page with only AI tasks is still shown,
                    // but it leaves pageNo unchanged.
                    if (hasExamList) pageNo++
                }
            } else {
                // Like noHomework, this carries the refresh flag so the UI can tell a failed first
                // load from a failed load-more.
                homeworkLoadError.postValue(refresh)
            }

            // 按开始时间补足最短耗时（此处为 0）
            delay(startTime + 0L - System.nanoTime() / 1000000)
        }
    }

    /**
     * 切换作业模式
     */
    fun switchHomeworkMode(deviceId: Long, cid: String, isPhotoMode: Boolean) {
        // The API takes the mode as a number: 1 for photo mode, 0 otherwise.
        val model = if (isPhotoMode) 1 else 0
        viewModelScope.launch {
            // switchModeLoading is set to false before the result is handled, so the loading state
            // ends on both success and failure.
            withContext(Dispatchers.Main) { switchModeLoading.postValue(true) }
            val result = repository.getPadDuxueConfigFiltered(deviceId, cid, model)
            withContext(Dispatchers.Main) { switchModeLoading.postValue(false) }
            when (result) {
                is ApiResult.Success -> {
                    updateConfigSuccess.postValue(true)
                }
                is ApiResult.Failure -> {
                    Logger2.log(
                        "ParentTaskViewModel",
                        "updatePadDuxueConfig error: ${result.errorCode},${result.errorMessage},${result.statusCode},${result.detail}"
                    )
                    // Observers receive the whole Failure converted to a string, not just its
                    // errorMessage field.
                    errorMessage.postValue(result.toString())
                }
            }
        }
    }

    /**
     * Unlike switchHomeworkMode, this sets no loading flag. On success it posts to the same
     * updateConfigSuccess field.
     */
    fun updateAIRecommendConfig(
        deviceId: Long,
        cid: String,
        enableAIRecommend: Boolean,
        enableAIRecommendForce: Boolean
    ) {
        viewModelScope.launch {
            // Only the two AI-recommend flags are passed, by name, each converted to 1 or 0.
            val result = repository.getPadDuxueConfigFiltered(
                deviceId,
                cid,
                enableAIRecommend = if (enableAIRecommend) 1 else 0,
                enableAIRecommendForce = if (enableAIRecommendForce) 1 else 0
            )
            when (result) {
                is ApiResult.Success -> {
                    updateConfigSuccess.postValue(true)
                }
                is ApiResult.Failure -> {
                    Logger2.log(
                        "ParentTaskViewModel",
                        "updatePadDuxueConfig error: ${result.errorCode},${result.errorMessage},${result.statusCode},${result.detail}"
                    )
                    errorMessage.postValue(result.toString())
                }
            }
        }
    }
}
