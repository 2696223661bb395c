/*
 * Drives a fixed-length password keypad and the pad-device requests made with it: QR bind
 * confirmation, unbind, control-password check and control-password reset. Typed characters build
 * up in passwordLiveData, and a flag turns true once the length reaches passwordLength. Each
 * request sets isRefreshingLiveData to true, runs in a coroutine on Main, and sets it back to
 * false when its result is posted, so a new request is refused while one is running. A reset
 * registers a session id, and its outcome can come from the HTTP reply or from a PadPushResp TCP
 * push carrying that id. Each result stays in its LiveData until the matching clear method posts
 * null.
 */
package com.syronix.iot.union.ui.pad.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.log.Logger2
import app.net.model.ApiResult
import app.remote.PadApi
import com.google.gson.Gson
import com.syronix.iot.mid.tcp.bean.PadPushResp
import com.syronix.iot.mod.tcp.TcpMessage
import com.syronix.iot.union.mid.app_api.bean.AppPadBindQrConfirmRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadBindUnbindRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadCheckControlPwdRespData
import com.syronix.iot.union.mid.app_api.bean.AppPadResetControlPwdRespData
import com.syronix.iot.union.repo.OtherRepository
import union.tcp.TcpFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.LinkedList

/**
 * passwordLength decides when the input counts as full; padRepo serves every network request here.
 */
class InputOrConfirmPasswordViewModel constructor(
    val passwordLength: Int,
    private val padRepo: PadApi,
    otherRepository: OtherRepository
) : ViewModel() {

    /**
     * Used only to serialise incoming pushes for the log line.
     */
    private val gson = Gson()

    // session ids of password changes still waiting for a push confirmation
    private val pendingRequestIds = LinkedList<String>()

    /**
     * Busy flag shared by all four requests; it is compared with true == so an unset (null) value
     * counts as idle.
     */
    val isRefreshingLiveData by lazy { MutableLiveData<Boolean>() }

    val passwordLiveData by lazy { MutableLiveData<String>() }

    val hasInputFullPasswordLiveData by lazy { MutableLiveData<Boolean>() }

    public val bindDeviceResource by lazy { MutableLiveData<ApiResult<AppPadBindQrConfirmRespData?>?>() }

    public val checkPasswordResourceLiveData by lazy { MutableLiveData<ApiResult<AppPadCheckControlPwdRespData?>?>() }

    public val modifyPasswordResourceLiveData by lazy { MutableLiveData<ApiResult<AppPadResetControlPwdRespData?>?>() }

    /**
     * The result is paired with the deviceId it was requested for, so an observer can tell which
     * device the outcome belongs to.
     */
    public val unbindDeviceResource by lazy { MutableLiveData<Pair<ApiResult<AppPadBindUnbindRespData?>?, Long>?>() }

    init {
        // Registered with this as the key; onCleared unregisters with the same key so the callback
        // does not outlive the ViewModel.
        TcpFacade.addMessageCallback(this) { handleTcpMessage(it) }
    }

    /**
     * Runs on Main, so both values are set directly; with the default 0 the reset still waits
     * until the coroutine is dispatched rather than happening inside the call.
     */
    fun clearPassword(delayTimeMillis: Long = 0L) {
        viewModelScope.launch(Dispatchers.Main) {
            delay(delayTimeMillis)
            passwordLiveData.value = ""
            hasInputFullPasswordLiveData.value = false
        }
    }

    /**
     * A null or empty password is left alone. For example, with passwordLength 4, "1234" becomes
     * "123" and the full flag goes back to false.
     */
    fun deleteLastPasswordChar() {
        val oldValue = passwordLiveData.value
        if (!oldValue.isNullOrEmpty()) {
            val newValue = oldValue.substring(0, oldValue.length - 1)
            passwordLiveData.value = newValue
            if (newValue.length < passwordLength) {
                hasInputFullPasswordLiveData.value = false
            }
        }
    }

    fun appendPasswordChar(input: String) {
        val oldValue = passwordLiveData.value
        // Appends only while the text is shorter than passwordLength. A multi-character input can
        // overshoot; for example, with passwordLength 4, "123" plus "45" gives 5 characters, which
        // still counts as full.
        if (oldValue.isNullOrEmpty() || oldValue.length < passwordLength) {
            val newValue = if (oldValue.isNullOrEmpty()) input else oldValue + input
            passwordLiveData.value = newValue
            if (newValue.length >= passwordLength) {
                hasInputFullPasswordLiveData.value = true
            }
        }
    }

    /**
     * Returns without doing anything if another request is running; otherwise the result is posted
     * no sooner than one second after the request starts.
     */
    fun bind(qrcode: String, type: String, cids: String, series: String, password: String) {
        if (true == isRefreshingLiveData.value) {
            return
        }
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            delay(0)
            // nanoTime is monotonic, so the elapsed milliseconds are not affected by wall-clock
            // changes. If the request took 300 ms, the delay is 700 ms; if it took 1500 ms, the
            // argument is -500 and delay returns at once.
            val oldTime = System.nanoTime() / 1000000
            val result = padRepo.bindQrConfirm(qrcode, type, cids, series, password)
            val nowTime = System.nanoTime() / 1000000
            // keep the request running for at least one second
            delay(oldTime + 1000 - nowTime)

            // postValue hands the value to the main thread asynchronously, so observers may see
            // the busy flag cleared before the result arrives.
            bindDeviceResource.postValue(result)
            isRefreshingLiveData.value = false
        }
    }


    /**
     * A null or empty cid or password returns early without setting the busy flag or posting a
     * result, and there is no one-second minimum here.
     */
    fun unbindDevice(cid: String?, deviceId: Long, password: String?) {
        if (true == isRefreshingLiveData.value) {
            return
        }
        if (cid.isNullOrEmpty()) {
            return
        }
        if (password.isNullOrEmpty()) {
            return
        }
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            val result = padRepo.bindUnbind(cid, deviceId, password)

            unbindDeviceResource.postValue(result to deviceId)
            isRefreshingLiveData.value = false
        }
    }

    /**
     * Same flow as bind: busy gate, at least one second of run time, then the result is posted and
     * the flag cleared.
     */
    fun checkPassword(deviceId: Long, password: String) {
        if (true == isRefreshingLiveData.value) {
            return
        }
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            delay(0)
            val oldTime = System.nanoTime() / 1000000
            val result = padRepo.checkControlPwd(deviceId, password)
            val nowTime = System.nanoTime() / 1000000
            // keep the request running for at least one second
            delay(oldTime + 1000 - nowTime)

            checkPasswordResourceLiveData.postValue(result)
            isRefreshingLiveData.value = false
        }
    }

    /**
     * The session id is the nanoTime string. It is added to pendingRequestIds before the request
     * is sent, so a push that arrives while the request is in flight can still be matched.
     */
    fun modifyPassword(deviceId: Long, password: String) {
        if (true == isRefreshingLiveData.value) {
            return
        }
        isRefreshingLiveData.value = true
        viewModelScope.launch(Dispatchers.Main) {
            val sessionId = System.nanoTime().toString()
            pendingRequestIds.add(sessionId)

            delay(0)
            val oldTime = System.nanoTime() / 1000000
            val result = padRepo.resetControlPwd(deviceId, password, sessionId)
            val nowTime = System.nanoTime() / 1000000
            // keep the request running for at least one second
            delay(oldTime + 1000 - nowTime)

            // Each branch removes the id and clears the busy flag. A Success whose result field is
            // not true is reported as a Failure with a fixed message. If a push has already
            // removed the id, remove just returns false and this result is posted anyway.
            when (result) {
                is ApiResult.Success -> {
                    if (result.value?.result == true) {
                        pendingRequestIds.remove(sessionId)
                        modifyPasswordResourceLiveData.postValue(ApiResult.Success())
                        isRefreshingLiveData.value = false
                    } else {
                        pendingRequestIds.remove(sessionId)
                        modifyPasswordResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))

                        isRefreshingLiveData.value = false
                    }
                }
                is ApiResult.Failure -> {
                    pendingRequestIds.remove(sessionId)
                    modifyPasswordResourceLiveData.postValue(result)

                    isRefreshingLiveData.value = false

                }
            }

        }
    }

    /**
     * The work is launched on Main, the same dispatcher modifyPassword uses, so pendingRequestIds
     * is only touched on the main thread. Every message type other than PadPushResp is ignored.
     */
    private fun handleTcpMessage(tcpMessage: TcpMessage) {
        when (tcpMessage) {
            is PadPushResp -> {
                Logger2.log(
                    "InputOrConfirmPasswordViewModel",
                    "handleTcpMessage: tcpMessage  = ${gson.toJson(tcpMessage)}"
                )
                viewModelScope.launch(Dispatchers.Main) {
                    val sessionId = tcpMessage.sessionId
                    if (!sessionId.isNullOrEmpty()) {
                        // remove returns true only for a session id that is still pending, so
                        // pushes for unknown or already finished sessions change nothing.
                        if (pendingRequestIds.remove(sessionId)) {
                            if (tcpMessage.message?.success == true) {
                                // A successful push whose pushType is not "password" posts no
                                // result, but the id is still removed and the busy flag still
                                // cleared.
                                if (tcpMessage.pushType == "password") {
                                    modifyPasswordResourceLiveData.postValue(ApiResult.Success())
                                }
                            } else {
                                modifyPasswordResourceLiveData.postValue(ApiResult.Failure(errorMessage = "操作失败"))
                            }
                            isRefreshingLiveData.value = false
                        }

                    }

                }
            }
            else -> {
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        TcpFacade.unregisterListener(this)
    }

    // The call forms the password screens use
    fun hasInputFullPassword(): LiveData<Boolean> = hasInputFullPasswordLiveData
    fun hasInputFullPasswordLiveData(): LiveData<Boolean> = hasInputFullPasswordLiveData
    fun passwordLiveData(): LiveData<String> = passwordLiveData
    fun inputDigit(digit: String) = appendPasswordChar(digit)
    /**
     * Clears the password after time milliseconds; it does nothing else.
     */
    fun delayLoading(time: Long) = clearPassword(time)
    fun clearPasswordDelayed(delayTimeMillis: Long) = clearPassword(delayTimeMillis)
    fun resetPasswordInput() = clearPassword()
    fun resetState() = clearPassword()
    fun bindPad(qrcode: String, type: String, cids: String, series: String, password: String) =
        bind(qrcode, type, cids, series, password)
    fun bindResultLiveData(): LiveData<ApiResult<AppPadBindQrConfirmRespData?>?> = bindDeviceResource
    @Suppress("UNCHECKED_CAST")
    fun modifyResult(): LiveData<ApiResult<Unit?>> = modifyPasswordResourceLiveData as LiveData<ApiResult<Unit?>>
    val checkPasswordLiveData: LiveData<ApiResult<AppPadCheckControlPwdRespData?>?> get() = checkPasswordResourceLiveData
    val unbindDeviceLiveData: LiveData<Pair<ApiResult<AppPadBindUnbindRespData?>?, Long>?> get() = unbindDeviceResource

    /**
     * Posting null marks the bind result as consumed, so observers receive null and must skip it.
     */
    fun clearBindResult() {

        bindDeviceResource.postValue(null)

    }

    /**
     * Same as clearBindResult, but for the unbind result and device id pair.
     */
    fun clearUnbindResult() {

        unbindDeviceResource.postValue(null)

    }

    /**
     * Same as clearBindResult, but for the password-check result.
     */
    fun clearCheckPasswordResult() {

        checkPasswordResourceLiveData.postValue(null)

    }

    /**
     * Same as clearBindResult, but for the reset result; it is also what modifyResult() exposes.
     */
    fun clearModifyPasswordResult() {

        modifyPasswordResourceLiveData.postValue(null)

    }
}
