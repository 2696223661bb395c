/*
 * Bridges a shared video player to Android LiveData so screens can observe playback without
 * touching the player directly. The singleton registers itself as event and device listener once
 * in its initializer, and each handled callback reads fresh values from the player and posts them
 * into the matching LiveData. Commands such as play, pause, seek, volume and speed go straight to
 * the player. While playing, a main-thread loop re-posts the current position about every 33 ms so
 * progress views keep moving between callbacks.
 */
package com.syronix.iot.union.mod.player.viewmodel

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio.SearchDetailVideoPlayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.device.DeviceListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

/**
 * Declared as an object, so every caller shares one instance, one set of LiveData and one listener
 * registration for the whole process.
 */
object SearchDetailVideoPlayerViewModel : ViewModel(), Player.EventListener, DeviceListener {

    /**
     * Holds the shared player object itself; every read and command below goes through it.
     */
    private val player: SearchDetailVideoPlayer = SearchDetailVideoPlayer

    val instance: SearchDetailVideoPlayerViewModel get() = this

    /**
     * Calls clearPlaylist on the shared player; the listener registrations from the initializer
     * stay in place.
     */
    fun release() {
        player.clearPlaylist()
    }

    /**
     * Each LiveData is created lazily, so its starting value is whatever the player reports on
     * first access, whether that access comes from an observer or from a callback posting into it.
     */
    val mediaItemCountLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(player.mediaItemCount)
    }

    val currentMediaItemLiveData: MutableLiveData<MediaItem?> by lazy {
        MutableLiveData<MediaItem?>(player.currentMediaItem)
    }

    val currentPositionLiveData: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>(player.currentPosition)
    }

    val durationLiveData: MutableLiveData<Long> by lazy {
        MutableLiveData<Long>(player.duration)
    }

    val playbackSpeedLiveData: MutableLiveData<Float> by lazy {
        MutableLiveData<Float>(player.playbackSpeed)
    }

    val hasPreviousLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData(player.hasPrevious())
    }

    val isPlayingLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(player.isPlaying)
    }

    /**
     * Comparing with true makes anything other than true count as not playing.
     */
    fun isPlaying(): Boolean = player.isPlaying == true

    val hasNextLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(player.hasNext())
    }

    val deviceInfoLiveData: MutableLiveData<DeviceInfo> by lazy {
        MutableLiveData<DeviceInfo>(player.deviceInfo)
    }

    val deviceVolumeLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(player.deviceVolume)
    }

    val isDeviceMutedLiveData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>(player.isDeviceMuted)
    }

    val playbackStateLiveData: MutableLiveData<Int> by lazy {
        MutableLiveData<Int>(player.playbackState)
    }

    val playbackErrorLiveData: MutableLiveData<ExoPlaybackException?> by lazy {
        MutableLiveData<ExoPlaybackException?>(player.playerError)
    }

    /**
     * Runs once, when the object is first used, so the listeners are added a single time.
     */
    init {
        player.addEventListener(this)
        player.addDeviceListener(this)
    }

    override fun onCleared() {
        super.onCleared()
    }

    override fun onEvents(player: Player, events: Player.Events) {
        super.onEvents(player, events)
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onPlaybackStateChanged(state: Int) {
        // 拼接状态信息，未输出
        "onPlaybackStateChanged state=${state}, sourceType=${player.sourceType}, err=${player.playerError?.message}"
        // postValue can be called from any thread and delivers on the main thread; several posts
        // before delivery collapse into the last value.
        playbackStateLiveData.postValue(state)
        // Posted together with the state, so observers also see a null error once the player no
        // longer reports one.
        playbackErrorLiveData.postValue(player.playerError)
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
        super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Posts the position now and, if playback has started, starts the periodic refresh loop.
        updatePlaybackPosition()
        // Reads the player's current flag rather than using the callback argument.
        isPlayingLiveData.postValue(player.isPlaying)
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        super.onRepeatModeChanged(repeatMode)
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        // The error is posted before logging, so observers are notified even if they ignore the
        // log.
        playbackErrorLiveData.postValue(error)
        // 打印异常
        val cause = error.cause
        Log.e(
            "SearchDetailVideoPlayer",
            "onPlayerError type=${error.type}, sourceType=${player.sourceType}, cause=${cause?.javaClass?.simpleName}, msg=${cause?.message}",
            error
        )
    }

    /**
     * Only seek-related jumps refresh the position here; other discontinuity reasons are left to
     * the periodic refresh or to media item transitions.
     */
    override fun onPositionDiscontinuity(reason: Int) {
        when (reason) {
            Player.DISCONTINUITY_REASON_SEEK,
            Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT -> {
                // 跳转后需要重新获取进度
                currentPositionLiveData.postValue(player.currentPosition)
            }
        }
    }

    /**
     * Only the speed is taken from the parameters; pitch is not exposed.
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // 速度
        playbackSpeedLiveData.postValue(playbackParameters.speed)
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, @Player.MediaItemTransitionReason reason: Int) {
        // A transition can change the item, its length and the neighbors at once, so all five
        // values are refreshed together.
        currentMediaItemLiveData.postValue(mediaItem)
        // 更新播放位置
        currentPositionLiveData.postValue(player.currentPosition)
        // 更新时长
        durationLiveData.postValue(player.duration)
        // 检查是否存在上一首
        hasPreviousLiveData.postValue(player.hasPrevious())
        // 检查是否存在下一首
        hasNextLiveData.postValue(player.hasNext())
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        super.onLoadingChanged(isLoading)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, reason)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        when (reason) {
            // A playlist change can alter the item count, the current position and the duration,
            // so all three are re-read; other reasons are ignored.
            Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED -> {
                // playlist发生变更
                mediaItemCountLiveData.postValue(player.mediaItemCount)
                currentPositionLiveData.postValue(player.currentPosition)
                durationLiveData.postValue(player.duration)
            }
            // A source update can reveal a duration that was unknown before, so only the duration
            // is refreshed.
            Player.TIMELINE_CHANGE_REASON_SOURCE_UPDATE -> {
                // 媒体源更新
                durationLiveData.postValue(player.duration)
            }
        }
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super.onTimelineChanged(timeline, manifest, reason)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super.onTracksChanged(trackGroups, trackSelections)
    }

    override fun onStaticMetadataChanged(trackGroups: MutableList<Metadata>) {
        super.onStaticMetadataChanged(trackGroups)
    }

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        deviceInfoLiveData.postValue(deviceInfo)
    }

    /**
     * Volume and mute state arrive together and are split into two separate LiveData.
     */
    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        deviceVolumeLiveData.postValue(volume)
        isDeviceMutedLiveData.postValue(muted)
    }

    /*
    * 播放
    * */
    fun play() {
        player.startPlayback()
    }

    /*
    * 暂停
    * */
    fun pause() {
        player.pausePlayback()
    }

    fun seekTo(position: Long) {
        player.seekTo(position)
    }

    fun setDeviceVolume(volume: Int) {
        player.setDeviceVolume(volume)
    }

    fun setPlaybackSpeed(speed: Float) {
        player.setPlaybackSpeed(speed)
    }

    // 循环刷新播放位置postDelay
    fun updatePlaybackPosition() {
        // Posts the position before the isPlaying check, so one final value is sent even when
        // playback has just stopped.
        currentPositionLiveData.postValue(player.currentPosition)
        // 如果正在播放则继续刷新
        if (player.isPlaying == true) {
            // 1000 / 30L uses integer division and gives 33 ms, about 30 updates per second; the
            // loop ends at the first run that finds the player not playing.
            Handler(Looper.getMainLooper()).postDelayed({
                updatePlaybackPosition()
            }, 1000 / 30L)
        }
    }
}
