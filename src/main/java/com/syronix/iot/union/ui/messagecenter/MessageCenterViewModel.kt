/*
 * Holds the message-center list state and the actions on messages and share invites. Paged fetches
 * from the message repository are mapped to UI items and merged into the shared messageList, which
 * is published through messageListResult. The refreshing and loadingMore flags let only one of
 * refreshData or loadMore run at a time, and each is cleared when its fetch returns. Share
 * actions, read marking and "read all" post their outcomes to separate LiveData. The clear methods
 * post null so a result already handled is not seen again.
 */
package com.syronix.iot.union.ui.messagecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.log.init.Logger
import app.net.model.ApiResult
import app.remote.ShareRepository
import app.ui.message.MessageItem
import com.syronix.iot.union.ui.message.MessageType
import com.syronix.iot.union.mid.app_api.bean.AppNotificationMessage
import com.syronix.iot.union.mid.app_api.bean.AppUserProfileRespData
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.repo.MessageCenterRepository
import com.syronix.iot.union.repo.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MessageCenterViewModel(
    private val userRepo: UserRepository,
    private val mCenterRepo: MessageCenterRepository,
    private val shareRepo: ShareRepository
) : ViewModel() {

    /**
     * Set before a fetch starts and reset in its callback; loadMore and refreshData both check
     * both flags, so a second request is dropped rather than queued.
     */
    private var refreshing = false
    private var loadingMore = false

    /**
     * Accumulated items across pages; mergeMessageList wraps this same instance in Success, so
     * every emission hands observers the one live list.
     */
    val messageList: MutableList<MessageItem> = ArrayList()

    private val messageListLiveData = MutableLiveData<ApiResult<List<MessageItem>>>()
    private val hasReadLiveData = MutableLiveData<ApiResult<String?>>()
    private val oneKeyReadLiveData = MutableLiveData<ApiResult<Any>>()

    // true once a page came back with fewer than 10 items
    private val hasMoreLiveData = MutableLiveData(false)

    /**
     * Pairs a message id with a status code: 2 after confirmShare succeeds, 1 after cancelShare
     * succeeds, 3 for the failure codes listed in postFailureStatus.
     */
    private val updateMessageStatus by lazy { MutableLiveData<Pair<String?, Int>>() }
    private val toast by lazy { MutableLiveData<ApiResult.Failure>() }

    val messageListResult: LiveData<ApiResult<List<MessageItem>>> get() = messageListLiveData
    val hasReadResult: LiveData<ApiResult<String?>> get() = hasReadLiveData
    val oneKeyReadResult: MutableLiveData<ApiResult<Any>> get() = oneKeyReadLiveData
    val noMoreData: LiveData<Boolean> get() = hasMoreLiveData

    val statusLiveData: LiveData<Pair<String?, Int>> get() = updateMessageStatus
    val toastLiveData: LiveData<ApiResult.Failure> get() = toast

    /**
     * 获取用户id，为长整型
     * @return  用户id
     */
    val currentUserId: Long
        get() {
            // Read from the repository on each access, not cached here.
            return userRepo.getUserId()
        }

    /**
     * 同意分享
     * @param msgId
     */
    fun agreeShare(msgId: String?) {
        // A null or empty id returns silently; no status or toast is posted.
        if (msgId.isNullOrEmpty()) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            val result = shareRepo.confirmShare(msgId)

            when (result) {
                is ApiResult.Success -> {
                    updateMessageStatus.postValue(Pair(msgId, 2))
                }
                is ApiResult.Failure -> {
                    postFailureStatus(result, msgId)
                    // The toast is posted for every failure, while status 3 is posted only for the
                    // listed codes.
                    toast.postValue(result)
                }
            }
        }
    }

    fun clearToast() {
        // Observers receive null and must treat it as nothing pending.
        toast.postValue(null)
    }

    fun clearStatus() {
        updateMessageStatus.postValue(null)
    }

    /**
     * 合并数据列表
     * @param messageListResource
     * @param append
     * @param callBack
     * @return  合并之后的列表
     */
    private fun mergeMessageList(
        messageListResource: ApiResult<List<MessageItem>?>,
        append: Boolean,
        callBack: ((Int) -> Unit)? = null
    ): ApiResult<List<MessageItem>> {
        // On Success, the callback gets the size of the new page only, not the merged total. A
        // null page counts as empty: 0 items are added and the callback gets 0. A Failure is
        // passed through, and messageList is left as it was.
        return when (messageListResource) {
            is ApiResult.Success -> {
                if (!append) {
                    messageList.clear()
                }
                val list = messageListResource.value ?: emptyList<MessageItem>()
                messageList.addAll(list)
                callBack?.invoke(list.size)
                ApiResult.Success(messageList)
            }
            is ApiResult.Failure -> {
                messageListResource
            }
        }
    }

    /**
     * 将获取的通知列表转换为UI层消息列表
     * @param originalResource
     * @return  消息列表
     */
    private fun convertNotificationList(originalResource: ApiResult<List<AppNotificationMessage>>): ApiResult<List<MessageItem>?> {
        return when (originalResource) {
            is ApiResult.Success -> {
                // A null value stays null inside Success, and mergeMessageList later treats it as
                // empty.
                ApiResult.Success(originalResource.value?.map {
                    MessageItem(
                        it.id,
                        it.title,
                        it.icon,
                        it.content,
                        it.stamp,
                        MessageType.fromValue(it.msgType),
                        it.readStatus == 1,
                        it.link,
                        it.subType,
                        it.status,
                        it.extra
                    )
                })
            }
            is ApiResult.Failure -> {
                originalResource
            }
        }
    }

    /**
     * 刷新用户缓存信息
     */
    fun fetchCache() {
        if (userRepo.isLoggedIn()) {
            // The fetched profile is not used here; the call is made only for its effect inside
            // the repository.
            viewModelScope.launch(Dispatchers.Default) {
                userRepo.retrieveUserProfileByNet()
            }
        }
    }

    /**
     * 根据deviceId获取绑定设备信息
     * @param deviceId
     * @return  设备信息
     */
    suspend fun findDeviceById(deviceId: Long): Device? {
        Logger.log("findDeviceBindWithChild:${deviceId}")
        // Makes a fresh network request on every call instead of reading a cached profile.
        val result = userRepo.retrieveUserProfileByNet()
        if (result is ApiResult.Success) {
            val boundDeviceList = result.value?.boundDeviceList
            boundDeviceList?.forEach {
                // Null entries never match, and the first device with a matching id is returned.
                if (it?.id == deviceId) {
                    return it
                }
            }
        }
        return null
    }

    // these server error codes mark the message with status 3
    private fun postFailureStatus(resource: ApiResult.Failure, msgId: String?) {
        // Any other code leaves the message status unchanged.
        when (resource.code) {
            459,
            460,
            450,
            461,
            453 -> {
                updateMessageStatus.postValue(Pair(msgId, 3))
            }
        }
    }

    fun loadMore() {
        if (refreshing || loadingMore) return
        loadingMore = true
        // The stamp of the last loaded item is the start cursor for the next page; with an empty
        // list it is null, the same as a refresh.
        val last = messageList.lastOrNull()
        retrieveMessageListResource(0, last?.stamp, 10) { messageListResource ->
            messageListLiveData.postValue(mergeMessageList(messageListResource, true) {
                // For example, a page of 7 items gives 7 < 10, so noMoreData becomes true; a full
                // page of 10 leaves it false.
                hasMoreLiveData.postValue(it < 10)
            })
            loadingMore = false
        }
    }

    /**
     * delayTime waits before the request is sent; the list is cleared only when the response
     * arrives and is a Success.
     */
    fun refreshData(delayTime: Long = 0) {
        if (refreshing || loadingMore) return
        refreshing = true
        retrieveMessageListResource(delayTime, null, 10) { messageListResource ->
            messageListLiveData.postValue(mergeMessageList(messageListResource, false) {
                hasMoreLiveData.postValue(it < 10)
            })
            refreshing = false
        }
    }

    /**
     * 拒绝分享
     * @param msgId
     */
    fun refuseShare(msgId: String?) {
        if (msgId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            val result = shareRepo.cancelShare(msgId)

            when (result) {
                is ApiResult.Success -> {
                    updateMessageStatus.postValue(Pair(msgId, 1))
                }
                is ApiResult.Failure -> {
                    postFailureStatus(result, msgId)
                    toast.postValue(result)
                }
            }
        }
    }

    fun clearHasRead() {
        hasReadLiveData.postValue(null)
    }

    fun clearMessageList() {
        // Observers receive null and must handle it as no list result.
        messageListLiveData.postValue(null)
    }

    fun clearOneKeyRead() {
        oneKeyReadLiveData.postValue(null)
    }

    /**
     * 获取消息列表
     * @param delayTime
     * @param start
     * @param limit
     * @param callBack
     */
    fun retrieveMessageListResource(
        delayTime: Long,
        start: Long?,
        limit: Int,
        callBack: (ApiResult<List<MessageItem>?>) -> Unit
    ) {
        Logger.log("retrieveMessageListResource start:${start},limit:${limit}")
        // viewModelScope runs on the main dispatcher, so the callback runs on the main thread, and
        // that is where the paging flags are changed.
        viewModelScope.launch {
            delay(delayTime)
            val result = mCenterRepo.getMessages(start, limit)
            callBack.invoke(convertNotificationList(result))
        }
    }

    fun setHasRead(messageId: String?) {
        viewModelScope.launch {
            val result = mCenterRepo.fetchMessageByCode(messageId)
            when (result) {
                is ApiResult.Success -> {
                    // Posts the caller's message id rather than the server's value, so observers
                    // can tell which item to mark as read.
                    hasReadLiveData.postValue(ApiResult.Success(messageId))
                }
                is ApiResult.Failure -> {
                    hasReadLiveData.postValue(result)
                }
            }
        }
    }

    fun setOneKeyRead() {
        viewModelScope.launch {
            val result = mCenterRepo.fetchMessageSummary()
            // The repository result is forwarded unchanged, Success or Failure.
            oneKeyReadLiveData.postValue(result)
        }
    }

    override fun onCleared() {
        super.onCleared()
    }
}
