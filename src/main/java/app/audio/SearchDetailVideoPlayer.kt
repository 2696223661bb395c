package app.audio

import android.content.Context
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.exoplayer2.device.DeviceListener
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.syronix.iot.union.mid.app_api.bean.VideoInfoBean

/**
 * The one answer-video player (search details, wrong book, web pages): the URL list of the video
 * the page opened, played on ExoPlayer; made on the first play, empty and idle before that.
 */
object SearchDetailVideoPlayer {
    private var player: SimpleExoPlayer? = null
    private val listeners = mutableListOf<Player.EventListener>()
    private val deviceListeners = mutableListOf<DeviceListener>()
    private var currentVideo: VideoInfoBean? = null

    var sourceType: Int = 0
        private set

    val mediaItemCount: Int get() = player?.mediaItemCount ?: 0
    val currentMediaItem: MediaItem? get() = player?.currentMediaItem
    val currentPosition: Long get() = player?.currentPosition ?: 0L
    val duration: Long get() = player?.duration ?: 0L
    val playbackSpeed: Float get() = player?.playbackParameters?.speed ?: 1f
    val isPlaying: Boolean? get() = player?.isPlaying
    val playbackState: Int get() = player?.playbackState ?: Player.STATE_IDLE
    val playerError: ExoPlaybackException? get() = player?.playerError
    val deviceInfo: DeviceInfo get() = player?.deviceInfo ?: DeviceInfo(DeviceInfo.PLAYBACK_TYPE_LOCAL, 0, 0)
    val deviceVolume: Int get() = player?.deviceVolume ?: 0
    val isDeviceMuted: Boolean get() = player?.isDeviceMuted ?: false

    fun getInstance(): SearchDetailVideoPlayer = this

    fun getPlayer(): Player? = player

    fun getCurrentVideo(): VideoInfoBean? = currentVideo

    fun setCurrentVideo(video: VideoInfoBean?) {
        currentVideo = video
    }

    fun addEventListener(listener: Player.EventListener) {
        listeners.add(listener)
        player?.addListener(listener)
    }

    fun addDeviceListener(listener: DeviceListener) {
        deviceListeners.add(listener)
        player?.addDeviceListener(listener)
    }

    private fun playerFor(context: Context): SimpleExoPlayer = player ?: SimpleExoPlayer.Builder(context.applicationContext).build().also {
        listeners.forEach { l -> it.addListener(l) }
        deviceListeners.forEach { l -> it.addDeviceListener(l) }
        player = it
    }

    fun setVideoUrls(context: Context?, title: String?, videoUrlList: List<String>) {
        val exo = playerFor(context ?: return)
        exo.setMediaItems(videoUrlList.map { MediaItem.Builder().setUri(it).setMediaId(it).setTag(title).build() })
        exo.prepare()
        exo.play()
    }

    fun initAndPlay(context: Context?, videoId: String?, videoUrlList: List<String>) {
        setVideoUrls(context, videoId, videoUrlList)
    }

    /** The m3u8 lists of the device's videos (their key URIs are in the lists; [keyUrl] is not needed here). */
    fun playWithKeyUrl(context: Context?, title: String?, sourceType: Int, from: Int, keyUrl: String, videoUrlList: List<String>) {
        val exo = playerFor(context ?: return)
        this.sourceType = sourceType
        val factory = HlsMediaSource.Factory(DefaultDataSourceFactory(context))
        exo.setMediaSources(videoUrlList.map { factory.createMediaSource(MediaItem.Builder().setUri(it).setTag(from).build()) })
        exo.prepare()
        exo.play()
    }

    fun attachView(view: PlayerView?) {
        view?.player = player
    }

    fun startPlayback() {
        player?.play()
    }

    fun pausePlayback() {
        player?.pause()
    }

    fun seekTo(position: Long) {
        player?.seekTo(position)
    }

    fun setDeviceVolume(volume: Int) {
        player?.deviceVolume = volume
    }

    fun setPlaybackSpeed(speed: Float) {
        player?.setPlaybackSpeed(speed)
    }

    fun hasNext(): Boolean = player?.hasNext() ?: false

    fun hasPrevious(): Boolean = player?.hasPrevious() ?: false

    fun clearPlaylist() {
        player?.stop()
        player?.clearMediaItems()
    }
}
