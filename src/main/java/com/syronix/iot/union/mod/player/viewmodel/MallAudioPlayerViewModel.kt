/*
 * A process-wide singleton that wraps MallAudioPlayer, listens to its ExoPlayer events and
 * republishes playlist, position, duration, speed, play state and errors through LiveData fields.
 * Player callbacks and the polling loop in postPlaybackState push values with postValue, so
 * observers receive them on the main thread. Transport calls prepare the player first when it is
 * in STATE_IDLE, because an idle ExoPlayer must be prepared before it can play. A sleep timer
 * counts down and clears the playlist when it ends, and Int.MAX_VALUE in the two countdown fields
 * means that no timer is running.
 */
package com.syronix.iot.union.mod.player.viewmodel

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import app.audio.MallAudioPlayer

object MallAudioPlayerViewModel : ViewModel(), Player.EventListener {
    private val player = MallAudioPlayer
    /**
     * Holds the running PlaybackSleepTimer; startSleepTimer replaces it, while the cancel paths
     * stop it but keep the reference.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The listener is registered when the object is first accessed, so no LiveData below updates
     * before something touches this view model.
     */
    init {
        player.addEventListener(this)
    }

    /**
     * Returns the object itself, giving callers a property-style handle to the singleton.
     */
    val instance: MallAudioPlayerViewModel get() = this

    /**
     * Stops the timer and resets both countdown fields to the Int.MAX_VALUE sentinel without
     * touching the playlist, unlike stopPlayback.
     */
    fun cancelCountdown() {
        countDownTimer?.cancel()
        clearMediaItemsSecondsInFutureLiveData.postValue(Int.MAX_VALUE)
        clearMediaItemsSecondsUntilFinishedLiveData.postValue(Int.MAX_VALUE.toLong())
    }

    fun releasePlayer() {
        countDownTimer?.cancel()
        player.release()
    }

    /**
     * Each lazy field starts with a snapshot of the player taken at first access; afterwards only
     * the listener callbacks or postPlaybackState change it.
     */
    val mediaItemCountLiveData: MutableLiveData<Int> by lazy { MutableLiveData(player.mediaItemCount) }
    val currentMediaItemLiveData: MutableLiveData<MediaItem?> by lazy { MutableLiveData(player.currentMediaItem) }

    val currentWindowIndexLiveData: MutableLiveData<Int?> by lazy { MutableLiveData(player.currentWindowIndex) }
    val currentPositionLiveData: MutableLiveData<Long?> by lazy { MutableLiveData(player.currentPosition) }

    val durationLiveData: MutableLiveData<Long?> by lazy { MutableLiveData(player.duration) }
    val playbackSpeedLiveData: MutableLiveData<Float> by lazy { MutableLiveData(player.playbackSpeed) }

    /**
     * Holds the timer length that was requested, while the next field holds the whole seconds that
     * remain; both read Int.MAX_VALUE when no timer runs.
     */
    val clearMediaItemsSecondsInFutureLiveData: MutableLiveData<Int> by lazy { MutableLiveData(Int.MAX_VALUE) }
    val clearMediaItemsSecondsUntilFinishedLiveData: MutableLiveData<Long> by lazy {
        MutableLiveData(Int.MAX_VALUE.toLong())
    }

    val hasPreviousLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(player.hasPrevious()) }
    val hasNextLiveData: MutableLiveData<Boolean> by lazy { MutableLiveData(player.hasNext()) }

    val isPlayingLiveData: MutableLiveData<Boolean?> by lazy { MutableLiveData(player.isPlaying) }

    val currentMediaItem: MediaItem?
        get() = player.currentMediaItem

    val currentPosition: Long?
        get() = player.currentPosition

    val duration: Long?
        get() = player.duration

    val exoPlaybackExceptionLiveData: MutableLiveData<ExoPlaybackException?> by lazy {
        MutableLiveData<ExoPlaybackException?>()
    }

    /**
     * Ticks every 33 ms, and millisUntilFinished / 1000 truncates, so 59 990 ms remaining posts
     * 59.
     */
    private class PlaybackSleepTimer(millisInFuture: Long) : CountDownTimer(millisInFuture, 33) {
        override fun onTick(millisUntilFinished: Long) {
            clearMediaItemsSecondsUntilFinishedLiveData.postValue(millisUntilFinished / 1000)
        }

        /**
         * When the time runs out, the playlist is emptied and both fields return to the no-timer
         * sentinel.
         */
        override fun onFinish() {
            player.clearPlaylist()
            clearMediaItemsSecondsInFutureLiveData.postValue(Int.MAX_VALUE)
            clearMediaItemsSecondsUntilFinishedLiveData.postValue(Int.MAX_VALUE.toLong())
        }
    }

    fun seekToWindow(windowIndex: Int) {
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        player.seekToWindow(windowIndex)
    }

    fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
    }

    /**
     * Posts the current index and position; while isPlaying is true it schedules itself again on
     * the main looper after 1000 / 30 = 33 ms. The loop stops on the first pass where the player
     * is not playing, and onIsPlayingChanged starts it again.
     */
    fun postPlaybackState() {
        currentWindowIndexLiveData.postValue(player.currentWindowIndex)
        currentPositionLiveData.postValue(player.currentPosition)
        val isPlaying = player.isPlaying
        if (isPlaying == true) {
            // Refresh progress about 30 times per second while playing
            Handler(Looper.getMainLooper()).postDelayed({ postPlaybackState() }, 1000L / 30)
        }
    }

    fun stopPlayback() {
        countDownTimer?.cancel()
        player.clearPlaylist()
        clearMediaItemsSecondsInFutureLiveData.postValue(Int.MAX_VALUE)
        clearMediaItemsSecondsUntilFinishedLiveData.postValue(Int.MAX_VALUE.toLong())
    }

    /**
     * Cancels any earlier timer and shows the new length in both fields. Passing Int.MAX_VALUE
     * only resets the fields and starts no timer, while 900 starts a 900 000 ms timer; seconds *
     * 1000L is computed as a Long, so it cannot overflow Int.
     */
    fun startSleepTimer(seconds: Int) {
        countDownTimer?.cancel()
        clearMediaItemsSecondsInFutureLiveData.postValue(seconds)
        clearMediaItemsSecondsUntilFinishedLiveData.postValue(seconds.toLong())
        if (seconds < Int.MAX_VALUE) {
            countDownTimer = PlaybackSleepTimer(seconds * 1000L).also { it.start() }
        }
    }

    fun getMediaItem(index: Int): MediaItem? {
        return player.getMediaItemAt(index)
    }

    override fun onIsPlayingChanged(playing: Boolean) {
        postPlaybackState()
        isPlayingLiveData.postValue(player.isPlaying)
    }

    /**
     * A playlist change can shift the count, the index and the position, so all of them are
     * refreshed; a source update refreshes only the duration.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        if (reason == Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
            mediaItemCountLiveData.postValue(player.mediaItemCount)
            currentWindowIndexLiveData.postValue(player.currentWindowIndex)
            currentPositionLiveData.postValue(player.currentPosition)
            durationLiveData.postValue(player.duration)
        } else if (reason == Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE) {
            durationLiveData.postValue(player.duration)
        }
    }

    /**
     * Previous and next availability depend on the new index, so they are refreshed on every item
     * change.
     */
    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        currentMediaItemLiveData.postValue(mediaItem)
        currentWindowIndexLiveData.postValue(player.currentWindowIndex)
        currentPositionLiveData.postValue(player.currentPosition)
        durationLiveData.postValue(player.duration)
        hasPreviousLiveData.postValue(player.hasPrevious())
        hasNextLiveData.postValue(player.hasNext())
    }

    /**
     * Only seeks and seek adjustments refresh index and position here; item changes are handled in
     * onMediaItemTransition.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        if (reason == Player.DISCONTINUITY_REASON_SEEK ||
            reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT
        ) {
            currentWindowIndexLiveData.postValue(player.currentWindowIndex)
            currentPositionLiveData.postValue(player.currentPosition)
        }
    }

    /**
     * Only source errors are inspected. An item tagged with a MallAudioVoice whose voiceUrl is
     * null or empty is skipped, and any other source error, including one for an item without such
     * a tag, is published for the UI. Every error refreshes isPlaying.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        if (error.type == ExoPlaybackException.TYPE_SOURCE) {
            val voice = currentMediaItem?.playbackProperties?.tag as? MallAudioVoice
            if (voice != null && voice.voiceUrl.isNullOrEmpty()) {
                // A voice without a URL cannot be played, move on to the next item
                skipToNext()
            } else {
                exoPlaybackExceptionLiveData.postValue(error)
            }
        }

        isPlayingLiveData.postValue(player.isPlaying)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        playbackSpeedLiveData.postValue(playbackParameters.speed)
    }

    fun skipToNext() {
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        player.skipToNext()
    }

    fun pause() {
        player.pausePlayback()
    }

    /**
     * When currentWindowIndex is null in the ended state, no seek happens.
     */
    fun play() {
        if (player.playbackState == Player.STATE_ENDED) {
            // Restart the current item once playback has ended
            player.currentWindowIndex?.let {
                player.seekToWindow(it)
            }
        } else {
            if (player.playbackState == Player.STATE_IDLE) {
                player.prepare()
            }
            player.resumePlayback()
        }
    }

    fun skipToPrevious() {
        // Prepare first if the player is idle
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        player.skipToPrevious()
    }

    /**
     * Posting null lets observers dismiss an error they have already shown.
     */
    fun clearException() {
        exoPlaybackExceptionLiveData.postValue(null)
    }

    /**
     * The position is within the current item, in milliseconds.
     */
    fun seekToPosition(position: Long) {
        // Prepare first if the player is idle
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
        player.seekTo(position)
    }
}
