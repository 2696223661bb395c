/*
 * Backs a search-detail screen by fetching search results for the held Correction, cleaning their
 * HTML and exposing the results and the current selection through LiveData. It also answers H5
 * requests to check, add or remove a question in the wrong book. Several lazy LiveData fields
 * start work on first read: reading the refresh result triggers refresh(400), and reading the
 * correction triggers screenshot encoding. A successful refresh selects the first result, and
 * selecting a result queries its wrong-book status. H5 calls report back through a callback of
 * (tid, status, id), where 1 means added and 0 means not added or removed.
 */
package com.syronix.iot.union.ui.correctsearch.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import e.z.l.g.u.appcontext.ApplicationHolder
import app.net.model.ApiResult
import app.remote.CorrectSearchApi
import app.remote.WrongBookRemote
import app.correction.encodeScreenshot
import app.correction.saveScreenshot
import com.syronix.iot.union.mid.app_api.bean.AppAddWrongBookRespData
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchSearchDetailRespData
import com.syronix.iot.union.mid.app_api.bean.AppDeleteWrongBookQuestionListRespData
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SearchDetailStyleViewModel(private val correction: Correction?, private val correctSearchRepo: CorrectSearchApi, private val wrongBookRepo: WrongBookRemote) : ViewModel() {

    /**
     * The first read launches saveScreenshotInfo, which later posts the correction with its
     * screenshot fields filled in.
     */
    private val correctionLiveData by lazy {
        MutableLiveData<Correction>().also {
            saveScreenshotInfo()
        }
    }

    /**
     * Lets only one refresh run at a time; it is reset only when the coroutine reaches its last
     * step.
     */
    private var refreshing = false
    // 最终完整的searchDetail数据
    private val refreshSearchDetailRespDataResource by lazy {
        // Creating this field starts a refresh that lasts at least 400 ms, so the first caller of
        // getRefreshSearchDetailLiveData triggers the initial load.
        MutableLiveData<ApiResult<AppCorrectSearchSearchDetailRespData>>().also { refresh(400) }
    }

    // 加入错题本的结果数据
    private val addWrongBookResource by lazy { MutableLiveData<ApiResult<AppAddWrongBookRespData>>() }

    // 删除错题本题目的结果数据
    private val deleteWrongBookResource by lazy { MutableLiveData<ApiResult<AppDeleteWrongBookQuestionListRespData>>() }

    // 全部搜题列表
    private val searchSearchDetailRespData by lazy { MutableLiveData<AppCorrectSearchSearchDetailRespData>() }

    fun getSearchDetailRespDataInstance() = searchSearchDetailRespData

    /**
     * Read-only view of the same object that getSearchDetailRespDataInstance hands out mutable.
     */
    val searchDetailRespLiveData: LiveData<AppCorrectSearchSearchDetailRespData>
        get() = getSearchDetailRespDataInstance()

    // 依次返回searchDetail的状态(是否加入本地错题本)
    private val searchDetailStatus by lazy { MutableLiveData<Boolean>() }

    fun getSearchDetailStatusInstance() = searchDetailStatus

    // 搜题列表
    private val searchDetailList by lazy { MutableLiveData<List<SearchDetail>>() }

    /**
     * A list that was never posted (null) and an empty list both count as empty.
     */
    fun isSearchDetailListEmpty(): Boolean {
        return searchDetailList.value.isNullOrEmpty()
    }

    // 当前选中的搜题
    private val selectedSearchDetail by lazy { MutableLiveData<SearchDetail?>() }

    fun getSelectedSearchDetailInstance() = selectedSearchDetail

    /**
     * Besides posting the selection, this queries wrong-book status for it; a null selection posts
     * null and skips the query.
     */
    fun selectSearchDetail(searchDetail: SearchDetail?) {
        selectedSearchDetail.postValue(searchDetail)
        checkWrongBook(searchDetail)
    }

    /**
     * 移除expr中class为还原后类名的span标签,类名先反转,再将前后两半交替拼接
     */
    private fun stripSpan(expr: String?, class_: String?): String {
        // The class name is reversed, then its first-half characters are paired with their
        // second-half counterparts. For example, "abcd" reverses to "dcba" with half length 2, and
        // pairing index 0 with 2 and 1 with 3 gives "dbca". For an odd length, the last reversed
        // character is never appended.
        val reversedParentStr = class_?.reversed()?.let { reversed ->
            val builder = StringBuilder()
            reversed.forEachIndexed { index, c ->
                if (index < reversed.length / 2) {
                    builder.append(c)
                    builder.append(reversed[index + reversed.length / 2])
                }
            }
            builder.toString()
        }
        expr ?: return ""

        // The non-greedy .*? ends each match at the first closing tag, and without DOTALL the dot
        // does not cross line breaks.
        return expr.replace(Regex("<span\\s+class=\"$reversedParentStr\">.*?</span>"), "")
    }


    // 刷新搜题列表
    fun refresh(delayTimeMillis: Long = 0) {
        if (refreshing) {
            return
        }
        refreshing = true
        val answerListStr = correction?.answerList?.toString()
        val sid = correction?.sid
        val childId = correction?.childId
        val deviceId = correction?.deviceId
        viewModelScope.launch(Dispatchers.Main) {
            // Milliseconds are taken from nanoTime, a monotonic clock, so changing the wall clock
            // does not change the wait.
            val startTime: Long =
                System.nanoTime() / 1_000_000L
            val refreshResult = correctSearchRepo.getSearchDetail(answerListStr, sid, childId, deviceId)
            val endTime: Long = System.nanoTime() / 1_000_000L
            // This pads the request to a minimum duration. With delayTimeMillis 400 and a 150 ms
            // request, this is delay(250); if the request took over 400 ms, the argument is
            // negative and delay returns at once.
            delay(startTime + delayTimeMillis - endTime)
            // Posted for every result type; the list and the selection below change only on
            // success.
            refreshSearchDetailRespDataResource.postValue(refreshResult)
            if (refreshResult is ApiResult.Success) { // 成功才根据答案获取错题状态
                val respData = refreshResult.value
                val searchDetailList =
                    respData?.searchDetailList?.filterNotNull()?.map { detail ->
                        detail.apply {
                            identityOpen = respData.identityOpen
                            identity = respData.identity
                            is_vip = respData.is_vip
                            course = respData.course
                            child_id = childId
                            sn = respData.sn
                            question?.content = stripSpan(question?.content, aClass)
                            answerList?.filterNotNull()?.forEach { answer ->
                                answer.content = stripSpan(answer.content, aClass)
                            }
                        }
                    } ?: listOf()
                searchSearchDetailRespData.postValue(respData)
                // 添加到LiveData
                this@SearchDetailStyleViewModel.searchDetailList.postValue(searchDetailList)
                // 默认选中第一条
                selectSearchDetail(searchDetailList.firstOrNull())
            }
            refreshing = false
        }
    }

    fun getRefreshSearchDetailLiveData(): LiveData<ApiResult<AppCorrectSearchSearchDetailRespData>> {
        return refreshSearchDetailRespDataResource
    }

    fun clearAddWrongBookResource() {
        // Sets the value to null, so observers see null until the next add posts a result.
        addWrongBookResource.postValue(null)
    }

    fun clearDeleteWrongBookResource() {
        deleteWrongBookResource.postValue(null)
    }

    fun clearRefreshSearchDetailResource() {
        refreshSearchDetailRespDataResource.postValue(null)
    }

    /**
     * 加入本地错题本
     */
    fun addWrongBookForH5(tid: String?, callback: ((String?, Int?, String?) -> Unit)) {
        val childId = correction?.childId
        val courseId = correction?.courseId
        // When an id is missing or tid is empty, nothing runs and the callback is never invoked.
        if (childId != null && courseId != null && !tid.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                // The screenshot is written on the IO dispatcher, and the add request is sent only
                // if a non-empty path comes back.
                val filePathName = withContext(Dispatchers.IO) {
                    correction?.saveScreenshot(ApplicationHolder.instance.application!!)
                }
                if (!filePathName.isNullOrEmpty()) {
                    val addWrongBookResult = wrongBookRepo.addWrongBook(childId, courseId, null, tid, filePathName)
                    addWrongBookResource.postValue(addWrongBookResult)
                    if (addWrongBookResult is ApiResult.Success) {
                        val wrongBookId = addWrongBookResult.value?.id
                        // Reports status 1 with the new id as a string; a failed add is still
                        // posted to addWrongBookResource but skips the callback.
                        callback.invoke(tid, 1, wrongBookId?.toString())
                    }
                }
            }
        }
    }

    fun getAddWrongBookLiveData(): LiveData<ApiResult<AppAddWrongBookRespData>> {
        return addWrongBookResource
    }

    private fun checkWrongBook(searchDetail: SearchDetail?) {
        val childId = correction?.childId
        val tid = searchDetail?.tid

        if (searchDetail != null && childId != null && !tid.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                val checkAddWrongBookResult = wrongBookRepo.checkAddWrongBook(childId, tid)
                if (checkAddWrongBookResult is ApiResult.Success) {
                    val respData = checkAddWrongBookResult.value
                    // Mutates the detail object held in the list. The true posted next only
                    // signals that some item changed, so observers must re-read the items.
                    searchDetail.isAddedToWrongBook = respData?.isAdd == 1
                    searchDetail.wrongBookId = respData?.id
                    searchDetailStatus.postValue(true)
                }
            }
        }
    }

    fun checkWrongBookForH5(tid: String?, callback: ((String?, Int?, String?) -> Unit)) {
        val childId = correction?.childId

        if (childId != null && !tid.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                val checkAddWrongBookResult = wrongBookRepo.checkAddWrongBook(childId, tid)
                if (checkAddWrongBookResult is ApiResult.Success) {
                    val respData = checkAddWrongBookResult.value
                    // Any isAdd other than 1, including a null respData, is reported as 0.
                    val isAdded = if (respData?.isAdd == 1) 1 else 0
                    callback.invoke(tid, isAdded, respData?.id?.toString())
                }
            }
        }
    }


    fun getCorrectionLiveData(): LiveData<Correction> {
        return correctionLiveData
    }

    /**
     * 从本地错题本删除
     */
    fun deleteWrongBookForH5(tid: String?, wrongBookId: String?, callback: ((String?, Int?, String?) -> Unit)) {
        val childId = correction?.childId
        if (childId != null && !tid.isNullOrEmpty() && !wrongBookId.isNullOrEmpty()) {
            viewModelScope.launch(Dispatchers.Main) {
                val deleteWrongBookResult = wrongBookRepo.deleteWrongBookQuestions(childId, wrongBookId.toString())
                deleteWrongBookResource.postValue(deleteWrongBookResult)
                if (deleteWrongBookResult is ApiResult.Success) {
                    // Status 0 and a null id tell the H5 side the question is no longer in the
                    // wrong book; a failure invokes no callback.
                    callback.invoke(tid, 0, null)
                }
            }
        }
    }

    fun getDeleteWrongBookLiveData(): LiveData<ApiResult<AppDeleteWrongBookQuestionListRespData>> {
        return deleteWrongBookResource
    }

    private fun saveScreenshotInfo() {
        // 组装截图信息
        viewModelScope.launch(Dispatchers.Main) {
            // The encoded result is a triple, read in order as screenshot data, width and height.
            val screenshotInfo = withContext(Dispatchers.IO) {
                correction?.encodeScreenshot(ApplicationHolder.instance.application!!)
            }
            correction?.apply {
                // If encoding yields null, the correction is still posted with its screenshot
                // fields unchanged; with a null correction nothing is posted.
                if (null != screenshotInfo) {
                    screenshotData = screenshotInfo.first
                    screenshotWidth = screenshotInfo.second
                    screenshotHeight = screenshotInfo.third
                }
            }?.also {
                correctionLiveData.postValue(it)
            }
        }
    }

}
