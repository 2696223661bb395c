/*
 * One lazily created CallInfo MutableLiveData; its single top-level delegate makes all
 * AudioCallViewModel instances share it.
 */
package com.syronix.iot.union.ui.audiocall.viewmodel

import androidx.lifecycle.MutableLiveData

val AudioCallViewModel.callInfoLiveData: MutableLiveData<AudioCallViewModel.CallInfo> by lazy {
    MutableLiveData()
}
