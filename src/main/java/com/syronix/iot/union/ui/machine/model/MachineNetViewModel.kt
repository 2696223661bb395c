/*
 * Holds the website whitelist screens' network calls: each public request method starts a
 * coroutine in viewModelScope, calls one AppControlApi endpoint, turns the response into an
 * ApiResult and posts it to its own LiveData field. Each ApiResult is one of three kinds: Success
 * when the HTTP call succeeds and the business code is 200, Failure with business code and
 * message, or Failure with HTTP status and reason. A thrown non-cancellation exception also
 * becomes a Failure. The only state is the LiveData fields, so the methods can be called in any
 * order, and repeated calls post results in completion order rather than call order.
 */
package com.syronix.iot.union.ui.machine.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppControlApi
import com.syronix.iot.union.mid.app_api.bean.WebApplyBean
import com.syronix.iot.union.mid.app_api.bean.WebApplyHistoryBean
import com.syronix.iot.union.mid.app_api.bean.WebApplyItem
import com.syronix.iot.union.mid.app_api.bean.WebWhiteBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * 网络管理 网址白名单设置
 */
class MachineNetViewModel constructor(api: AppControlApi) : ViewModel() {

    /**
     * Every request method goes through this one API instance; nothing else is kept between calls.
     */
    private val appControlApi = api

    /**
     * Lazy, so the holder is created on first access by an observer or by the first posted result;
     * the list, history and whitelist requests each post to their own holder.
     */
    val webApplyListLive: StatePageLiveData<WebApplyBean> by lazy {
        StatePageLiveData<WebApplyBean>()
    }
    val webHistoryListLive: StatePageLiveData<WebApplyHistoryBean> by lazy {
        StatePageLiveData<WebApplyHistoryBean>()
    }

    val webWhiteListLive: StatePageLiveData<WebWhiteBean> by lazy {
        StatePageLiveData<WebWhiteBean>()
    }

    /**
     * Carries a success flag plus the id passed to the delete request, so the observer knows which
     * row the outcome belongs to; the failure code and message are not kept.
     */
    val webDelWhiteListLive: MutableLiveData<Pair<Boolean, Int>> by lazy {
        MutableLiveData<Pair<Boolean, Int>>()
    }

    /**
     * Same shape as the delete holder: for example, an edit of id 7 rejected with business code
     * 500 posts (false, 7).
     */
    val webEditWhiteListLive: MutableLiveData<Pair<Boolean, Int>> by lazy {
        MutableLiveData<Pair<Boolean, Int>>()
    }

    /**
     * Typed Any because the done endpoint's data is passed through without being read here.
     */
    val webApplyDoneLive: StatePageLiveData<Any> by lazy {
        StatePageLiveData<Any>()
    }

    val webUrlLive: StatePageLiveData<WebApplyItem> by lazy {
        StatePageLiveData<WebApplyItem>()
    }

    /**
     * 网址申请已处理
     * @param deviceId Long 设备ID
     * @param childId Long 孩子ID
     * @param id Int 申请ID
     * @param status Int 处理状态
     */
    fun requestWebApplyDone(deviceId: Long?, childId: Long?, id: Int, status: Int, fromMsg : Int) {
        // A coroutine in viewModelScope is cancelled when the ViewModel is cleared; the rethrow in
        // the catch lets that cancellation finish the coroutine without posting anything.
        viewModelScope.launch {
            // The try expression's value is the ApiResult, so every path in it must produce one.
            val result: ApiResult<Any> = try {
                val response = appControlApi.webApplyDone(deviceId, childId, id, status, fromMsg)
                // The HTTP status is checked first; the business code in the body matters only for
                // a successful HTTP response.
                if (response.isSuccessful) {
                    val body = response.body()
                    // 业务码 200 才算成功
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    // Transport-level failure: the business code and message stay null and the
                    // HTTP status and reason are filled in, for example 404 with its reason text.
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                // Any thrown Throwable other than cancellation is wrapped in an Error with the
                // exception, so each call that is not cancelled ends in one posted result.
                if (e is CancellationException) throw e
                // Exceptions land in the fifth Failure slot with all codes null, which lets an
                // observer tell them apart from HTTP and business failures.
                ApiResult.Failure(null, null, null, null, e)
            }
            // postValue hands the value to the main thread later; if several results are posted
            // before that runs, observers see only the last one.
            webApplyDoneLive.postValue(result)
        }
    }

    /**
     * 网址申请列表
     * @param deviceId Long 设备ID
     * @param childId Long 孩子ID
     * @param pageIndex Int 起始索引
     */
    fun requestWebApplyList(deviceId: Long?, childId: Long?, pageIndex: Int?) {
        viewModelScope.launch {
            val result: ApiResult<WebApplyBean> = try {
                val response = appControlApi.webApplyList(deviceId, childId, pageIndex)
                if (response.isSuccessful) {
                    val body = response.body()
                    // A null body makes body?.code null, which is not 200, so it becomes a Failure
                    // with null code and message; a Success may still carry null data.
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                // Cancellation must propagate, because catching Throwable would otherwise turn a
                // cleared ViewModel into a posted Failure.
                if (e is CancellationException) throw e
                ApiResult.Failure(null, null, null, null, e)
            }
            // Logs the whole result, whichever kind it is, before it is posted.
            Logger2.log("processResultData..webApplyList...$result")
            webApplyListLive.postValue(result)
        }

    }

    /**
     * 网址申请历史记录
     * @param deviceId Long 设备ID
     * @param childId Long 孩子ID
     * @param pageIndex Int 起始索引
     */
    fun requestWebHistoryList(deviceId: Long?, childId: Long?, pageIndex: Int?) {
        viewModelScope.launch {
            val result: ApiResult<WebApplyHistoryBean> = try {
                // pageIndex is passed through as given, null included; no paging state is tracked
                // here, so the caller supplies each page.
                val response = appControlApi.webHistoryList(deviceId, childId, pageIndex)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                ApiResult.Failure(null, null, null, null, e)
            }
            Logger2.log("processResultData..webHistoryList...$result")
            webHistoryListLive.postValue(result)
        }
    }


    /**
     * 白名单列表
     * @param deviceId Long 设备ID
     * @param childId Long 孩子ID
     * @param pageIndex Int 起始索引
     */
    fun requestWebWhiteList(deviceId: Long?, childId: Long?, pageIndex: Int?) {
        viewModelScope.launch {
            val result: ApiResult<WebWhiteBean> = try {
                // Same flow as the list and history requests, posted to the whitelist holder
                // without logging.
                val response = appControlApi.webWhiteList(deviceId, childId, pageIndex)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                ApiResult.Failure(null, null, null, null, e)
            }
            webWhiteListLive.postValue(result)
        }
    }

    /**
     * 删除白名单
     * @param deviceId Long 设备ID
     * @param childId Long 孩子ID
     * @param id Int 申请ID
     */
    fun requestDelWhiteList(deviceId: Long?, childId: Long?, id: Int) {
        viewModelScope.launch {
            val result: ApiResult<Any> = try {
                val response = appControlApi.webDelWhiteList(deviceId, childId, id)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                ApiResult.Failure(null, null, null, null, e)
            }
            // Only success versus failure is reported: an HTTP error, a non-200 business code and
            // an exception all post false with the same id.
            webDelWhiteListLive.postValue(Pair(result is ApiResult.Success, id))
        }
    }

    /**
     * 编辑白名单
     * @param deviceId Long 设备ID
     * @param childId Long 孩子ID
     * @param id Int 申请ID
     * @param status Int 白名单状态
     */
    fun requestEditWhiteList(deviceId: Long?, childId: Long?, id: Int, status: Int) {
        viewModelScope.launch {
            val result: ApiResult<Any> = try {
                val response = appControlApi.webEditWhiteList(deviceId, childId, id, status)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                ApiResult.Failure(null, null, null, null, e)
            }
            // Posts (true, id) only when the business code was 200, regardless of the status value
            // that was sent.
            webEditWhiteListLive.postValue(Pair(result is ApiResult.Success, id))
        }
    }

    /**
     * 根据ID查询对应的网址
     */
    fun requestWebIdByUrl(id: Int) {
        // Looks up one item by id and posts its full ApiResult, so an observer can read the
        // failure details as well.
        viewModelScope.launch {
            val result: ApiResult<WebApplyItem> = try {
                val response = appControlApi.webIdByUrl(id)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body?.code == 200) ApiResult.Success(body.data)
                    else ApiResult.Failure(body?.code, body?.message)
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                ApiResult.Failure(null, null, null, null, e)
            }
            webUrlLive.postValue(result)
        }
    }
}
