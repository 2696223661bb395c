/*
 * Loads the bound children, unbound children and selected child of a device into LiveData. It also
 * moves a child between the bound and unbound lists through bind and unbind requests.
 * fetchUsers4Id waits, calls refreshChildren, then runs the three lookups in a separate
 * GlobalScope coroutine that posts each result. The move methods post a ChildMoveState first and
 * post its reverse only when the request returns ApiResult.Failure.
 */
package com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.Child
import com.syronix.iot.union.repo.UserRepository

import app.net.model.ApiResult
import app.log.init.Logger
import app.permission2.BindRepo
import com.syronix.iot.union.ui.devicecontrol.lamp.lampauhorization.ChildMoveState

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Deprecated(message = "Since 2.0.0")
class LampAuthorizationViewModel(
    private val userRepository: UserRepository,
    private val bindRepository: BindRepo
) : ViewModel() {

    /**
     * Children bound to the device; fetchUsers4Id sets this list.
     */
    private val boundUsers = MutableLiveData<List<Child>>()
    /**
     * Children not bound to the device; fetchUsers4Id sets this list.
     */
    private val unboundUsers = MutableLiveData<List<Child>>()
    /**
     * The device's selected child as returned by getSelectedChild.
     */
    private val selectedUser = MutableLiveData<Child>()
    /**
     * The latest move: selected = true means the child is shown in the bound list, false in the
     * unbound list.
     */
    private val moveResult = MutableLiveData<ChildMoveState>()
    /**
     * Holds the errorMessage of a failed bind or unbind for the UI to show.
     */
    private var message = MutableLiveData<String>()


    fun observeSelectedUser(): LiveData<Child> = selectedUser

    fun observeBoundUsers(): LiveData<List<Child>> = boundUsers

    fun observeMessage(): LiveData<String> = message

    /**
     * delay is in milliseconds and defaults to 400, so a call with defaults waits 0.4 s before
     * refreshChildren runs.
     */
    fun fetchUsers4Id(deviceId: Long, delay: Long = 400L) {
        viewModelScope.launch {
            delay(delay)
            userRepository.refreshChildren()
            // GlobalScope is not tied to viewModelScope, so this block keeps running if the
            // ViewModel is cleared mid-fetch.
            GlobalScope.launch {
                val boundList = userRepository.getBoundChildren(deviceId)
                // postValue is used because this may run off the main thread. The three lists are
                // posted one after another, so observers can see bound data before unbound or
                // selected data arrives.
                boundUsers.postValue(boundList)
                Logger.log(">>>>>>绑定用户数据：$boundList")
                val unboundList = userRepository.getUnboundChildren(deviceId)
                unboundUsers.postValue(unboundList)
                Logger.log(">>>>>>未绑定用户数据：$unboundList")
                val selected = userRepository.getSelectedChild(deviceId)
                selectedUser.postValue(selected)
                Logger.log(">>>>>>台灯选中态用户数据：$selected")
            }
        }
    }

    fun observeUnboundUsers(): LiveData<List<Child>> = unboundUsers

    fun observeMoveResult(): LiveData<ChildMoveState> = moveResult

    fun moveChildDown(child: Child, deviceId: Long) {
        // Optimistic update: the child is shown as moved before the unbind request. On
        // ApiResult.Failure the move is reverted (selected = false) and the error text is posted. A
        // null childId throws before any request is made.
        moveResult.postValue(ChildMoveState(selected = true, child))
        viewModelScope.launch {
            bindRepository.unbindChild(
                childId = child.childId!!,
                deviceId = deviceId
            ).apply {
                // 失败时恢复原状态
                if (this is ApiResult.Failure) {
                    // The label is needed because inside apply a plain this refers to the
                    // ApiResult.
                    this@LampAuthorizationViewModel.message.postValue(this.errorMessage)
                    moveResult.postValue(ChildMoveState(selected = false, child))
                }
            }
        }
    }

    fun moveChildUp(child: Child, deviceId: Long) {
        // Mirror of moveChildDown: selected = false is posted at once and restored to true if
        // bindChild returns ApiResult.Failure.
        moveResult.postValue(ChildMoveState(selected = false, child))
        viewModelScope.launch {
            bindRepository.bindChild(
                deviceId = deviceId,
                childId = child.childId!!
            ).apply {
                // 失败时恢复原状态
                if (this is ApiResult.Failure) {
                    this@LampAuthorizationViewModel.message.postValue(this.errorMessage)
                    moveResult.postValue(ChildMoveState(selected = true, child))
                }
            }
        }
    }


}
