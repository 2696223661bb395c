/*
 * Saves a child's playback progress for an audio item in an album through the repository, off the
 * main thread.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.syronix.iot.union.repo.MallAudioRepository

import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class MiniPlayerViewModel constructor(private val mallAudioRepo: MallAudioRepository) : ViewModel() {
    fun insertLastAudioInfo(
        childId: Long,
        albumId: Int,
        audioId: Int,
        currentPosition: Long,
        duration: Long
    ) {
        // Fire-and-forget: the caller gets no result, and the write is cancelled if the ViewModel
        // is cleared first.
        viewModelScope.launch(Dispatchers.IO) {
            mallAudioRepo.insertLastAudioInfo(
                childId,
                albumId,
                audioId,
                currentPosition,
                duration
            )
        }
    }
}
