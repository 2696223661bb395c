/*
 * Turns the upload service's status into two LiveData streams for the UI: a View visibility value
 * and a count-based UploadState. observe2 pushes the current status at once, then follows
 * UploadCenter.statusLiveData for the owner's lifecycle. Every change goes through
 * onStatusChanged, which sets both streams with setValue, so observe2 must run on the main thread.
 */
package com.syronix.iot.union.ui.cloudfile.viewmodel

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.common.log.Logger2
import upload.state.UploadState
import com.syronix.iot.union.upload.service.UploadCenter

class UploadVisibilityViewModel : ViewModel() {
    private val visibilityState = MutableLiveData<Int>()
    val visibility: LiveData<Int> = visibilityState
    private val statusState = MutableLiveData<UploadState>()
    val status: LiveData<UploadState> = statusState

    /**
     * Stops repeated observe2 calls from adding more observers. onCleared resets it, and the
     * owner's onDestroy calls onCleared, so a later owner can register again.
     */
    private var registered = false
    fun observe2(lifecycleOwner: LifecycleOwner) {
        if (registered) {
            return
        }
        registered = true
        // Pushes the current status before subscribing, so both streams hold a value right away.
        onStatusChanged(UploadCenter.currentStatus())
        UploadCenter.statusLiveData.observe(lifecycleOwner, Observer {
            this.onStatusChanged(it)
        })
        lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                onCleared()
            }
        })
    }

    private fun onStatusChanged(it: UploadCenter.UploadState) {
        Logger2.log("UploadVisibilityViewModel", "onStatusChanged:${it}")
        // Only the idle state hides the view, and INVISIBLE keeps its layout space.
        visibilityState.value = if (it.isIdle()) View.INVISIBLE else View.VISIBLE

        // Reduces each service state's file collections to counts. For example, Uploading with 3
        // uploaded of 10 total becomes Uploading(3, 10). PausedWithErrors becomes
        // PartialCompleted, which drops the total.
        when (it) {
            UploadCenter.UploadState.Idle -> {
                statusState.value = UploadState.Idle
            }
            is UploadCenter.UploadState.Uploading -> {
                statusState.value = UploadState.Uploading(it.uploaded.size, it.total.size)
            }
            is UploadCenter.UploadState.Paused -> {
                statusState.value = UploadState.Paused(it.uploaded.size, it.total.size)
            }
            is UploadCenter.UploadState.Error -> {
                statusState.value = UploadState.Error(it.errors.size)
            }
            is UploadCenter.UploadState.PausedWithErrors -> {
                statusState.value = UploadState.PartialCompleted(it.uploaded.size, it.errors.size)
            }
            is UploadCenter.UploadState.Completed -> {
                statusState.value = UploadState.Completed(it.uploaded.size)
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        registered = false
    }
}
