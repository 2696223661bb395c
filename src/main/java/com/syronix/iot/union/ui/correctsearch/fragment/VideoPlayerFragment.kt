/*
 * Hosts a full-screen player for the player held by PlayerManager, with overlays for buffering,
 * errors, playback speed, screen brightness and volume. State flows one way: the singleton view
 * model's LiveData is observed in onViewCreated and drives the views, while user input goes back
 * to the view model (play/pause through the control dispatcher, speed, volume). Vertical drags on
 * two gesture areas change the window brightness directly and the volume through the view model,
 * and a tap on either area toggles the controller. onPause records whether playback was running,
 * pauses it and drops the media session; onResume restores playback and builds a new session,
 * which forwards hardware media keys to the on-screen play/pause buttons.
 */
package com.syronix.iot.union.ui.correctsearch.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mod.player.viewmodel.SearchDetailVideoPlayerViewModel
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iotunion.R

import shared.union.lib.core.media.player.PlayerManager
import app.util2.BlockClickListener

class VideoPlayerFragment : BaseFragment() {

    private var playerView: PlayerView? = null
    private var backButton: ImageView? = null
    private var titleView: TextView? = null
    private var errorLayout: ConstraintLayout? = null
    private var playbackSpeedLayout: ShadowConstraintLayout? = null
    private var playbackSpeedGroup: RadioGroup? = null
    private var playbackSpeedButton: ImageView? = null
    private var brightnessControlView: View? = null
    private var brightnessLayout: ShadowConstraintLayout? = null
    private var brightnessProgress: ProgressBar? = null
    private var brightnessIcon: ImageView? = null
    private var volumeControlView: View? = null
    private var volumeLayout: ShadowConstraintLayout? = null
    private var volumeProgress: ProgressBar? = null
    private var volumeIcon: ImageView? = null
    private var playButton: View? = null
    private var pauseButton: View? = null
    private var bufferingView: ImageView? = null
    private var errorIcon: ImageView? = null
    private var networkErrorLayout: ConstraintLayout? = null
    private var bufferingAnimation: Animation? = null
    private var errorAnimation: Animation? = null
    /**
     * Recreated on every onResume and released on every onPause.
     */
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null

    /**
     * Touch-down Y and brightness for the current brightness drag; -1 means none has been read
     * yet.
     */
    private var brightnessStartY = 0F
    private var savedBrightness = -1F

    private var volumeStartY = 0F
    /**
     * Snapshots taken on touch-down so one drag scales against fixed values; null when the view
     * model had no value then.
     */
    private var volumeRange: Int? = null
    private var startVolume: Int? = null

    private val viewModel: SearchDetailVideoPlayerViewModel = SearchDetailVideoPlayerViewModel.instance

    /**
     * Seeded from the view model when the fragment is built, then overwritten on each onPause.
     */
    private var playWhenResumed = viewModel.isPlayingLiveData.value

    override fun getLayoutId() = R.layout.fragment_video_player

    /**
     * Drags change brightness relative to the value read on touch-down, not incrementally per move
     * event.
     */
    private fun handleBrightnessTouch(controlView: View, event: MotionEvent, pbScreenBrightness: ProgressBar?) {
        if (pbScreenBrightness == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                brightnessStartY = event.y
                savedBrightness = getScreenBrightness()
            }
            MotionEvent.ACTION_MOVE -> {
                var start = savedBrightness
                // A negative value means the window follows the system brightness
                start = if (start in 0f..1f) start else 0.33f
                if (start in 0f..1f) {
                    brightnessLayout?.visibility = View.VISIBLE
                    // Half the area's height is a full 0..1 swing. Y grows downward, so dragging
                    // up raises brightness: height 800 gives range 400, and a 100 px drag up from
                    // 0.5 gives 0.5 + 100 / 400 = 0.75.
                    val range = controlView.height / 2
                    val delta = brightnessStartY - event.y
                    val current = start + delta / range
                    setScreenBrightness(current)
                    // Window brightness has no observer here, so the indicator is refreshed by
                    // hand after each change.
                    updateBrightnessUi()
                }
            }
            MotionEvent.ACTION_UP -> {
                brightnessLayout?.visibility = View.GONE
            }
        }
    }

    private fun handleVolumeTouch(
        controlView: View,
        event: MotionEvent,
        pbDeviceVolume: ProgressBar?
    ) {
        if (pbDeviceVolume == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                volumeStartY = event.y
                // With no device info the range stays null, and the move branch ignores the drag.
                volumeRange = viewModel.deviceInfoLiveData.value
                    ?.run { maxVolume - minVolume }
                startVolume = viewModel.deviceVolumeLiveData.value
            }
            MotionEvent.ACTION_MOVE -> {
                val range = volumeRange ?: 0
                val start = startVolume
                if (range > 0 && start != null) {
                    volumeLayout?.visibility = View.VISIBLE
                    val controlViewRange = controlView.height / 2
                    val delta = volumeStartY - event.y
                    // Half the area's height spans the whole volume range. With range 15 and
                    // height 600 (300 px), start 5 and a 60 px drag up gives 5 + 60 * 15 / 300 =
                    // 8. toInt truncates toward zero. The indicator updates later through the
                    // deviceVolumeLiveData observer.
                    val current = start + delta * range / controlViewRange
                    viewModel.setDeviceVolume(current.toInt())
                }
            }
            MotionEvent.ACTION_UP -> {
                volumeLayout?.visibility = View.GONE
            }
        }
    }

    /**
     * Returns early when the window follows the system brightness (-1), so the indicator keeps its
     * last state.
     */
    private fun updateBrightnessUi() {
        val brightness = getScreenBrightness()
        if (brightness !in 0f..1f) {
            return
        }
        val iconRes =
            if (brightness <= 0.33f) {
                R.drawable.ic_brightness_low
            } else if (brightness <= 0.67f) {
                R.drawable.ic_brightness_normal
            } else {
                R.drawable.ic_brightness_high
            }
        brightnessIcon?.setImageResource(iconRes)
        brightnessProgress?.run {
            // A brightness of 0.5 with max 100 gives progress 50 and the normal icon.
            progress = (max * brightness).toInt()
        }
    }

    /**
     * Reads the latest values of three LiveData, so it can run from either the state or the error
     * observer.
     */
    private fun updatePlaybackUi() {
        val state = viewModel.playbackStateLiveData.value
        val error = viewModel.playerErrorLiveData.value
        val currentPosition = viewModel.currentPositionLiveData.value ?: 0L
        // Only an idle player with a recorded error counts as failed. If playback had advanced,
        // the animated error overlay shows; otherwise the network-error panel shows, and tapping
        // it retries.
        if (state == Player.STATE_IDLE && error != null) {
            if (currentPosition > 0) {
                errorLayout?.visibility = View.VISIBLE
                errorAnimation?.run { errorIcon?.startAnimation(this) }
                networkErrorLayout?.visibility = View.GONE
            } else {
                errorLayout?.visibility = View.GONE
                errorIcon?.clearAnimation()
                networkErrorLayout?.visibility = View.VISIBLE
            }
        } else {
            errorLayout?.visibility = View.GONE
            errorIcon?.clearAnimation()
            networkErrorLayout?.visibility = View.GONE
        }
    }

    /**
     * Detaches the player before releasing the session. The fields keep the released objects until
     * initMediaSession replaces them.
     */
    private fun releaseMediaSession() {
        mediaSessionConnector?.setPlayer(null)
        mediaSession?.release()
    }

    /**
     * Does nothing while the fragment is detached from an activity.
     */
    private fun initMediaSession() {
        activity?.run {
            val mediaSession = MediaSessionCompat(this, "SearchDetailVideoPlayer")
            this@VideoPlayerFragment.mediaSession = mediaSession
            val mediaSessionConnector = MediaSessionConnector(mediaSession)
            mediaSessionConnector.setPlayer(PlayerManager.instance.getPlayer())
            // Media buttons are routed through the on-screen play/pause controls
            mediaSessionConnector.setMediaButtonEventHandler { _, _, mediaButtonEvent ->
                mediaButtonEvent
                    .getParcelableExtra<KeyEvent?>(Intent.EXTRA_KEY_EVENT)
                    ?.run {
                        // Only key-up events are handled, so a press with its down and up events
                        // toggles once.
                        if (action == KeyEvent.ACTION_UP) {
                            when (keyCode) {
                                KeyEvent.KEYCODE_MEDIA_PLAY -> playButton?.performClick()
                                KeyEvent.KEYCODE_MEDIA_PAUSE -> pauseButton?.performClick()
                                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                                    // isPlaying is compared with true because it may be null,
                                    // which counts as not playing.
                                    if (PlayerManager.instance.isPlaying() == true) {
                                        pauseButton?.performClick()
                                    } else {
                                        playButton?.performClick()
                                    }
                                }
                            }
                        }
                    }
                // Returning true reports every media-button intent as handled, including ignored
                // keys and key-downs.
                return@setMediaButtonEventHandler true
            }
            this@VideoPlayerFragment.mediaSessionConnector = mediaSessionConnector
            mediaSession.isActive = true
        }
    }

    /**
     * Clamps to 0..1, so values from a long drag stop at the ends.
     */
    private fun setScreenBrightness(brightness: Float) {
        var currBrightness = brightness
        when {
            currBrightness < 0 -> currBrightness = 0f
            brightness > 1 -> currBrightness = 1f
        }
        activity?.run {
            // The attributes are assigned back to the window because editing the returned object
            // alone does not make the window apply the change.
            window.attributes = window.attributes.apply { screenBrightness = currBrightness }
        }
    }

    private fun getScreenBrightness(): Float {
        // Returns -1 when detached, the same value the window reports when it follows the system
        // brightness.
        return activity?.run { window.attributes.screenBrightness } ?: -1f
    }

    /**
     * Needs device info, volume and mute state all present, and a non-empty range, which also
     * keeps the division below from dividing by zero.
     */
    private fun updateVolumeUi() {
        val device = viewModel.deviceInfoLiveData.value
        val volume = viewModel.deviceVolumeLiveData.value
        val muted = viewModel.deviceMutedLiveData.value
        if (device != null && volume != null && muted != null) {
            val minVolume = device.minVolume
            val maxVolume = device.maxVolume
            if (maxVolume > minVolume) {
                volumeIcon?.setImageResource(
                    if (muted || volume == minVolume) {
                        R.drawable.ic_device_volume_muted
                    } else if (volume - minVolume <= (maxVolume - minVolume) / 2) {
                        R.drawable.ic_device_volume_low
                    } else {
                        R.drawable.ic_device_volume_high
                    }
                )
                volumeProgress?.run {
                    this.progress = if (muted) {
                        0
                    } else {
                        (volume - minVolume) * max / (maxVolume - minVolume)
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Read before pausing, because the pause click sets the playing state to false.
        playWhenResumed = viewModel.isPlayingLiveData.value
        // Clicks go through the control dispatcher, so pause and play reach the view model like
        // user taps.
        pauseButton?.performClick()
        releaseMediaSession()
    }

    override fun onResume() {
        super.onResume()
        // Compared with true because the LiveData value may be null.
        if (playWhenResumed == true) {
            playButton?.performClick()
        }
        initMediaSession()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before the views are looked up below. LiveData only delivers
        // once the view lifecycle is started, so by then the fields are set.
        viewModel.mediaItemLiveData
            .observe(viewLifecycleOwner) {
                titleView?.text = it?.mediaMetadata?.title
            }
        viewModel.playbackSpeedLiveData
            .observe(viewLifecycleOwner) {
                // Only these four exact speeds select a button; any other value leaves the
                // selection as it is.
                when (it) {
                    0.8f -> playbackSpeedGroup?.check(R.id.rb_playback_speed_08)
                    1.0f -> playbackSpeedGroup?.check(R.id.rb_playback_speed_10)
                    1.5f -> playbackSpeedGroup?.check(R.id.rb_playback_speed_15)
                    2.0f -> playbackSpeedGroup?.check(R.id.rb_playback_speed_20)
                }
            }
        viewModel.deviceInfoLiveData.observe(viewLifecycleOwner) { updateVolumeUi() }
        viewModel.deviceVolumeLiveData.observe(viewLifecycleOwner) { updateVolumeUi() }
        viewModel.deviceMutedLiveData.observe(viewLifecycleOwner) { updateVolumeUi() }
        viewModel.playbackStateLiveData.observe(viewLifecycleOwner) {
            updatePlaybackUi()
            if (it == Player.STATE_BUFFERING) {
                bufferingAnimation?.run {
                    bufferingView?.startAnimation(this)
                }
            } else {
                bufferingView?.clearAnimation()
            }
        }
        viewModel.playerErrorLiveData.observe(viewLifecycleOwner) { updatePlaybackUi() }
        // Keeps the screen awake only while playing.
        viewModel.isPlayingLiveData.observe(viewLifecycleOwner) { playerView?.keepScreenOn = it == true }

        playerView = view.findViewById(R.id.player_view_search_detail_video)
        backButton = view.findViewById(R.id.iv_back)
        titleView = view.findViewById(R.id.tv_title)
        errorLayout = view.findViewById(R.id.cl_error)
        playbackSpeedLayout = view.findViewById(R.id.sc_playback_speed)
        playbackSpeedGroup = view.findViewById(R.id.rg_playback_speed)
        playbackSpeedButton = view.findViewById(R.id.iv_playback_speed)
        brightnessControlView = view.findViewById(R.id.v_control_screen_brightness)
        brightnessLayout = view.findViewById(R.id.scl_screen_brightness)
        brightnessProgress = view.findViewById(R.id.pb_screen_brightness)
        brightnessIcon = view.findViewById(R.id.iv_screen_brightness)
        volumeControlView = view.findViewById(R.id.v_control_device_volume)
        volumeLayout = view.findViewById(R.id.scl_device_volume)
        volumeProgress = view.findViewById(R.id.pb_device_volume)
        volumeIcon = view.findViewById(R.id.iv_device_volume)
        playButton = view.findViewById(R.id.exo_play)
        pauseButton = view.findViewById(R.id.exo_pause)
        bufferingView = view.findViewById(R.id.iv_buffering)
        errorIcon = view.findViewById(R.id.iv_error)
        networkErrorLayout = view.findViewById(R.id.cl_network_error)

        // Attaches this view to the shared player.
        PlayerManager.instance.setPlayerView(playerView)

        playerView?.setControllerVisibilityListener(
            PlayerControlView.VisibilityListener {
                // The speed panel closes together with the controller.
                if (it == View.GONE) {
                    playbackSpeedLayout?.visibility = View.GONE
                }
            }
        )

        // A single tap on the gesture areas toggles the player controller
        val brightnessDetector = GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    playerView?.run {
                        // Toggling only applies when the view uses its controller.
                        if (useController) {
                            if (isControllerVisible()) {
                                hideController()
                            } else {
                                showController()
                            }
                        }
                    }
                    return super.onSingleTapConfirmed(event)
                }

                // Returning true for the down event makes the touch listener consume the gesture,
                // so the area keeps getting move and up events for the drag handlers.
                override fun onDown(event: MotionEvent): Boolean = true
            }
        )
        // The drag handler runs on every event; the detector's result becomes the listener's
        // return value.
        brightnessControlView?.setOnTouchListener { view, event ->
            handleBrightnessTouch(view, event, brightnessProgress)
            brightnessDetector.onTouchEvent(event)
        }
        val volumeDetector = GestureDetector(
            view.context,
            object : GestureDetector.SimpleOnGestureListener() {
                override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                    playerView?.run {
                        if (useController) {
                            if (isControllerVisible()) {
                                hideController()
                            } else {
                                showController()
                            }
                        }
                    }
                    return super.onSingleTapConfirmed(event)
                }

                override fun onDown(event: MotionEvent): Boolean = true
            }
        )

        // Same arrangement as the brightness area, with the volume drag handler.
        volumeControlView?.setOnTouchListener { view, event ->
            handleVolumeTouch(view, event, volumeProgress)
            volumeDetector.onTouchEvent(event)
        }
        backButton?.setOnClickListener(BlockClickListener {
            // The view model is released after the activity is asked to finish.
            activity?.finish()
            viewModel.release()
        })
        // Each choice sends its speed to the view model and closes the panel. This also fires when
        // the speed observer checks a different button.
        playbackSpeedGroup?.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_playback_speed_08 -> viewModel.setPlaybackSpeed(0.8f)
                R.id.rb_playback_speed_10 -> viewModel.setPlaybackSpeed(1.0f)
                R.id.rb_playback_speed_15 -> viewModel.setPlaybackSpeed(1.5f)
                R.id.rb_playback_speed_20 -> viewModel.setPlaybackSpeed(2.0f)
            }
            playbackSpeedLayout?.visibility = View.GONE
        }
        playbackSpeedButton?.setOnClickListener(BlockClickListener {
            playbackSpeedLayout?.run {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        })
        networkErrorLayout?.setOnClickListener(BlockClickListener {
            // Retrying goes through the play button, and so through the control dispatcher.
            playButton?.performClick()
        })
        bufferingView?.run {
            // Each view loads its own instance of the animation so the two can start and stop
            // independently.
            bufferingAnimation = AnimationUtils.loadAnimation(context, R.anim.buffering)
        }
        errorIcon?.run {
            errorAnimation = AnimationUtils.loadAnimation(context, R.anim.buffering)
        }
        // Shows the indicator for the brightness the window already had, if it overrides the
        // system value.
        updateBrightnessUi()

        playerView?.setControlDispatcher(
            object : DefaultControlDispatcher() {
                // Routes play/pause from the controller, media keys and the performClick calls to
                // the view model instead of to the player directly; returning true reports the
                // request as dispatched.
                override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
                    if (playWhenReady) {
                        viewModel.play()
                    } else {
                        viewModel.pause()
                    }
                    return true
                }
            }
        )
    }
}
