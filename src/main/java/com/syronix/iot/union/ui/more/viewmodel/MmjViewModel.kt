/*
 * Runs a set of account-related network requests and hands each outcome to observers through its
 * own LiveData field. Every request method launches a coroutine in viewModelScope on
 * Dispatchers.IO and calls one MmjAccApi method. It turns the HTTP response into an ApiResult:
 * Success with body.data when the call succeeds and the body code is 200, a Failure with the body
 * code and message when the body is missing or holds another code, a Failure with the HTTP code
 * and message when the call is unsuccessful, and a Failure wrapping anything thrown. Results go
 * out with postValue, so observers receive them later on the main thread.
 */
package com.syronix.iot.union.ui.more.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.common.log.Logger2
import com.syronix.iot.union.mid.app_api.api.MmjAccApi
import com.syronix.iot.union.mid.app_api.bean.GradeSelectionBean
import com.syronix.iot.union.mid.app_api.bean.MmjAccBean
import com.brivolix.iot_lib_common_page.page.StatePageLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The only state is the LiveData fields below, so repeated calls start independent requests and
 * whichever finishes last leaves its value in the shared field.
 */
class MmjViewModel(val api: MmjAccApi) :
    ViewModel() {
    /**
     * Each field is created lazily on first access, whether that comes from an observer or from a
     * request posting into it.
     */
    val settingList: StatePageLiveData<MmjAccBean> by lazy {
        StatePageLiveData<MmjAccBean>()
    }

    val settingRead: StatePageLiveData<Any> by lazy {
        StatePageLiveData<Any>()
    }

    val settingGradeSelection: MutableLiveData<ApiResult<GradeSelectionBean>> by lazy {
        MutableLiveData<ApiResult<GradeSelectionBean>>()
    }

    /**
     * Set to true on the main thread before the grade request and back to false after it,
     * separately from settingGradeSelection.
     */
    val gradeSelectionLoadingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val syncMmj: StatePageLiveData<Any> by lazy {
        StatePageLiveData<Any>()
    }

    val unbindMmj: StatePageLiveData<Any> by lazy {
        StatePageLiveData<Any>()
    }

    // first是消息id，second是处理结果
    val cancelMmjMsgBind: MutableLiveData<Pair<String, Int>> by lazy {
        MutableLiveData<Pair<String, Int>>()
    }

    /**
     * Receives every failure from cancelMmjBind, but the other request methods report their
     * failures only through their own fields.
     */
    val toast: MutableLiveData<ApiResult.Failure> by lazy {
        MutableLiveData<ApiResult.Failure>()
    }

    /**
     * msg is both the id sent to cancelBind and the first value of the posted pair; the second
     * value is 1 on success and 3 only for the error codes checked below.
     */
    fun cancelMmjBind(msg: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = api.cancelBind(msg)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            if (result is ApiResult.Success) {
                cancelMmjMsgBind.postValue(Pair(msg, 1))
            } else if (result is ApiResult.Failure) {
                toast.postValue(result)
                val code = result.errorCode
                // For example, a failure with errorCode 460 yields a toast and Pair(msg, 3), while
                // one with errorCode 401 yields only the toast and leaves cancelMmjMsgBind
                // unchanged.
                if (code == 459 || code == 460 || code == 450 || code == 461 || code == 453) {
                    cancelMmjMsgBind.postValue(Pair(msg, 3))
                }
            }
        }
    }

    /**
     * When the caller omits them, type is 3 and msgId is an empty string. childId may be null and
     * is forwarded as is.
     */
    fun reqSyncMmj(childId: Long?, type: Int = 3, msgId: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = api.syncMmj(childId, type, msgId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            syncMmj.postValue(result)
        }
    }

    fun requestSettingGradeSelection() {
        viewModelScope.launch(Dispatchers.IO) {
            // Switching to Main lets the flag be set synchronously with value, so observers see
            // loading start before the request runs.
            withContext(Dispatchers.Main) {
                gradeSelectionLoadingLiveData.value = true
            }

            val result = try {
                val response = api.getGradeMapping()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            // The flag is cleared synchronously, but the result is only posted afterwards, so
            // observers see loading end just before the result arrives.
            withContext(Dispatchers.Main) {
                gradeSelectionLoadingLiveData.value = false
            }
            settingGradeSelection.postValue(result)
        }
    }

    /**
     * Unlike the grade request, this one sets no loading flag, so a screen can only tell it has
     * finished when settingList changes.
     */
    fun requestSettingList(childId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = api.getSettingList(childId)
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            settingList.postValue(result)
        }
    }

    /**
     * Posts into the property of the same name; Kotlin allows this because a function and a
     * property are different kinds of member.
     */
    fun settingRead() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = api.settingRead()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            settingRead.postValue(result)
        }
    }

    fun unbindMmj() {
        viewModelScope.launch(Dispatchers.IO) {
            val result = try {
                val response = api.unbindMmj()
                if (response.isSuccessful) {
                    val body = response.body()
                    if (body != null && body.code == 200) {
                        ApiResult.Success(body.data)
                    } else {
                        ApiResult.Failure(body?.code, body?.message)
                    }
                } else {
                    ApiResult.Failure(null, null, response.code(), response.message())
                }
            } catch (e: Throwable) {
                ApiResult.Failure(throwable = e)
            }

            // Writes the result's string form to the log before observers receive it.
            Logger2.log("...." + result)
            unbindMmj.postValue(result)
        }
    }
}
