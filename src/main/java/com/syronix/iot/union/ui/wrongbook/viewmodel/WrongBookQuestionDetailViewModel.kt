/*
 * Loads one wrong-book question detail for the child and tid that were set beforehand. It parses
 * the answer JSON into a SearchDetail and strips tagged spans from the question and answer content
 * before posting. The first read of refreshResourceLiveData creates it and starts refresh(400), so
 * setChildId and setTid must run before that read. Each result, success or error, is posted to
 * refreshResourceLiveData, but only a success updates wrongBookQuestionDetailLiveData.
 */
package com.syronix.iot.union.ui.wrongbook.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.WrongBookRemote
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.syronix.iot.union.mid.app_api.bean.AppWrongBookQuestionDetailRespData
import com.syronix.iot.union.mid.app_api.bean.SearchDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WrongBookQuestionDetailViewModel constructor(
    private val wrongBookRepo: WrongBookRemote
) : ViewModel() {

    val wrongBookQuestionDetailLiveData: MutableLiveData<AppWrongBookQuestionDetailRespData> by lazy { MutableLiveData<AppWrongBookQuestionDetailRespData>() }
    /**
     * Set by refresh on the calling thread and cleared from the IO coroutine through the callback.
     */
    @Volatile
    private var isRefreshing = false

    val refreshResourceLiveData: MutableLiveData<ApiResult<AppWrongBookQuestionDetailRespData>> by lazy {
        MutableLiveData<ApiResult<AppWrongBookQuestionDetailRespData>>().apply { refresh(400) }
    }

    // Removes the spans whose class name is derived from the given (scrambled) class string
    private fun stripHighlightSpans(content: String?, aClass: String?): String {
        // The tag is aClass reversed, then rebuilt by pairing each character of the first half
        // with the character half a length later. For example, "abcd" reverses to "dcba" and
        // becomes "dbca".
        val tag =
            aClass?.reversed()?.let { reversed ->
                reversed.foldIndexed(StringBuilder(), { index, acc, ch ->
                    if (index < reversed.length / 2) {
                        acc.append(ch).append(reversed[index + reversed.length / 2])
                    } else acc
                }).toString()
            }
        // The non-greedy match removes each span with that class together with its inner text. A
        // null content gives an empty string.
        return content?.replace(Regex("<span\\s+class=\"$tag\">.*?</span>"), "") ?: ""
    }

    private var childId: Long? = null
    private var tid: String? = null

    fun setTid(tid: String?) {
        this.tid = tid
    }

    fun setChildId(childId: Long?) {
        this.childId = childId
    }

    /**
     * Only one request runs at a time. The callback clears the flag on every path, including the
     * early return.
     */
    fun refresh(delayTimeMillis: Long) {
        if (isRefreshing) {
            return
        }
        isRefreshing = true
        retrieveWrongBookQuestionDetail(delayTimeMillis, childId, tid) {
            isRefreshing = false
        }
    }

    fun retrieveWrongBookQuestionDetail(
        delayTimeMillis: Long,
        childId: Long?,
        tid: String?,
        callback: () -> Unit
    ) {
        // Without a child or a non-empty tid, nothing is fetched or posted, and only the callback
        // runs.
        if (childId == null || tid == null || tid.isEmpty()) {
            callback()
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val startTime = System.nanoTime() / 1000000
            val result = wrongBookRepo.fetchWrongBookQuestionDetail(childId, tid)
            val endTime = System.nanoTime() / 1000000
            // The fetch time is subtracted so that the total wait is at least delayTimeMillis.
            // With 400 and a 150 ms fetch, it waits 250 ms. If the fetch takes 500 ms, the value
            // is -100 and delay returns at once.
            val delayTime = delayTimeMillis + startTime - endTime
            delay(delayTime)
            if (result is ApiResult.Success) {
                val data = result.data
                if (data != null) {
                    // Malformed answer JSON leaves searchDetail null, so no content is stripped,
                    // but the data is still posted.
                    data.searchDetail = try {
                        Gson().fromJson(data.answer, SearchDetail::class.java)
                    } catch (e: JsonSyntaxException) {
                        null
                    }
                    data.searchDetail?.let { detail ->
                        val tag = detail.aClass
                        detail.question?.content = stripHighlightSpans(detail.question?.content, tag)
                        detail.answerList?.forEach { answer ->
                            if (answer != null) {
                                answer.content = stripHighlightSpans(answer.content, tag)
                            }
                        }
                    }
                }
                wrongBookQuestionDetailLiveData.postValue(result.data)
            }
            // Errors are posted here too, so observers of this LiveData see failures as well as
            // successes.
            refreshResourceLiveData.postValue(result)
            callback()
        }
    }

}
