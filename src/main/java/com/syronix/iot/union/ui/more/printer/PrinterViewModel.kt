/*
 * Exposes Xiaomi account binding and the user's printer list to the UI through three LiveData
 * holders. retrievePrinterList gets the user id from UserRepository and posts each printer-list
 * result from OtherRepository into printerList. loginXMByNormal runs the Xiaomi OAuth flow, sends
 * the returned code to OtherRepository.authXM and posts the outcome to loginResult. checkHasAuthXM
 * reads the profile to post whether binding exists. The clear methods post null, so observers must
 * accept null values.
 */
package com.syronix.iot.union.ui.more.printer

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xiaomi.account.openauth.XiaomiOAuthResults
import com.xiaomi.account.openauth.XiaomiOAuthorize
import com.syronix.iot.union.mid.app_api.bean.Printer
import com.syronix.iot.union.repo.OtherRepository
import com.syronix.iot.union.repo.UserRepository
import core.common.base.module.config.xiaomi.XiaomiConfig
import app.log.LogUtils
import core.common.base.module.support.net.result.NetResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class PrinterViewModel(
        private val otherRepository: OtherRepository,
        private val userRepository: UserRepository
) : ViewModel() {

    private var printerList: MutableLiveData<NetResult<List<Printer>?>> = MutableLiveData()
    private var loginResult: MutableLiveData<NetResult<Boolean?>> = MutableLiveData()
    private var hasAuthXM: MutableLiveData<Boolean> = MutableLiveData()

    fun getPrinterListLiveData(): LiveData<NetResult<List<Printer>?>> {
        return printerList
    }

    fun refreshUserProfile() {
        viewModelScope.launch {
            userRepository.getUserProfile()
        }
    }

    fun getLoginResultLiveData(): LiveData<NetResult<Boolean?>> {
        return loginResult
    }

    /**
     * Observers receive the posted null like any other value and must treat it as no result.
     */
    fun clearLoginResult() {
        loginResult.postValue(null)
    }

    fun clearPrinterList() {
        printerList.postValue(null)
    }

    fun retrievePrinterList() {
        viewModelScope.launch {
            // The user id is what getPrinterList receives as its token argument.
            val getToken = userRepository.getUserId()
            // Every emitted value is posted in order, and collection stops when the flow completes
            // or viewModelScope is cancelled.
            otherRepository.getPrinterList(getToken).collect {
                printerList.postValue(it)
            }
        }
    }

    fun checkHasAuthXM() {
        viewModelScope.launch {
            val getUserProfile = userRepository.getUserProfile()
            // A failed profile request posts nothing, so hasAuthXM keeps its previous value, or
            // none.
            if (getUserProfile is NetResult.Success) {
                // True only when getAuthXM() returns 1; null data compares null with 1 and gives
                // false.
                val has = getUserProfile.data?.getAuthXM() == 1
                hasAuthXM.postValue(has)
            }
        }
    }

    // Xiaomi OAuth scope ids requested for the printer binding
    private fun getScopes(): IntArray {
        return listOf(1, 6000).toIntArray()
    }

    /**
     * Builds the request from XiaomiConfig, keeping the confirmation screen and enabling
     * phone-number autofill.
     */
    private fun buildAuthorize(activity: Activity): XiaomiOAuthorize {
        return XiaomiOAuthorize()
                .setAppId(XiaomiConfig.appId.toLong())
                .setRedirectUrl(XiaomiConfig.redirectUrl)
                .setNoMiui(false)
                .setScope(getScopes())
                .setSkipConfirm(false)
                .setPhoneNumAutoFill(activity.applicationContext, true)
    }

    fun getHasAuthXMLiveData(): LiveData<Boolean> {
        return hasAuthXM
    }

    fun loginXMByNormal(activity: Activity) {
        // getResult() blocks, so this runs off the main thread
        viewModelScope.launch(Dispatchers.Default) {
            loginResult.postValue(
                    try {
                        val async =
                                buildAuthorize(activity).startGetOAuthCode(activity)
                        val result: XiaomiOAuthResults? = async.result
                        result.let {
                            // The null check comes first, so the later branches see a non-null
                            // result.
                            when {
                                it == null -> {
                                    // -100 is a local code for an OAuth call that produced no
                                    // result object.
                                    NetResult.Error<Boolean>(-100, "XiaomiOAuthResults is null")
                                }
                                it.hasError() -> {
                                    NetResult.Error<Boolean>(it.errorCode, it.errorMessage)
                                }
                                else -> {
                                    val code = it.code
                                    // authXM runs inside this Default-dispatcher coroutine, and
                                    // its result picks the value posted below.
                                    val authXMResult = otherRepository.authXM(code)
                                    when (authXMResult) {
                                        is NetResult.Success -> {
                                            // refreshUserProfile launches its own coroutine and is
                                            // not awaited, so Success(true) is posted before the
                                            // profile reload finishes.
                                            refreshUserProfile()
                                            NetResult.Success(true)
                                        }
                                        is NetResult.Error -> {
                                            NetResult.Error<Boolean>(authXMResult.code, authXMResult.message)
                                        }
                                    }
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // Any exception from the OAuth flow or authXM becomes a NetResult.Error
                        // carrying the throwable, so observers get an error rather than nothing.
                        LogUtils.e("e:" + e.localizedMessage)
                        e.printStackTrace()
                        NetResult.Error(throwable = e)
                    }
            )
        }
    }

}
