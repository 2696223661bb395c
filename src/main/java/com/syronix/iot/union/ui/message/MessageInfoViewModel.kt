/*
 * Runs a paged notification list plus share-invitation replies, device lookups and two config
 * fetches for the message screen. A page request flows from loadMore or refreshData through
 * retrieveMessageListResource, which fetches raw notifications, maps them to MessageItem in
 * convertMessageResource, and passes the result to a callback. The callback merges the page into
 * messageList through updateMessageList, which also sets hasMore, and then posts the result to
 * messageListData. The refreshing and loadingMore flags are shared by both entry points so that
 * only one page request runs at a time. Share replies post (id, status) pairs to updateStatusData
 * and post failures to toastData, and the clear functions post null so that observers can reset
 * consumed events.
 */
package com.syronix.iot.union.ui.message

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import com.syronix.iot.union.mid.app_api.api.AppMachineApi
import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.repo.UserRepository

import app.device.config.DeviceLookup
import app.net.model.ApiResult
import app.common.log.Logger2
import app.remote.MessageCenterApi
import app.remote.ShareRepository
import app.ui.message.MessageItem

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageInfoViewModel(
    private val userRepo: UserRepository,
    private val mCenterRepo: MessageCenterApi,
    private val shareRepo: ShareRepository,
    private val api: AppMachineApi
) : ViewModel() {

    //是否正在刷新
    private var refreshing = false

    //是否正在加载更多
    private var loadingMore = false

    //最后一条的时间戳
    private var lastStamp: Long = 0

    //存放列表数据
    private val messageList = mutableListOf<MessageItem>()

    // 每次请求中最多消息数量
    private val maxMessageRequestCount = 10

    //通用消息列表
    private val messageListData = MutableLiveData<ApiResult<List<MessageItem>?>>()

    //已读消息状态用于修改对应item状态
    private val messageStatusData = MutableLiveData<ApiResult<String>>()

    //同意拒绝邀请发送toast、更新图标数据（从弹出提示框改为弹出底部浮层后从同意拒绝后设置对应item状态，id, type(1:拒绝，2:同意)）
    private val updateStatusData by lazy { MutableLiveData<Pair<String, Int>>() }

    //设备配置结果
    val padConfigResult by lazy { StatePageLiveData<AppPadConfigRespData>() }

    //身份状态结果
    val identityStatusResult by lazy { StatePageLiveData<IdentityModeStatsBean>() }

    //分享操作失败结果，用于toast
    private val toastData by lazy { MutableLiveData<ApiResult.Failure?>() }

    /**
     * True only when the last successful page held at least maxMessageRequestCount (10) items. It
     * is set to false at the start of every refreshData call and after any failed page.
     */
    private val hasMore = MutableLiveData(false)

    val messageListResult: LiveData<ApiResult<List<MessageItem>?>>
        get() = messageListData

    val messageStatusResult: LiveData<ApiResult<String>>
        get() = messageStatusData

    val updateStatusResult: LiveData<Pair<String, Int>>
        get() = updateStatusData

    val toastResult: LiveData<ApiResult.Failure?>
        get() = toastData

    val hasMoreData: LiveData<Boolean>
        get() = hasMore

    /**
     * Does nothing when logged out. Otherwise it refetches the profile on the IO dispatcher and
     * does not use the returned result.
     */
    fun fetchCache() {
        if (userRepo.isLoggedIn()) {
            viewModelScope.launch(Dispatchers.IO) {
                userRepo.retrieveUserProfileByNet()
            }
        }
    }

    /**
     * Fetches the profile over the network on every call. Any non-Success result returns null; on
     * Success the child is looked up in boundDeviceList, which may itself be null.
     */
    suspend fun findDeviceBindWithChild(childUId: Long): Device? {
        Logger2.log("findDeviceBindWithChild:$childUId")
        return when (val userProfileResult = userRepo.retrieveUserProfileByNet()) {
            is ApiResult.Success -> {
                DeviceLookup.findDeviceInList(userProfileResult.value?.boundDeviceList, childUId)
            }
            else -> null
        }
    }

    /**
     * Works like findDeviceBindWithChild, but the lookup is narrowed to the given deviceUId as
     * well as the child.
     */
    suspend fun findDeviceWithChild(childUId: Long, deviceUId: Long): Device? {
        Logger2.log("findDeviceBindWithChild:$childUId")
        return when (val userProfileResult = userRepo.retrieveUserProfileByNet()) {
            is ApiResult.Success -> {
                DeviceLookup.findDeviceForChildInList(userProfileResult.value?.boundDeviceList, childUId, deviceUId)
            }
            else -> null
        }
    }

    fun getCurrentUserId(): Long = userRepo.getUserId()

    /**
     * Maps the response in three ways. HTTP success with a non-null body and code 200 gives
     * Success(body.data). HTTP success with a null body or another code gives Failure with the
     * body code and message; for example, HTTP 200 with body code 401 gives Failure(401, message).
     * An HTTP error gives Failure with the HTTP code and message, and a thrown exception becomes
     * Failure(throwable).
     */
    fun fetchIdentityStatus() {
        viewModelScope.launch {
            val result = try {
                val response = api.getIdentityStatus()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            identityStatusResult.postValue(result)
        }
    }

    /**
     * Uses the same four-way result mapping as fetchIdentityStatus, posted to padConfigResult
     * instead.
     */
    fun fetchPadConfig(deiceId: Long, childId: Long) {
        viewModelScope.launch {
            val result = try {
                val response = api.getPadConfigWithResponse(deiceId, childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(httpCode = response.code(), httpMessage = response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }
            padConfigResult.postValue(result)
        }
    }

    /**
     * 加载下一页消息
     */
    fun loadMore(typeId: Int) {
        // Drops the call while a refresh or another load-more is running; only the callback resets
        // the flag.
        if (refreshing || loadingMore) {
            Logger2.log("load more return refreshing $refreshing , loadingMore $loadingMore , $lastStamp")
            return
        }

        loadingMore = true
        //获取最后一个数据(最新拉取数据)的stamp
        val lastItem = messageList.lastOrNull()
        // The cursor is the stamp of the last item in the merged list. An empty list, or an item
        // with stamp 0, gives 0 and ends the call, so loadMore before any successful refresh does
        // nothing.
        lastStamp = lastItem?.stamp ?: 0
        if (lastStamp == 0L) {
            Logger2.log("load more return lastStamp $lastStamp")
            loadingMore = false
            return
        }
        Logger2.log("load more request lastStamp $lastStamp")
        // Sends no delay and uses the cursor as start. The callback appends the page (more =
        // true), and loadingMore is cleared only after the result is posted.
        retrieveMessageListResource(0, lastItem?.stamp, maxMessageRequestCount, typeId) { data ->
            val result = updateMessageList(data, true)
            messageListData.postValue(result)
            loadingMore = false
        }
    }

    fun refreshData(delayTime: Long, typeId: Int) {
        // Posted before the guard, so hasMore goes false even when this refresh is then skipped.
        hasMore.postValue(false)
        if (refreshing || loadingMore) {
            return
        }
        refreshing = true

        // A null start asks for the newest page. delayTime lets the caller wait before the
        // request, and more = false makes a successful result replace the whole list.
        retrieveMessageListResource(delayTime, null, maxMessageRequestCount, typeId) { data ->
            val result = updateMessageList(data, false)
            messageListData.postValue(result)
            refreshing = false
        }
    }

    private fun retrieveMessageListResource(
        delayTime: Long,
        start: Long?,
        limit: Int,
        type: Int,
        callBack: (ApiResult<List<MessageItem>?>) -> Unit
    ) {
        Logger2.log("retrieveMessageListResource start:$start,limit:$limit")
        viewModelScope.launch {
            // A delayTime of 0 resumes at once.
            delay(delayTime)
            val result = mCenterRepo.getNotificationList(start, limit, type)
            // viewModelScope runs on the main dispatcher, so the callback and the flag resets run
            // on the main thread.
            callBack(convertMessageResource(result))
        }
    }

    /**
     * On success the message id is posted, not the server result, so the UI can find the item to
     * mark as read; a failure is posted unchanged.
     */
    fun setHasRead(messageId: String) {
        viewModelScope.launch {
            val result = mCenterRepo.markNotificationRead(msgId = messageId)
            if (result is ApiResult.Success) {
                messageStatusData.postValue(ApiResult.Success(messageId))
            } else if (result is ApiResult.Failure) {
                messageStatusData.postValue(result)
            }
        }
    }

    //拒绝分享
    fun refuseShare(msgId: String?) {
        // A null or empty id is ignored and sends no request.
        if (msgId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            val result = shareRepo.cancelShare(msgId)
            if (result is ApiResult.Success) {
                // Status 1 means refused.
                updateStatusData.postValue(Pair(msgId, 1))
            } else if (result is ApiResult.Failure) {
                // For the listed expiry codes, status 3 is posted first, then the failure also
                // goes to toastData.
                showErrorToast(result, msgId)
                toastData.postValue(result)
            }
        }
    }

    //同意分享
    fun agreeShare(msgId: String?) {
        if (msgId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.Main) {
            val result = shareRepo.confirmShare(msgId)
            if (result is ApiResult.Success) {
                // Status 2 means agreed.
                updateStatusData.postValue(Pair(msgId, 2))
            } else if (result is ApiResult.Failure) {
                showErrorToast(result, msgId)
                toastData.postValue(result)
            }
        }
    }

    // 分享已失效的错误码，将对应item标记为状态3
    private fun showErrorToast(it: ApiResult.Failure, shareId: String) {
        val code = it.errorCode
        // Any of these five error codes marks the item with status 3; every other failure leaves
        // item status unchanged.
        if (code == 459 || code == 460 || code == 450 || code == 461 || code == 453) {
            updateStatusData.postValue(Pair(shareId, 3))
        }
    }

    /**
     * 合并分页数据到消息列表
     */
    private fun updateMessageList(
        data: ApiResult<List<MessageItem>?>,
        more: Boolean
    ): ApiResult<List<MessageItem>?> {

        return if (data is ApiResult.Success) {
            // A refresh empties the list only after a successful response; load-more appends. A
            // failed page leaves the list as it was.
            if (more.not()) messageList.clear()
            val list = data.value ?: listOf()
            messageList.addAll(list)
            // A page of 10 gives true and a page of 7 gives false; a null page counts as empty, so
            // it gives false.
            hasMore.postValue(list.size >= maxMessageRequestCount)
            // Wraps messageList itself, so later merges change the list an observer already
            // received.
            ApiResult.Success(messageList)
        } else {
            hasMore.postValue(false)
            data
        }
    }

    /**
     * 转换为ui所要的数据格式，主要给MessageType归类
     */
    private fun convertMessageResource(data: ApiResult<List<AppNotificationMessage>?>): ApiResult<List<MessageItem>?> {
        return when (data) {
            is ApiResult.Success -> {
                // A null page stays null inside Success. Only readStatus 1 counts as read, and the
                // raw msgType is turned into a MessageType by fromValue.
                val list = data.value?.map {
                    MessageItem(
                        it.id,
                        it.title,
                        it.icon,
                        it.content,
                        it.stamp,
                        msgType = MessageType.fromValue(it.msgType),
                        isRead = it.readStatus == 1,
                        jumpUrl = it.link,
                        subType = it.subType,
                        status = it.status,
                        extra = it.extra
                    )
                }
                ApiResult.Success(list)
            }
            is ApiResult.Failure -> data
        }
    }

    fun clearMessageList() {
        // Observers of each cleared LiveData must treat null as "nothing pending".
        messageListData.postValue(null)
    }

    fun clearMessageStatus() {
        messageStatusData.postValue(null)
    }

    fun clearUpdateStatus() {
        updateStatusData.postValue(null)
    }

    fun clearToast() {
        toastData.postValue(null)
    }
}
