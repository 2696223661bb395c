/*
 * Supplies album detail and last-played audio for one child and album. The detail LiveData is
 * filled once from requestAlbumDetail on first read. The first read of
 * refreshMallAudioAlbumDetailResource starts a background refresh through fetchAlbumDetail, which
 * updates the detail LiveData on success and posts the raw ApiResult either way. Both paths copy
 * the child id, album cover and album name onto each audio in voiceList. The last-played LiveData
 * follows the repository's flow.
 */
package com.syronix.iot.union.ui.mallaudio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.net.model.ApiResult
import app.galnodex.LastAudioInfo
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumDetail
import com.syronix.iot.union.repo.MallAudioRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * 商城有声专辑详情
 **/
class MallAudioAlbumDetailViewModel(
    private val childId: Long,
    private val albumId: Int,
    private val mallAudioRepo: MallAudioRepository,

    ) : ViewModel() {

    private var refreshing = false

    /**
     * 最近播放的音频信息
     */
    val mallAudioLastAudioInfoLiveData: LiveData<LastAudioInfo?> by lazy {
        createMallAudioLastAudioInfoLiveData(childId, albumId)
    }


    val mallAudioAlbumDetailLiveData: MutableLiveData<MallAudioAlbumDetail> by lazy {
        // loadAlbumDetail runs synchronously on whichever thread first reads this property; a
        // failed request leaves the LiveData with no value.
        val initialValue = loadAlbumDetail()
        if (initialValue != null) {
            MutableLiveData<MallAudioAlbumDetail>(initialValue)
        } else {
            MutableLiveData<MallAudioAlbumDetail>()
        }
    }

    val refreshMallAudioAlbumDetailResource: MutableLiveData<ApiResult<MallAudioAlbumDetail>> by lazy {
        MutableLiveData<ApiResult<MallAudioAlbumDetail>>().also {
            // Starting here means the first read triggers a refresh whose result appears no sooner
            // than 400 ms after it starts.
            refresh(400)
        }
    }

    private fun createMallAudioLastAudioInfoLiveData(childId: Long, albumId: Int): LiveData<LastAudioInfo?> {
        // Two nulls count as equal, and changes to fields other than the three ids emit nothing.
        return mallAudioRepo
            .queryLastAudioInfoFlow(childId, albumId)
            .distinctUntilChanged { old, new ->
                old?.childId == new?.childId && old?.albumId == new?.albumId && old?.audioId == new?.audioId
            }
            .asLiveData()
    }

    fun clearAlbumDetailResource() {
        // Observers of this resource therefore receive null as well as results.
        refreshMallAudioAlbumDetailResource.postValue(null)
    }

    private fun loadAlbumDetail(): MallAudioAlbumDetail? {
        val albumDetailResponse = mallAudioRepo.requestAlbumDetail(albumId)
        return if (albumDetailResponse is ApiResult.Success) {
            albumDetailResponse.value.also {
                it?.voiceList?.forEach { audio ->
                    audio?.childId = childId
                    audio?.albumFrontCover = it.frontCover
                    audio?.albumName = it.name
                }
            }
        } else {
            null
        }
    }

    /**
     * Ignored while a refresh is running; the flag is cleared after the result is posted.
     */
    fun refresh(delayTimeMillis: Long = 0) {
        if (refreshing) {
            return
        }
        refreshing = true
        viewModelScope.launch(Dispatchers.IO) {
            // Milliseconds from the monotonic clock, used only to measure how long the fetch took.
            val invokeTime = System.nanoTime() / 1000000L
            val response = mallAudioRepo.fetchAlbumDetail(albumId)
            // Pads the wait so the result appears no sooner than delayTimeMillis after the start:
            // with 400 and a 150 ms fetch it waits 250 ms; if the fetch took 500 ms, the delay is
            // negative and returns at once.
            delay(invokeTime + delayTimeMillis - System.nanoTime() / 1000000L)
            if (response is ApiResult.Success) {
                val albumDetail = response.value
                albumDetail?.voiceList?.forEach { audio ->
                    audio?.childId = childId
                    audio?.albumFrontCover = albumDetail.frontCover
                    audio?.albumName = albumDetail.name
                }
                mallAudioAlbumDetailLiveData.postValue(response.value)
            }
            // Posted on success and failure alike; on success this follows the detail update.
            refreshMallAudioAlbumDetailResource.postValue(response)
            refreshing = false
        }
    }

}
