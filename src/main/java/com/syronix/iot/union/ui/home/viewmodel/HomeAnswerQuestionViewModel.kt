/*
 * Pages through daily question-and-answer data for a child, 20 entries per request, and strips
 * highlighted span elements from each answer's content. It publishes the page or an error state
 * through LiveData. The next page's cursor is the timeStamp of the last entry of the previous
 * successful page, so pages only follow on when requestAnswerList calls run one after another.
 * Passing isUpdate as true resets the cursor to "0".
 */
package com.syronix.iot.union.ui.home.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.AnswerQuestionRemote
import com.syronix.iot.union.base.livedata.OnceMutableLiveData
import com.syronix.iot.union.mid.app_api.bean.AnswerQuestionListData
import com.syronix.iot.union.mid.app_api.bean.WebOnclickData
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeAnswerQuestionViewModel(private val answerQuestionRepository: AnswerQuestionRemote) :
	ViewModel() {
	//每日问答一页数据展示为20条问答数据，需要使用上一次页面请求成功后，数据的timestamp字段
	private var pageCursor = "0"
	val answerQuestionListLiveData = OnceMutableLiveData<ArrayList<AnswerQuestionListData>>()

	//用于通知空布置或者网络错误
	val errorLiveData = OnceMutableLiveData<String>()
	val webOnclickLiveData = MutableLiveData<WebOnclickData>()
	val requestFailedLiveData = MutableLiveData(false)

	//异常状态错误提示
	val errorMessageLiveData = MutableLiveData<String>()

	fun getRequestFailed(): LiveData<Boolean> = requestFailedLiveData

	fun getWebOnclickData(): LiveData<WebOnclickData> = webOnclickLiveData

	/**
	 * 移除问答答案中，每个高亮答案span标签
	 */
	private fun removeHighlightSpan(content: String?, spanClass: String?): String {
		// Derives the span class to match by reversing spanClass and interleaving its two halves:
		// "abcd" reverses to "dcba" and becomes "dbca". With an odd length, the final reversed
		// character is left out.
		val spanClassStr = (spanClass)?.let {
			val tempClassStr = it.reversed()
			val fixTempClassStr = StringBuilder()
			for ((i, element) in tempClassStr.withIndex()) {
				if (i < tempClassStr.length / 2) {
					fixTempClassStr.append(element).append(tempClassStr[i + tempClassStr.length / 2])
				}
			}
			fixTempClassStr.toString()
		}

		// The non-greedy match removes each such span together with its inner text; null content
		// yields an empty string.
		return content?.replace(Regex("""<span\s+class="${spanClassStr}">.*?</span>"""), "") ?: ""
	}

	/**
	 * 请求每天问答数据
	 * @isUpdate true 刷新数据 false 追加数据
	 * @childId 孩子Id
	 */
	fun requestAnswerList(isUpdate: Boolean, childId: String) {
		if (isUpdate) {
			pageCursor = "0"
		}
		viewModelScope.launch {
			delay(800L)
			val requestTime = System.nanoTime() / 1000000L
			when (val result = answerQuestionRepository.fetchAnswerQuestionList(
				childId,
				pageCursor,
				"20"
			)) {
				is ApiResult.Success -> {
					val answerList = result.value as ArrayList<AnswerQuestionListData>
					if (answerList.isNotEmpty()) {
						answerList.forEach { list ->
							list.questionList?.let {
								it.content = removeHighlightSpan(it.content, it.aClass)
							}
						}
						// Only the first entry is flagged, marking this page as a successful
						// server result.
						answerList[0].httpSeviceResult = true
						val listCursor = answerList.size - 1
						pageCursor = answerList[listCursor].timeStamp.toString()
						answerQuestionListLiveData.postValue(answerList)
						this@HomeAnswerQuestionViewModel.requestFailedLiveData.postValue(false)
					} else {
						//用于通知刷新界面网络情况
						errorLiveData.postValue(null)
					}
				}
				else -> {
					// Unlike an empty page, a failure sets requestFailedLiveData to true and keeps
					// the result's text; both cases post null to errorLiveData.
					this@HomeAnswerQuestionViewModel.requestFailedLiveData.postValue(true)
					errorMessageLiveData.value = result.toString()
					//空布置也使用这个状态
					errorLiveData.postValue(null)
				}
			}
			val postTime = System.nanoTime() / 1000000L
			delay(requestTime - postTime)
		}
	}
}
