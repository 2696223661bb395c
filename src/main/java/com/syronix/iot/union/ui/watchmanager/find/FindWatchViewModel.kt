/*
 * Runs the find-watch requests (detail fetch, lock, unlock, sound and message) on the IO
 * dispatcher inside viewModelScope, and publishes each outcome to its own LiveData. Every request
 * method launches and returns at once, and the result arrives later through postValue, which may
 * be called off the main thread. Each ApiResult is mapped to the payload or null, or to true or
 * false. Launches are cancelled when the ViewModel is cleared, and overlapping calls are not
 * serialized, so the last posted value is the one observers keep.
 */
package com.syronix.iot.union.ui.watchmanager.find

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.mid.app_api.bean.LockWatch
import com.syronix.iot.union.mid.app_api.bean.WatchDetail

import app.net.model.ApiResult
import app.common.log.Logger2
import app.remote.FindWatchApi2

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class FindWatchViewModel(private val findWatchRepository: FindWatchApi2) : ViewModel() {

    /**
     * Created on first access. After a failed fetch it holds null, so observers must read null as
     * a failure.
     */
    val mWatchDetail by lazy {
        MutableLiveData<WatchDetail>()
    }

    val mLockWatch by lazy {
        MutableLiveData<LockWatch>()
    }

    val mUnLockWatch by lazy {
        MutableLiveData<Boolean>()
    }

    val mPlaySound by lazy {
        MutableLiveData<Boolean>()
    }

    val mMessage by lazy {
        MutableLiveData<Boolean>()
    }

    // The names the find-watch screens read
    fun getWatchDetailLiveData() = mWatchDetail
    fun getLockWatchLiveData() = mLockWatch
    fun getUnlockWatchLiveData() = mUnLockWatch
    /**
     * These getters return the same instances as the lazy fields, so reading either name creates
     * the LiveData once.
     */
    val playSoundLiveData get() = mPlaySound
    val messageLiveData get() = mMessage
    /**
     * Only forwards to message, so both names feed messageLiveData.
     */
    fun sendMessage(childId: Long?, deviceId: Long?, message: String) = this.message(childId, deviceId, message)

    fun getWatchInfo(childId: Long?, deviceId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            // The ids, including null ones, go to the repository unchecked. The when covers only
            // Success and Failure.
            when (val result = findWatchRepository.getWatchDetail(childId, deviceId)) {
                is ApiResult.Success -> {
                    mWatchDetail.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    // Null is posted instead of skipping the update, so an observer learns that
                    // the request ended in failure, and any earlier detail is replaced.
                    mWatchDetail.postValue(null)
                }
            }
        }
    }

    fun lockWatch(childId: Long?, deviceId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = findWatchRepository.getLockWatch(childId, deviceId)) {
                is ApiResult.Success -> {
                    Logger2.log("FindWatchViewModel", "锁定手表成功")
                    // Observers get the LockWatch payload on success and null on failure. The
                    // failure text goes to the log.
                    mLockWatch.postValue(result.value)
                }
                is ApiResult.Failure -> {
                    Logger2.log("FindWatchViewModel", "锁定手表失败：$result")
                    mLockWatch.postValue(null)
                }
            }
        }
    }

    fun message(childId: Long?, deviceId: Long?, message: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only success or failure is reported and any payload is dropped. The message text is
            // passed unchanged.
            when (val result = findWatchRepository.getWatchSetting(childId, deviceId, message)) {
                is ApiResult.Success -> {
                    mMessage.postValue(true)
                }
                is ApiResult.Failure -> {
                    mMessage.postValue(false)
                }
            }
        }
    }


    fun playSound(childId: Long?, deviceId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = findWatchRepository.getWatchRecord(childId, deviceId)) {
                is ApiResult.Success -> {
                    // Reports true or false with no payload, so a repeated true after a second
                    // call looks the same as the first.
                    mPlaySound.postValue(true)
                }
                is ApiResult.Failure -> {
                    mPlaySound.postValue(false)
                }
            }
        }
    }

    fun unlockWatch(childId: Long?, deviceId: Long?) {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = findWatchRepository.getWatchTrack(childId, deviceId)) {
                is ApiResult.Success -> {
                    Logger2.log("FindWatchViewModel", "解锁手表成功")

                    // Unlike lockWatch, unlock reports a Boolean and not a payload, so its
                    // observer reads true or false.
                    mUnLockWatch.postValue(true)
                }
                is ApiResult.Failure -> {
                    Logger2.log("FindWatchViewModel", "解锁手表失败：$result")

                    mUnLockWatch.postValue(false)
                }
            }
        }
    }
}
