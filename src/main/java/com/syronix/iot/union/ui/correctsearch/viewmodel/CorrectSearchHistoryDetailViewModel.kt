/*
 * Loads one search-history detail record for a child from the API and publishes it through
 * LiveData, and can also request authorization for it. Reading
 * refreshCorrectSearchHistoryDetailResource for the first time starts a refresh with a 400 ms
 * minimum wait, so childId and historyId must be set before that first read. isRefreshingLiveData
 * and authorizing each stop a second request of their kind from starting while one is running. A
 * successful authorization flips isAllowShow on the detail object the detail LiveData already
 * holds.
 */
package com.syronix.iot.union.ui.correctsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchAuthorizeRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchHistoryDetailRespData
import com.syronix.iot.union.mid.app_api.bean.CorrectSearchHistoryContent
import com.syronix.iot.union.repo.StudyManageRepository
import app.util.StatusCache
import app.net.model.ApiResult
import app.remote.CorrectSearchApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CorrectSearchHistoryDetailViewModel(private val correctSearchRepo: CorrectSearchApi, private val studyManageRepository: StudyManageRepository) : ViewModel() {

    /**
     * refresh returns at once while childId or historyId is null; content and tidStamp are passed
     * through even when null.
     */
    var childId: Long? = null
    var historyId: Long? = null
    var content: String? = null
    var tidStamp: Long? = null

    /**
     * Set before the request starts and cleared only after its result is posted, so repeated calls
     * in between are ignored.
     */
    private var authorizing = false

    val isRefreshingLiveData by lazy {
        MutableLiveData<Boolean>()
    }

    // 搜题历史
    val refreshCorrectSearchHistoryDetailResource by lazy {
        MutableLiveData<ApiResult<AppCorrectSearchHistoryDetailRespData>>().also {
            // Runs once, the first time the property is read, using whatever field values are set
            // at that moment.
            refresh(400)
        }
    }

    val refreshCorrectSearchAuthorizeResource by lazy {
        MutableLiveData<ApiResult<AppCorrectSearchAuthorizeRespData>>()
    }

    fun postCorrectSearchAuthorize() {

        if (authorizing) {
            return
        }
        authorizing = true

        viewModelScope.launch(Dispatchers.Main) {

            val authorizeResp = correctSearchRepo.getSearchAuthorize(childId, tidStamp)
            // 成功后标记已授权
            if (authorizeResp is ApiResult.Success) {
                // 把解析里已隐藏的数据搞成给显示
                val historyDetailResp = refreshCorrectSearchHistoryDetailResource.value
                // Changes the held object in place without posting it again, so observers see
                // isAllowShow = 1 only the next time they read the value.
                when (historyDetailResp) {
                    is ApiResult.Success -> {
                        historyDetailResp.value?.history?.apply {
                            isAllowShow = 1
                        }
                    }
                    else -> {
                    }
                }

            }

            // Posted for failures as well as successes.
            refreshCorrectSearchAuthorizeResource.postValue(authorizeResp)

            authorizing = false
        }
    }

    fun refresh(delayTimeMillis: Long) {
        refresh(delayTimeMillis, childId, historyId, content, tidStamp)
    }

    fun refresh(delayTimeMillis: Long, childId: Long?, historyId: Long?, content: String?, tidStamp: Long?) {

        // The LiveData value serves as the in-flight flag; it is set and cleared synchronously on
        // the main dispatcher.
        if (isRefreshingLiveData.value == true) {
            return
        }

        if (childId == null || historyId == null) {
            return
        }

        isRefreshingLiveData.value = true

        viewModelScope.launch(Dispatchers.Main) {
            // Uses nanoTime converted to milliseconds, so wall-clock changes do not affect the
            // measured duration.
            val startTimeMillis = System.nanoTime() / 1000000
            val historyResp = correctSearchRepo.getSearchHistoryDetail(
                childId,
                historyId,
                type = 3,
                content = content,
                tidStamp = tidStamp
            )

            val endTimeMillis = System.nanoTime() / 1000000
            // Pads the call to at least delayTimeMillis. If 400 is requested and the call took 150
            // ms, it waits 250 ms. If the call took 500 ms, the value is -100 and delay returns
            // immediately.
            val delayMillis =  startTimeMillis + delayTimeMillis - endTimeMillis
            delay(delayMillis)

            if (historyResp is ApiResult.Success) {
                val searchResult = historyResp.value
                // 小红点更新
                searchResult?.redPoints?.let {
                    StatusCache.updateHomeworkUnread(it)
                }
                // Runs for every successful response, even when its body is null.
                studyManageRepository.setBatchSearchItemRead(historyId)

                searchResult?.history?.run {
                    // Malformed JSON leaves content null, which gives a rotation of 0 and no
                    // correction items to update.
                    this.content = try {
                        Gson().fromJson(contentStr, CorrectSearchHistoryContent::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    val rotate = this.content?.rotateAngle ?: 0
                    // Snaps the angle down to a multiple of 90 within one turn: 450 becomes 90 and
                    // 200 becomes 180. A negative angle keeps its sign, so -90 stays -90.
                    pictureRotateAngle = rotate % 360 / 90 * 90
                    pictureFinalRotateAngle = pictureRotateAngle

                    // Each non-null correction gets the history's child, device, picture and
                    // snapped angle, plus sid and courseId from the parsed content.
                    this.content?.correctionList?.forEach {
                        it?.apply {
                            this.childId = this@run.childId
                            this.deviceId = this@run.deviceId
                            this.pictureUrl = this@run.pictureUrl
                            // 这里要用旋转后的角度
                            this.pictureRotateAngle = this@run.pictureFinalRotateAngle
                            this.sid = this@run.content?.sid
                            this.courseId = this@run.content?.courseId
                        }
                    }
                }
            }

            // Posted whether the call succeeded or failed; the refreshing flag is cleared only
            // afterwards.
            refreshCorrectSearchHistoryDetailResource.postValue(historyResp)

            isRefreshingLiveData.value = false
        }
    }

    fun clearAuthorizeResource() {
        // Replaces the held value with null, so observers receive null.
        refreshCorrectSearchAuthorizeResource.postValue(null)
    }

    fun clearHistoryDetailResource() {
        refreshCorrectSearchHistoryDetailResource.postValue(null)
    }


}
