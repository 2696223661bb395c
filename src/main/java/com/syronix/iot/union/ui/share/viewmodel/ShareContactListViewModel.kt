/*
 * Loads the contact list for one child from ShareRepository and derives per-contact admin,
 * transfer and revoke flags from which contact holds role 1 and whether that contact is the
 * current user. refresh is the single loader. It runs when shareListLive is first read, and again
 * after an admin's successful revoke or any transfer; isRefreshing keeps requests from
 * overlapping. Results and failures reach the UI only through LiveData posted from IO coroutines.
 * The clear methods post null, so a new observer receives null rather than an event already
 * handled.
 */
package com.syronix.iot.union.ui.share.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.remote.ShareRepository
import com.syronix.iot.union.mid.app_api.bean.AppShareListRespData
import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.mid.app_api.bean.Contact
import com.syronix.iot.union.repo.UserRepository
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareContactListViewModel(
    private val child: Child,
    private val userRepository: UserRepository,
    private val shareRepo: ShareRepository
) : ViewModel() {

    private val isRefreshing by lazy { MutableLiveData<Boolean>() }
    val refreshingLive: LiveData<Boolean> get() = isRefreshing

    /**
     * The initializer calls refresh, which sets isRefreshing with setValue, so shareListLive must
     * first be read on the main thread.
     */
    private val shareList by lazy {
        MutableLiveData<List<Contact>>().apply {
            refresh()
        }
    }
    val shareListLive: LiveData<List<Contact>> get() = shareList

    //是否能够发送授权
    private val enableSendShare by lazy { MutableLiveData<Boolean>() }
    val enableSendShareLive: LiveData<Boolean> get() = enableSendShare

    private val revokeShareSuccessForOthers by lazy { MutableLiveData<Boolean>() }
    val revokeShareSuccessForOthersLive: LiveData<Boolean> get() = revokeShareSuccessForOthers

    private val revokeShareSuccessForSelf by lazy { MutableLiveData<Boolean>() }
    val revokeShareSuccessForSelfLive: LiveData<Boolean> get() = revokeShareSuccessForSelf

    private val errorToast by lazy { MutableLiveData<ApiResult.Failure?>() }
    val errorToastLive: LiveData<ApiResult.Failure?> get() = errorToast

    fun clearErrorToast() {
        errorToast.postValue(null)
    }

    fun clearRevokeShareSuccessForOthers() {
        revokeShareSuccessForOthers.postValue(null)
    }

    fun clearRevokeShareSuccessForSelf() {
        revokeShareSuccessForSelf.postValue(null)
    }

    /**
     * With no child id nothing is requested. Otherwise a request starts only when none is running,
     * and the flag is cleared after either outcome.
     */
    fun refresh() {
        val curChildId = child.childId ?: return
        //正在刷新时不重复请求
        if (isRefreshing.value != true) {
            isRefreshing.value = true
            viewModelScope.launch(Dispatchers.IO) {
                shareRepo.getShareList(curChildId).apply {
                    when (this) {
                        is ApiResult.Success -> {
                            val selfId = userRepository.getUserId()
                            val shareListResp = this.value as AppShareListRespData?
                            val filterList = shareListResp?.contactList?.filterNotNull() ?: emptyList()
                            //角色为1的联系人是管理员
                            val admin = filterList.firstOrNull { it.role == 1 }
                            // Only the first role-1 contact counts, and the user is admin only if
                            // that contact's userId equals the stored user id.
                            val isAdmin = admin != null && admin.userId == selfId
                            // Example: if the user is admin and A and B have role 0, the admin row
                            // can transfer and A and B can be revoked. If the user is A instead,
                            // only A can be revoked and sending is off. An admin alone in the list
                            // cannot transfer.
                            filterList.forEach {
                                it.isAdmin = it.role == 1
                                it.enableTransfer = it.role == 1
                                        && isAdmin
                                        && filterList.size > 1
                                //管理员可撤销任意授权，其他人只能撤销自己的
                                it.enableRevoke = it.role == 0
                                        && (isAdmin || it.userId == selfId)
                            }
                            shareList.postValue(filterList)
                            // revokeShare later reads this value to tell whose revoke succeeded.
                            enableSendShare.postValue(isAdmin)
                        }
                        is ApiResult.Failure -> {
                            errorToast.postValue(this)
                        }
                    }
                }
                isRefreshing.postValue(false) // on the IO thread: setValue would throw there
            }

        }
    }

    /**
     * On success, an admin (per the last refresh) gets the others event and a reloaded list.
     * Anyone else has revoked their own access and gets the self event, with no reload.
     */
    fun revokeShare(contactId: Long?) {
        if (contactId == null) return
        viewModelScope.launch(Dispatchers.IO) {
            shareRepo.revokeShare(contactId).apply {
                when (this) {
                    is ApiResult.Success -> {
                        if (enableSendShare.value == true) {
                            revokeShareSuccessForOthers.postValue(true)
                            withContext(Dispatchers.Main) { refresh() } // refresh sets its flag with setValue: main thread only
                        } else {
                            revokeShareSuccessForSelf.postValue(true)
                        }
                    }
                    is ApiResult.Failure -> {
                        errorToast.postValue(this)
                    }
                }
            }
        }
    }

    /**
     * On success the message goes through errorToast as a Failure carrying the text. Two bus
     * events with empty payloads follow, and the list reloads so the admin flags are recomputed.
     */
    fun transferShare(contactId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            shareRepo.transferShare(contactId).apply {
                when (this) {
                    is ApiResult.Success -> {
                        errorToast.postValue(
                            ApiResult.Failure(errorMessage = "转让成功")
                        )
                        LiveEventBus.get<String>("update_head_data").post("")
                        LiveEventBus.get<String>("admin_state_change").post("")
                        withContext(Dispatchers.Main) { refresh() }
                    }
                    is ApiResult.Failure -> {
                        errorToast.postValue(this)
                    }
                }
            }
        }
    }

}
