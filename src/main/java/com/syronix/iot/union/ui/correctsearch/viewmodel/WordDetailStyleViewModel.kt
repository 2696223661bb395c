/*
 * Loads word details for the current correction through CorrectSearchApi on the IO dispatcher,
 * then cleans and filters the list. It posts the list and the raw ApiResult to separate LiveData.
 * The volatile loading flag drops any refresh call made while one is still running. Set correction
 * before the first refresh runs.
 */
package com.syronix.iot.union.ui.correctsearch.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.CorrectSearchApi
import com.syronix.iot.union.mid.app_api.bean.AppCorrectSearchWordDetailRespData
import com.syronix.iot.union.mid.app_api.bean.Correction
import com.syronix.iot.union.mid.app_api.bean.WordDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WordDetailStyleViewModel(private val correctSearchRepo: CorrectSearchApi) : ViewModel() {

    /**
     * 标志位
     */
    @Volatile
    private var loading: Boolean = false

    /**
     * 更正数据
     */
    var correction: Correction? = null

    /**
     * 听词识字数据
     */
    val wordDetailListLiveData: MutableLiveData<List<WordDetail>> by lazy { MutableLiveData() }

    val refreshWordDetailListResource: MutableLiveData<ApiResult<AppCorrectSearchWordDetailRespData>> by lazy {
        MutableLiveData<ApiResult<AppCorrectSearchWordDetailRespData>>().apply {
            // The first access to this property starts a load that lasts at least 400 ms.
            refresh(400L)
        }
    }

    /**
     * 听词识字数据刷新
     */
    fun refresh(delayTimeMillis: Long = 0L) {
        //判断是否正在刷新
        if (loading) return else loading = true

        // These values are read before launch, so later changes to correction do not affect this
        // request.
        val answerList = correction?.answerList?.toString()
        val childId = correction?.childId
        val deviceId = correction?.deviceId

        viewModelScope.launch(Dispatchers.IO) {
            val start = System.nanoTime() / 1000000L

            // 网络请求
            val result = correctSearchRepo.getSearchWordDetail(answerList, childId, deviceId)
            // 补帧
            val end = System.nanoTime() / 1000000L
            // This pads the request to delayTimeMillis. For example, a 150 ms request with a 400
            // ms delay waits 250 more. If the request ran longer, wait is not positive and delay
            // returns at once.
            val wait = start + delayTimeMillis - end
            delay(wait)

            if (result is ApiResult.Success) {

                var dataList = result.value?.wordDetailList
                    ?.filterNotNull()
                    ?: emptyList()

                // 类型为 1 且没有识字列表时，用自身特征补一个字
                dataList.forEach {
                    // Each type-1 entry with no chars gets one char built from its own features,
                    // and wordId defaults to 0. The response objects are changed in place.
                    if (it.type == 1 && it.includeChars.isNullOrEmpty()) {
                        val features = it.features
                        it.includeChars = mutableListOf(
                            WordDetail.Char(
                                wordId = it.wordId ?: 0L,
                                duyin = features?.duyin,
                                bishun = features?.bishun,
                                bihua = features?.bihua,
                                jiegou = features?.jiegou,
                                bushou = features?.bushou,
                            )
                        )
                    }
                }


                // 多获取词语
                dataList.let {
                    // With two or more entries, it keeps those whose chars are all non-null with
                    // non-empty duyin and bishun. If none pass, only the first entry is kept.
                    if (it.size > 1) {
                        var tempList = it.filter { detail ->
                            detail.includeChars?.isNotEmpty() == true
                                    && detail.includeChars?.all { char ->
                                char?.duyin.isNullOrEmpty().not()
                                        && char?.bishun.isNullOrEmpty().not()
                            } != false
                        }
                        //不大于1时不进行处理，直接返回
                        dataList = when (tempList.isEmpty()) {
                            true -> it.subList(0, 1)
                            false -> tempList
                        }
                    }
                }

                // 更新详情数据
                wordDetailListLiveData.postValue(dataList)
            }
            // The result is posted for both success and failure.
            refreshWordDetailListResource.postValue(result)
            //标记状态为完成
            loading = false
        }
    }

    /**
     * 听词识字数据置空
     */
    fun clearWordDetailResource() {
        refreshWordDetailListResource.postValue(null)
    }

    /**
     * This reads the current value, so a postValue that is still pending is not seen.
     */
    fun isWordDetailListEmpty() = wordDetailListLiveData.value.isNullOrEmpty()
}
