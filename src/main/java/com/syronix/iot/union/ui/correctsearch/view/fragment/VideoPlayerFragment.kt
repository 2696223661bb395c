/*
 * Plays the current search-detail video in a PlayerView and adds its own controls for playback
 * speed, screen brightness and device volume, plus a limited preview for videos whose isVIPVideo
 * is 1 or 2. onViewCreated registers LiveData observers, looks up views and wires touch gestures
 * and click listeners; from then on the shared SearchDetailVideoPlayerViewModel's state drives the
 * title, buffering, error, speed and volume widgets. For those videos, duration and position
 * observers compare the play percentage with a try-look limit, pause and seek back when it is
 * reached, and open a purchase popup guarded by OnceInvoker tags. Lifecycle callbacks pause and
 * resume playback and create or release a MediaSession so hardware media keys press the on-screen
 * play and pause buttons.
 */
package com.syronix.iot.union.ui.correctsearch.view.fragment

import android.animation.Animator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

import com.baidu.homework.common.ui.util.ScreenUtil
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.mod.player.viewmodel.SearchDetailVideoPlayerViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.correctsearch.viewmodel.VideoVipViewModel
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.web.action.AppIotVipPaymentAction
import com.syronix.iot.union.zoomimagelib2.R

import liveeventbus.api.EventBus
import app.iot.lib.common.bars.NavBarUtils
import app.statusbar.StatusBarUtils
import app.iot.lib.common.base.anim.listener.BaseAnimatorListener
import app.common.log.Logger2
import app.audio.SearchDetailVideoPlayer
import app.device.config.DeviceLookup
import app.router2.RouterHelper
import app.tracking.videodetail.VideoDetailTracker
import app.util2.PopupHelper
import app.analytics.EventTracker
import app.util.OnceInvoker
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast

import kotlin.math.abs

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Meant to be built through newInstance; without arguments onCreate falls back to source 0, an
 * empty download URL and no forced speed control.
 */
class VideoPlayerFragment : BaseFragment() {

    /**
     * Refers to SearchDetailVideoPlayerViewModel itself rather than creating an instance, so all
     * state read and written here is shared and not owned by this fragment; release() is called on
     * it from the back button.
     */
    private val searchDetailViewModel = SearchDetailVideoPlayerViewModel

    /**
     * Injected lazily through Koin; the three call view models are read only for their call info,
     * and any non-null value clicks the back button so an incoming call leaves the player.
     */
    private val audioCallViewModel: AudioCallViewModel by inject()

    private val videoCallViewModel: VideoCallViewModel by inject()

    private val padVideoCallViewModel: PadVideoCallViewModel by inject()

    /**
     * One OnceInvoker serves two tags: showVipBuyPopupTag is reset only when the purchase popup is
     * dismissed, and showVipLookTag is reset when each banner slide animation ends.
     */
    private val delayedTaskHelper = OnceInvoker()
    private val showVipBuyPopupTag = "showVipBuyPopup"
    private val showVipLookTag = "showVipLook"
    private val videoVipViewModel by viewModel<VideoVipViewModel>()
    /**
     * Used only to report the current media URI when leaving, from onDestroy and from the back
     * button.
     */
    private val downloadCacheHelper = VideoDetailTracker()

    /**
     * Cleared and set to null in onDestroy, so a postDelayed reached later through uiHandler?.
     * does nothing.
     */
    private var uiHandler: Handler? = Handler(Looper.getMainLooper())
    /**
     * A value of 1 replaces the speed controls with the download icon, unless
     * forceShowPlaybackSpeed is set.
     */
    private var fromSource = 0
    private var forceShowPlaybackSpeed = false
    private var downloadUrl = ""
    private var downloadCallback: (() -> Unit)? = null
    private var playerView: PlayerView? = null
    private var backButton: ImageView? = null
    private var titleText: TextView? = null
    private var errorLayout: ConstraintLayout? = null
    private var playbackSpeedLayout: ShadowConstraintLayout? = null
    private var playbackSpeedGroup: RadioGroup? = null
    private var playbackSpeedIcon: ImageView? = null
    private var downloadIcon: ImageView? = null
    private var playbackSpeedText: TextView? = null
    private var brightnessControlView: View? = null
    private var brightnessLayout: ShadowConstraintLayout? = null
    private var brightnessBar: ProgressBar? = null
    private var brightnessIcon: ImageView? = null
    private var deviceVolumeControlView: View? = null
    private var deviceVolumeLayout: ShadowConstraintLayout? = null
    private var deviceVolumeBar: ProgressBar? = null
    private var deviceVolumeIcon: ImageView? = null
    private var playButton: View? = null
    private var pauseButton: View? = null
    private var bufferingIcon: ImageView? = null
    private var errorIcon: ImageView? = null
    private var networkErrorLayout: ConstraintLayout? = null
    /**
     * Null until the VIP status LiveData first emits, then its vipStatus or 0; a value of 1 skips
     * the preview limit, the banner and the VIP data request.
     */
    private var vipStatus: Int? = null
    private var vipLayout: LinearLayout? = null
    private var vipContentText: TextView? = null
    private var vipOpenText: TextView? = null
    private var bufferingAnimation: Animation? = null
    private var errorAnimation: Animation? = null
    /**
     * Holds the last play percentage seen by onPositionChanged, not a time position; the seek back
     * runs only when the percentage differs from it.
     */
    private var lastPosition = 0
    /**
     * Filled from the latest VIP data; openVipPayment does nothing while it is still null.
     */
    private var videoUrl: String? = null
    /**
     * Label for the buy button in the non-svip popup, with a fixed fallback text when null.
     */
    private var vipContent: String? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var buyPopup: PopupHelper? = null

    /** 记录屏幕触摸事件处理 */
    private var brightnessStartValue: Float = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
    /**
     * Despite its name, ACTION_DOWN stores maxVolume minus minVolume here, the device's volume
     * span used to scale a drag; null when no device info is loaded yet.
     */
    private var volumeStartValue: Int? = null
    /**
     * Snapshot of the device volume at touch down, so each move is computed from the start of the
     * drag instead of accumulating.
     */
    private var volumeCurrentValue: Int? = null

    /**
     * Y of the last ACTION_DOWN on the brightness strip; every move is measured as one offset from
     * this point.
     */
    private var touchStartY: Float = 0f
    private var volumeTouchStartY: Float = 0f
    /**
     * Once a drag passes 24 px this stays true until the next ACTION_DOWN, so small jitter never
     * changes the value but the threshold is not reapplied mid-drag.
     */
    private var isTouchMoved: Boolean = false

    private var isVolumeTouchMoved: Boolean = false
    /**
     * Seeded from the shared view model at construction and overwritten in every onPause before
     * the pause click.
     */
    private var wasPlayingOnPause: Boolean? = searchDetailViewModel.getIsPlayingLiveData().value

    companion object {
        private const val ARGUMENT_FROM = "argument_from"
        private const val ARGUMENT_DOWNLOAD_URL = "argument_download_url"
        private const val ARGUMENT_FORCE_SHOW_PLAYBACK_SPEED =
            "argument_force_show_playback_speed"

        /**
         * The three values travel in the arguments bundle so they are available again when the
         * fragment is recreated.
         */
        fun newInstance(
            fromSource: Int,
            downloadUrl: String,
            forceShowPlaybackSpeed: Boolean
        ): VideoPlayerFragment {
            return VideoPlayerFragment()
                .apply {
                    arguments = Bundle()
                        .apply {
                            putInt(ARGUMENT_FROM, fromSource)
                            putString(ARGUMENT_DOWNLOAD_URL, downloadUrl)
                            putBoolean(ARGUMENT_FORCE_SHOW_PLAYBACK_SPEED, forceShowPlaybackSpeed)
                        }
                }
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_video_player
    }

    override fun isStatusBarPaddingEnabled() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each getter falls back to 0, an empty string or false when arguments are missing.
        fromSource = arguments?.getInt(ARGUMENT_FROM) ?: 0
        downloadUrl = arguments?.getString(ARGUMENT_DOWNLOAD_URL) ?: ""
        forceShowPlaybackSpeed = arguments?.getBoolean(ARGUMENT_FORCE_SHOW_PLAYBACK_SPEED) ?: false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports the playing URI on destroy as well, since leaving through system back does not
        // pass through the back button listener.
        searchDetailViewModel.getCurrentMediaItemLiveData().value?.playbackProperties?.uri?.let {
            downloadCacheHelper.reportVideoDetail(
                it
            )
        }
        SearchDetailVideoPlayer.setCurrentVideo(null)
        // Drops a pending delayed popup check posted by onTotalDurationChanged so it cannot fire
        // after the fragment is gone.
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    override fun onPause() {
        super.onPause()
        // Must be read before the pause click below, because that click itself ends playback and
        // would make the saved value always false.
        wasPlayingOnPause = searchDetailViewModel.getIsPlayingLiveData().value
        pauseButton?.performClick()
        // The session is released on every pause and rebuilt in onResume, so media keys reach this
        // screen only while it is in the foreground.
        releaseMediaSession()
        playerView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Written as true == so a null saved value counts as not playing and playback is not
        // restarted.
        if (true == wasPlayingOnPause) {
            playButton?.performClick()
        }
        createMediaSession()
        // PlayerView.onResume is skipped while showVipBuyPopupTag counts as invoked, that is,
        // between showing the purchase popup and its dismissal.
        if (!delayedTaskHelper.hasInvoked(showVipBuyPopupTag)) {
            playerView?.onResume()
        }
    }

    override fun onStart() {
        super.onStart()
        // Same popup check as onResume, applied when the fragment becomes visible again.
        if (!delayedTaskHelper.hasInvoked(showVipBuyPopupTag)) {
            playerView?.onResume()
        }
    }

    @SuppressLint("ClickableViewAccessibility", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are registered before the views are found below; this works because LiveData
        // delivers values only once the view lifecycle reaches STARTED, after onViewCreated
        // returns.
        super.onViewCreated(view, savedInstanceState)

        // 单独观测部分 ViewModel
        searchDetailViewModel.getCurrentMediaItemLiveData().observe(viewLifecycleOwner) {
            // Title follows the current media item's metadata; a null item sets a null text.
            titleText?.text = it?.mediaMetadata?.title
        }
        searchDetailViewModel.getPlaybackSpeedLiveData().observe(viewLifecycleOwner) {
            // Only 2, 1.5, 1.0 and 0.8 select a radio button; any other speed leaves the selection
            // as it is but still updates the text, for example 1.25 shows as 1.3x.
            when (it) {
                2f -> {
                    playbackSpeedGroup?.check(R.id.rb_playback_speed_20)
                }
                1.5f -> {
                    playbackSpeedGroup?.check(R.id.rb_playback_speed_15)
                }
                1.0f -> {
                    playbackSpeedGroup?.check(R.id.rb_playback_speed_10)
                }
                0.8f -> {
                    playbackSpeedGroup?.check(R.id.rb_playback_speed_08)
                }
            }
            playbackSpeedText?.text = String.format("%.1fx", it)

            // forceShowPlaybackSpeed wins over fromSource: with it set the speed control shows
            // even when fromSource is 1.
            if (forceShowPlaybackSpeed) {
                downloadIcon?.isGone = true
                // At normal speed the icon shows; at any other speed the text shows. isInvisible
                // keeps the hidden one's space so the swap does not move the layout.
                if (it == 1.0f) {
                    playbackSpeedIcon?.isVisible = true
                    playbackSpeedText?.isInvisible = true
                } else {
                    playbackSpeedIcon?.isInvisible = true
                    playbackSpeedText?.isVisible = true
                }
            } else if (fromSource == 1) {
                playbackSpeedIcon?.isGone = true
                playbackSpeedText?.isGone = true
                // From source 1 the speed controls are removed and the download icon appears only
                // when a download URL was passed.
                downloadIcon?.isVisible = downloadUrl.isNotEmpty()
            } else {
                downloadIcon?.isGone = true
                if (it == 1.0f) {
                    playbackSpeedIcon?.isVisible = true
                    playbackSpeedText?.isInvisible = true
                } else {
                    playbackSpeedIcon?.isInvisible = true
                    playbackSpeedText?.isVisible = true
                }
            }
        }
        searchDetailViewModel.getDeviceInfoLiveData().observe(viewLifecycleOwner) {
            // The volume view needs device info, volume and mute state together, so it is
            // recomputed when any of the three changes.
            updateDeviceVolumeView()
        }
        searchDetailViewModel.getDeviceVolumeLiveData().observe(viewLifecycleOwner) {
            updateDeviceVolumeView()
        }
        searchDetailViewModel.getDeviceMutedLiveData().observe(viewLifecycleOwner) {
            updateDeviceVolumeView()
        }
        searchDetailViewModel.getPlaybackStateLiveData().observe(viewLifecycleOwner) {
            updateBufferingView()
            // The spinner animates only while buffering and is cleared for every other state.
            if (it == Player.STATE_BUFFERING) {
                bufferingAnimation?.let {
                    bufferingIcon?.startAnimation(it)
                }
            } else {
                bufferingIcon?.clearAnimation()
            }
        }
        searchDetailViewModel.getPlaybackErrorLiveData().observe(viewLifecycleOwner) {
            updateBufferingView()
        }
        searchDetailViewModel.getIsPlayingLiveData().observe(viewLifecycleOwner) {
            // Keeps the screen awake only while playback is running; null counts as not playing.
            playerView?.keepScreenOn = (it == true)
        }
        getAudioCallViewModel().getCallInfoLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                // Leaving through the back button reuses its finish, report and release steps.
                backButton?.performClick()
            }
        }

        // 一次性获取相关视图对象
        playerView = view.findViewById(R.id.player_view_search_detail_video)
        backButton = view.findViewById(R.id.iv_back)
        titleText = view.findViewById(R.id.tv_title)
        errorLayout = view.findViewById(R.id.cl_error)
        playbackSpeedLayout = view.findViewById(R.id.sc_playback_speed)
        playbackSpeedGroup = view.findViewById(R.id.rg_playback_speed)
        playbackSpeedIcon = view.findViewById(R.id.iv_playback_speed)
        downloadIcon = view.findViewById(R.id.iv_download)
        playbackSpeedText = view.findViewById(R.id.tv_playback_speed)
        brightnessControlView = view.findViewById(R.id.v_control_screen_brightness)
        brightnessLayout = view.findViewById(R.id.scl_screen_brightness)
        brightnessBar = view.findViewById(R.id.pb_screen_brightness)
        brightnessIcon = view.findViewById(R.id.iv_screen_brightness)
        deviceVolumeControlView = view.findViewById(R.id.v_control_device_volume)
        deviceVolumeLayout = view.findViewById(R.id.scl_device_volume)
        deviceVolumeBar = view.findViewById(R.id.pb_device_volume)
        deviceVolumeIcon = view.findViewById(R.id.iv_device_volume)
        // Clicking these PlayerView control buttons goes through the control dispatcher set below,
        // so performClick elsewhere in the class plays or pauses through the view model.
        playButton = view.findViewById(R.id.exo_play)
        pauseButton = view.findViewById(R.id.exo_pause)
        vipLayout = view.findViewById(R.id.ll_video_vip)
        vipContentText = view.findViewById(R.id.tv_video_content)
        vipOpenText = view.findViewById(R.id.tv_video_vip)

        val exoProgress: DefaultTimeBar = view.findViewById(R.id.exo_progress)
        val exoPosition: TextView = view.findViewById(R.id.exo_position)

        bufferingIcon = view.findViewById(R.id.iv_buffering)
        errorIcon = view.findViewById(R.id.iv_error)
        networkErrorLayout = view.findViewById(R.id.cl_network_error)

        // Binds the shared player to this PlayerView so playback renders here.
        SearchDetailVideoPlayer.attachView(playerView)

        // 监听播放布局显示/隐藏状态
        playerView?.setControllerVisibilityListener {
            // When the controller hides, the speed panel is closed too, and the VIP banner is
            // moved to match the new controller visibility.
            if (it == View.GONE) {
                playbackSpeedLayout?.isGone = true
            }
            moveTryLookView(it)
        }

        // 监听滑动事件
        val slideControlGestureDetector =
            GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                // Returning true from onDown lets the detector keep receiving the gesture so it
                // can confirm single taps.
                override fun onDown(e: MotionEvent?) = true

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    playerView?.run {
                        // A single tap on either control strip toggles the controller, but only
                        // when the PlayerView has its controller enabled.
                        if (useController) {
                            if (isControllerVisible) {
                                hideController()
                            } else {
                                showController()
                            }
                        }
                    }
                    return super.onSingleTapConfirmed(e)
                }

            })
        // Brightness handling runs on every event; the listener then returns the detector's
        // result, which is true on ACTION_DOWN so the strip keeps getting move events.
        brightnessControlView?.setOnTouchListener { view, event ->
            handleBrightnessTouch(view, event, brightnessBar)
            return@setOnTouchListener slideControlGestureDetector.onTouchEvent(event)
        }
        // Second detector with the same tap toggling, for the device volume strip.
        val slideDeviceVolumeControlGestureDetector =
            GestureDetector(view.context, object : GestureDetector.SimpleOnGestureListener() {
                override fun onDown(e: MotionEvent?) = true

                override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
                    playerView?.run {
                        if (useController) {
                            if (isControllerVisible) {
                                hideController()
                            } else {
                                showController()
                            }
                        }
                    }
                    return super.onSingleTapConfirmed(e)
                }

            })
        // Same split as the brightness strip: volume handling first, then the detector's result is
        // returned.
        deviceVolumeControlView?.setOnTouchListener { view, event ->
            handleDeviceVolumeTouch(view, event, deviceVolumeBar)
            return@setOnTouchListener slideDeviceVolumeControlGestureDetector.onTouchEvent(event)
        }

        // 监听控制按钮点击事件
        backButton?.setOnClickListener(ThrottledClickListener {
            // Finishes the activity, reports the current URI and releases the shared view model in
            // that order.
            activity?.finish()
            searchDetailViewModel.getCurrentMediaItemLiveData().value?.playbackProperties?.uri
                ?.let { downloadCacheHelper.reportVideoDetail(it) }
            searchDetailViewModel.release()
        })
        // Selecting a button sets the speed in the view model; its observer then updates the text
        // and icon, and the panel closes after every change.
        playbackSpeedGroup?.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.rb_playback_speed_10 -> searchDetailViewModel.setPlaybackSpeed(1.0f)
                R.id.rb_playback_speed_20 -> searchDetailViewModel.setPlaybackSpeed(2.0f)
                R.id.rb_playback_speed_15 -> searchDetailViewModel.setPlaybackSpeed(1.5f)
                R.id.rb_playback_speed_08 -> searchDetailViewModel.setPlaybackSpeed(0.8f)
            }
            playbackSpeedLayout?.isGone = true
        }
        playbackSpeedIcon?.setOnClickListener(ThrottledClickListener {
            playbackSpeedLayout?.run {
                // Flips the panel: visible becomes gone and gone becomes visible.
                isGone = isVisible
            }
        })
        downloadIcon?.setOnClickListener(ThrottledClickListener {
            Logger2.info("VideoPlayerFragment", "to download")
            // Does nothing until setDownloadListener has supplied a callback.
            downloadCallback?.invoke()
        })
        playbackSpeedText?.setOnClickListener(ThrottledClickListener {
            playbackSpeedLayout?.run {
                isGone = isVisible
            }
        })
        networkErrorLayout?.setOnClickListener(ThrottledClickListener {
            // Tapping the network error layout retries by pressing the play button.
            playButton?.performClick()
        })

        // 准备缓冲动画效果
        bufferingIcon?.apply {
            // Animations are loaded once here and started or cleared later by the playback state
            // observer and updateBufferingView.
            bufferingAnimation = AnimationUtils.loadAnimation(context, R.anim.buffering)
        }

        errorIcon?.apply {
            errorAnimation = AnimationUtils.loadAnimation(context, R.anim.buffering)
        }

        // 更新亮度
        updateBrightnessView()

        // 监听 PlayerView 播放行为
        playerView?.setControlDispatcher(object : DefaultControlDispatcher() {
            // Routes play and pause from the controller to the view model instead of the player,
            // and returns true to report the call as dispatched.
            override fun dispatchSetPlayWhenReady(player: Player, playWhenReady: Boolean): Boolean {
                if (playWhenReady) {
                    searchDetailViewModel.play()
                } else {
                    searchDetailViewModel.pause()
                }
                return true
            }
        })

        // The banner starts hidden; moveTryLookView shows it once the play percentage is below the
        // try-look limit.
        vipLayout?.hide()

        // The fetched status comes back through getVipStatus(), observed in observeViewModels,
        // which sets vipStatus and refreshes the VIP views.
        reportVipStatus()
        // 监听 ViewModel
        observeViewModels()

        // 点击VIP布局跳转
        setVipLayoutClickListener()

        // Starts the duration observer that picks between the short-video popup and position
        // tracking.
        addVideoTotalPosition()

        // Resumes playback and refreshes VIP status after each payment event.
        observePayStatus()
    }

    /**
     * Drag up raises and drag down lowers the device volume; half the strip height spans the whole
     * volume range.
     */
    private fun handleDeviceVolumeTouch(view: View, event: MotionEvent, progressBar: ProgressBar?) {
        if (progressBar == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                volumeTouchStartY = event.y
                isVolumeTouchMoved = false
                val deviceInfo = searchDetailViewModel.getDeviceInfoLiveData().value
                // Holds the volume span, not a volume: with minVolume 0 and maxVolume 15 this is
                // 15.
                volumeStartValue = if (deviceInfo != null) {
                    (deviceInfo.maxVolume - deviceInfo.minVolume)
                } else {
                    null
                }
                volumeCurrentValue = searchDetailViewModel.getDeviceVolumeLiveData().value
            }
            MotionEvent.ACTION_MOVE -> {
                // Nothing changes until the finger has moved at least 24 px from where it went
                // down.
                if (abs(volumeTouchStartY - event.y) >= 24) {
                    isVolumeTouchMoved = true
                }
                if (isVolumeTouchMoved) {
                    val startValue = volumeStartValue ?: 0
                    val currentValue = volumeCurrentValue
                    // Needs a positive span and a known volume; otherwise moves are ignored and
                    // the overlay stays hidden.
                    if (startValue > 0 && currentValue != null) {
                        deviceVolumeLayout?.isVisible = true
                        val maxCount = view.height / 2
                        val diffY = volumeTouchStartY - event.y
                        // Example: span 15, strip height 600 so maxCount 300, finger up 100 px
                        // gives 100 * 15 / 300 = 5 steps.
                        val currentStep = diffY * startValue / maxCount
                        val newVolume = currentValue + currentStep
                        // Continuing the example, a start volume of 7 plus 5.0 sets 12; toInt
                        // truncates toward zero.
                        searchDetailViewModel.setDeviceVolume(newVolume.toInt())
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only ACTION_UP hides the overlay.
                deviceVolumeLayout?.isGone = true
            }
        }
    }

    /**
     * Drag up brightens and drag down dims the window; half the strip height spans the full 0 to 1
     * range.
     */
    private fun handleBrightnessTouch(view: View, event: MotionEvent, progressBar: ProgressBar?) {
        if (progressBar == null) {
            return
        }

        when (event.action) {
            // 按下
            MotionEvent.ACTION_DOWN -> {
                // 获取屏幕触摸y坐标
                touchStartY = event.y
                isTouchMoved = false
                // Taken from the window; BRIGHTNESS_OVERRIDE_NONE or a missing window gives a
                // negative value here.
                brightnessStartValue = getScreenBrightness()
            }
            MotionEvent.ACTION_MOVE -> {
                // 根据手指滑动距离计算屏幕亮度
                if (abs(touchStartY - event.y) >= 24) {
                    isTouchMoved = true
                }
                if (isTouchMoved) {
                    var brightness = brightnessStartValue
                    // A start value outside 0 to 1, such as the negative default, is replaced by
                    // 0.33 so the drag has a base.
                    if (brightness !in 0f..1f) {
                        brightness = 0.33f
                    }
                    if (brightness in 0f..1f) {
                        brightnessLayout?.isVisible = true
                        val maxCount = view.height / 2
                        // Example: start 0.5, strip height 800 so maxCount 400, finger up 100 px
                        // gives a step of 0.25 and a new value of 0.75.
                        val currentStep = (touchStartY - event.y) / maxCount
                        val newScreenBrightness = brightness + currentStep
                        // setScreenBrightness clamps the sum to 0 to 1 before applying it, and the
                        // indicator is refreshed from the window afterwards.
                        setScreenBrightness(newScreenBrightness)
                        updateBrightnessView()
                    }
                }
            }
            MotionEvent.ACTION_UP -> {
                // Only ACTION_UP hides the overlay.
                brightnessLayout?.isGone = true
            }
        }
    }

    private fun moveTryLookView(visibility: Int) {
        // 计算播放进度
        val progressPercent = getPlayProgressPercent()
        // Negative results mean the activity is finishing, vipStatus is 1 or the video is not
        // gated; the banner is then left as it is.
        if (progressPercent < 0) {
            Logger2.debug(
                "VideoPlayer: ",
                "try look find error : " + progressPercent
            )
            return
        }
        val shouldPlayPercent = getTryLookLimit()
        // Below the limit the banner shows; the view event is tracked only when the banner was not
        // already visible.
        if (progressPercent < shouldPlayPercent) {
            if (!(vipLayout?.isVisible == true)) {
                getVipVideoType()?.let {
                    EventTracker.trackViewWithParams("FAQ_001", "ty_number", it)
                }
            }
            vipLayout?.show()
        } else {
            vipLayout?.hide()
        }
        Logger2.debug("VideoPlayer: ", "exo control view " + visibility)
        // Both branches reset showVipLookTag in onAnimationEnd, so the guard is rearmed after each
        // 200 ms slide.
        delayedTaskHelper.invokeOnce(showVipLookTag) {
            if (visibility == View.VISIBLE) {
                Logger2.debug(
                    "VideoPlayer: ",
                    "exo progress show , move top"
                )
                vipLayout?.run {
                    // With the controller visible the banner returns to its laid-out position.
                    animate()?.translationY(0f)?.setInterpolator(FastOutSlowInInterpolator())?.setListener(object : BaseAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            delayedTaskHelper.resetKey(showVipLookTag)
                        }
                    })?.setDuration(200)?.start()
                }
            } else {
                Logger2.debug(
                    "VideoPlayer: ",
                    "exo progress hide , move bottom"
                )
                vipLayout?.run {
                    // With the controller hidden the banner slides down 38 dp.
                    animate()?.translationY(
                        ScreenUtil.dp2px(context, 38f).toFloat()
                    )?.setInterpolator(FastOutSlowInInterpolator())?.setListener(object : BaseAnimatorListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            delayedTaskHelper.resetKey(showVipLookTag)
                        }
                    })?.setDuration(200)?.start()
                }
            }
        }
    }

    /** 释放 MediaSession */
    private fun releaseMediaSession() {
        // Detaches the player before releasing the session; createMediaSession replaces both
        // references on the next resume.
        mediaSessionConnector?.setPlayer(null)
        mediaSession?.release()
    }

    /**
     * Lazy loads an instance of AudioCallViewModel.
     *
     * @return  AudioCallViewModel The AudioCallViewModel instance.
     */
    private fun getAudioCallViewModel() = audioCallViewModel

    private fun getPadVideoCallViewModel() = padVideoCallViewModel

    /**
     * 获取播放进度比例
     * @return 0-100 中间数字 -1 非VIP/SVIP视频 -2 activity已经销毁 -3 会员用户进入
     */
    private fun getPlayProgressPercent() : Int {
        // Returns a percentage from 0 up, or -2, -3 or -1 for a finishing activity, vipStatus 1 or
        // an ungated video; callers treat every value of 0 or below as no limit to apply.
        if(activity?.isFinishing == true || activity?.isDestroyed == true) {
            Logger2.debug("VideoPlayer: ", "activity error")
            return -2
        }
        if(vipStatus == 1) {
            Logger2.debug("VideoPlayer: ", "user is vip")
            return -3
        }
        val currentVideo = SearchDetailVideoPlayer.getCurrentVideo()
        val isVip = currentVideo?.isVIPVideo == 1
        val isSvip = currentVideo?.isVIPVideo == 2
        if(!isVip && !isSvip) {
            Logger2.debug("VideoPlayer: ", "video is not vip or svip, normal play")
            return -1
        }
        val currentPosition = searchDetailViewModel.getCurrentPositionLiveData().value!!
        val totalDuration = searchDetailViewModel.getDurationLiveData().value!!
        // Example: position 30000 ms of 120000 ms gives 30000 * 100 / 120000.0 = 25.
        return  (currentPosition * 100 / (totalDuration * 1.0)).toInt()
    }

    /**
     * 获得当前屏幕亮度值  0f-1f
     */
    private fun getScreenBrightness(): Float {
        // Without a window or attributes this returns BRIGHTNESS_OVERRIDE_NONE, which is negative,
        // so every caller treats it as out of range.
        val window = activity?.window ?: return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        val lp = window.attributes ?: return WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
        return lp.screenBrightness
    }

    /**
     * Retrieves the VideoCallViewModel lazily.
     *
     * @return VideoCallViewModel The VideoCallViewModel instance.
     */
    private fun getVideoCallViewModel() = videoCallViewModel

    private fun getVideoVipViewModel()= videoVipViewModel

    /**
     * 获取视频VIP数据
     * vipStatus 为 1 时不重新获取数据
     */
    private fun requestVipData() {
        // Requests VIP data only for videos with isVIPVideo 1 or 2 and only when vipStatus is not
        // 1.
        if(vipStatus == 1) return
        val currentVideo = SearchDetailVideoPlayer.getCurrentVideo()
        val isVip = currentVideo?.isVIPVideo == 1
        val isSvip = currentVideo?.isVIPVideo == 2
        if(!isVip && !isSvip) {
            return
        }
        val isSvip2 = SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2
        // An empty sn is logged but the request is still sent, with an empty string in its place.
        if(SearchDetailVideoPlayer.getCurrentVideo()?.sn.isNullOrEmpty()) {
            Logger2.error( "get video vip data error sn is null")
        }
        // The second argument is 1 when isVIPVideo is 2 and 0 otherwise.
        getVideoVipViewModel().fetchVideoVipData(SearchDetailVideoPlayer.getCurrentVideo()?.sn ?: "",if(isSvip2) 1 else 0)
    }

    /**
     * Percentage at which the preview stops: 20 for isVIPVideo 1, 10 for 2, and 20 in every other
     * case, including vipStatus 1.
     */
    private fun getTryLookLimit(): Int {
        if(vipStatus != 1 && SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 1) {
            return 20
        }
        if(vipStatus != 1 && SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2) {
            return 10
        }
        return 20
    }

    /**
     * Tracking parameter "1" or "2"; null, returned for vipStatus 1 or ungated videos, makes each
     * caller skip its tracking event.
     */
    private fun getVipVideoType(): String? {
        if(vipStatus != 1 && SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 1) {
            return "1"
        }
        if(vipStatus != 1 && SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2) {
            return "2"
        }
        return null
    }

    /**
     * Sends no request for other isVIPVideo values, so vipStatus then stays null.
     */
    private fun reportVipStatus() {
        if(SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 1) {
            getVideoVipViewModel().fetchVipStatus("1")
        }else if(SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2) {
            getVideoVipViewModel().fetchVipStatus("2")
        }
    }

    private fun setVipLayoutClickListener() {
        vipLayout?.setOnClickListener {
            // Payment opens only when DeviceLookup reports a device for this video's type;
            // otherwise a toast is shown. The click is tracked either way.
            if(DeviceLookup.hasDeviceWithVipStatus(SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo)) {
                openVipPayment()
            }else {
                showShortToast("您当前无绑定设备")
            }
            getVipVideoType()?.let {
                EventTracker.trackEvent("FAQ_002", "ty_number", it)
            }
        }
    }

    /**
     * Replaces any earlier callback; the download icon invokes it.
     */
    fun setDownloadListener(callback: () -> Unit) {
        downloadCallback = callback
    }

    private fun updateVipViews() {
        // vipStatus must already be set, since the observer in observeViewModels calls this right
        // after assigning it; for other cases the banner is hidden.
        if(vipStatus != 1 && SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 1) {
            vipContentText?.text =
                attachedContext.resources.getString(R.string.video_vip_content)
            vipOpenText?.let {
                it.text = attachedContext.resources.getString(R.string.video_vip_open)
            } ?: return
        }else if(vipStatus != 1 && SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2) {
            vipContentText?.text =
                attachedContext.resources.getString(R.string.video_svip_content)
            vipOpenText?.text = ""
            // setCompoundDrawables draws only drawables with bounds, so each gets bounds from its
            // minimum width and height.
            val watchBefore = attachedContext.resources.getDrawable(R.drawable.icon_svip_look)
            watchBefore.setBounds(0, 0, watchBefore.minimumWidth, watchBefore.minimumHeight)
            val openDrawableRight = attachedContext.resources.getDrawable(R.drawable.ic_video_vip_back)
            openDrawableRight.setBounds(
                0,
                0,
                openDrawableRight.minimumWidth,
                openDrawableRight.minimumHeight
            )
            vipOpenText?.setCompoundDrawables(watchBefore, null , openDrawableRight, null)

        }else {
            vipLayout?.hide()
        }

    }

    /**
     * 设置当前屏幕亮度值
     *
     * @param brightness 范围是 0f到1f
     */
    private fun setScreenBrightness(brightness: Float) {
        // Example: 1.2 becomes 1 and -0.3 becomes 0 before being applied.
        var mBrightness = brightness
        if (brightness < 0) {
            mBrightness = 0f
        } else if (brightness > 1) {
            mBrightness = 1f
        }
        val window = activity?.window ?: return
        val lp = window.attributes
        lp.screenBrightness = mBrightness
        // Assigning attributes back to the window is what applies the change; editing lp alone
        // does not.
        window.attributes = lp
    }

    /**
     * Builds a session on the hosting activity and connects it to the shared player; does nothing
     * when the fragment is detached.
     */
    private fun createMediaSession() {
        activity?.run {
            mediaSession = MediaSessionCompat(this, "SearchDetailVideoPlayer")
            mediaSession?.let { session ->
                mediaSessionConnector = MediaSessionConnector(session).apply {
                    setPlayer(SearchDetailVideoPlayer.getPlayer())
                    // 监听媒体按键，模拟点击屏幕控制按钮
                    setMediaButtonEventHandler { _, _, mediaButtonEvent ->
                        val keyEvent =
                            mediaButtonEvent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                        // Acts only on ACTION_UP so one press toggles once; the handler returns
                        // true for every media button event, so none reach the connector's default
                        // handling.
                        if (keyEvent?.action == KeyEvent.ACTION_UP) {
                            when (keyEvent.keyCode) {
                                KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> {
                                    // A null isPlaying() counts as not playing, so play/pause then
                                    // starts playback.
                                    if (SearchDetailVideoPlayer.isPlaying() == true) {
                                        pauseButton?.performClick()
                                    } else {
                                        playButton?.performClick()
                                    }
                                }
                                KeyEvent.KEYCODE_MEDIA_PAUSE -> {
                                    pauseButton?.performClick()
                                }
                                KeyEvent.KEYCODE_MEDIA_PLAY -> {
                                    playButton?.performClick()
                                }
                            }
                        }
                        return@setMediaButtonEventHandler true
                    }
                }
            }
        }
    }

    private fun showVipBuyPopup(isSvip: Boolean) {
        // A popup is built only when none exists; dismissal sets buyPopup back to null so a later
        // call can show a new one.
        if(buyPopup == null) {
            val mActivity = activity!!
            var buyPopupView : View
            if(isSvip) {
                buyPopupView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.popup_video_svip_buy, null)
            }else {
                buyPopupView = LayoutInflater.from(mActivity)
                    .inflate(R.layout.popup_video_vip_buy, null)
            }
            val vipBuy = buyPopupView.findViewById<TextView>(R.id.tv_vip_buy)
            val backView = buyPopupView.findViewById<ImageView>(R.id.iv_back)
            // The svip popup uses a fixed label, while the other uses vipContent from the latest
            // VIP data.
            if(isSvip) {
                vipBuy.text = "购买SVIP"
            }else {
                vipBuy.text = vipContent ?: "开通VIP会员"
            }
            backView.show()
            backView.setOnClickListener {
                // Back dismisses the popup, which runs the dismiss listener, and then finishes the
                // activity.
                buyPopup?.dismiss()
                activity?.finish()
                getVipVideoType()?.let {
                    EventTracker.trackEvent("FAQ_005", "ty_number", it)
                }
            }
            vipBuy.setOnClickListener {
                // The popup stays open when no matching device is bound; it closes only after the
                // payment route opens.
                if(DeviceLookup.hasDeviceWithVipStatus(SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo)) {
                    openVipPayment()
                    buyPopup?.dismiss()
                }else {
                    showShortToast("您当前无绑定设备")
                }
                getVipVideoType()?.let {
                    EventTracker.trackEvent("FAQ_004", "ty_number", it)
                }
            }
            val builder = PopupHelper.Builder(mActivity)
                .apply {
                    setContentView(buyPopupView)
                    setClippingEnabled(false)
                    setFocusable(false)
                    setSystemUiVisible(true)
                    setOutsideTouchable(true)
                    // Sized to the screen plus the navigation and status bar heights, with
                    // clipping disabled, so it covers the whole window.
                    setSize(
                        ScreenUtil.getScreenWidth(mActivity) + NavBarUtils.getNavBarHeight(mActivity),
                        ScreenUtil.getScreenHeight(mActivity) + StatusBarUtils.getStatusBarHeight(
                            mActivity
                        )
                    )
                    setOnDismissListener {
                        // On dismissal playback resumes only while below the limit; a negative
                        // percentage, such as after vipStatus becomes 1, also resumes.
                        if(getPlayProgressPercent() >= getTryLookLimit()) {
                            searchDetailViewModel.pause()
                        }else {
                            searchDetailViewModel.play()
                        }
                        buyPopup = null
                        // Resetting the tag allows the popup to show again and lets onResume and
                        // onStart resume the PlayerView.
                        delayedTaskHelper.resetKey(showVipBuyPopupTag)
                        Logger2.debug("VideoPlayer: ", "popup window dismiss")
                    }
                }
            buyPopup = builder.build()
            buyPopup?.showAsDropDown(playerView, 0, 0)
            getVipVideoType()?.let {
                EventTracker.trackViewWithParams("FAQ_003", "ty_number", it)
            }
            // The banner is hidden while the popup covers the player.
            vipLayout?.hide()
        }
    }

    /**
     * Example: brightness 0.5 picks the normal icon and sets progress to half of max; out-of-range
     * values leave the indicator unchanged.
     */
    fun updateBrightnessView() {
        val brightness = getScreenBrightness()
        if (brightness !in 0f..1f) {
            return
        }
        val resIcon = when {
            brightness <= 0.33f -> {
                R.drawable.ic_brightness_low
            }
            brightness <= 0.67f -> {
                R.drawable.ic_brightness_normal
            }
            else -> {
                R.drawable.ic_brightness_high
            }
        }
        val brightnessProgress = brightness

        // 修改UI
        brightnessIcon?.setImageResource(resIcon)
        brightnessBar?.run {
            progress = (max * brightnessProgress).toInt()
        }
    }

    private fun updateBufferingView() {
        val playbackState = searchDetailViewModel.getPlaybackStateLiveData().value
        val playbackError = searchDetailViewModel.getPlaybackErrorLiveData().value
        val currentPosition = searchDetailViewModel.getCurrentPositionLiveData().value ?: 0L
        // The error views show only when the player is idle with an error set; any other state
        // hides both.
        if (playbackState != Player.STATE_IDLE || playbackError == null) {
            errorLayout?.isGone = true
            errorIcon?.clearAnimation()
            networkErrorLayout?.isGone = true
        } else {
            // An error after playback had started shows the error layout with its animation; an
            // error at position 0 shows the network error layout instead.
            if (currentPosition > 0) {
                errorLayout?.isVisible = true
                errorAnimation?.let {
                    errorIcon?.startAnimation(it)
                }
                networkErrorLayout?.isGone = true
            } else {
                errorLayout?.isGone = true
                errorIcon?.clearAnimation()
                networkErrorLayout?.isVisible = true
            }
        }
    }

    private fun updateDeviceVolumeView() {
        val deviceInfo = searchDetailViewModel.getDeviceInfoLiveData().value
        val volume = searchDetailViewModel.getDeviceVolumeLiveData().value
        val muted = searchDetailViewModel.getDeviceMutedLiveData().value
        // Does nothing until device info, volume and mute state are all loaded.
        if (deviceInfo != null && volume != null && muted != null) {
            val minVolume = deviceInfo.minVolume
            val maxVolume = deviceInfo.maxVolume

            // 最大音量不大于最小音量时不更新，避免进度计算异常
            if (maxVolume <= minVolume) {
                return
            }

            val resIcon = if (muted || volume == minVolume) {
                R.drawable.ic_device_volume_muted
            } else if (volume - minVolume <= (maxVolume - minVolume) / 2) {
                R.drawable.ic_device_volume_low
            } else {
                R.drawable.ic_device_volume_high
            }
            deviceVolumeIcon?.setImageResource(resIcon)

            deviceVolumeBar?.run {
                // Muted shows an empty bar; otherwise with max 100, volume 7 of 0 to 15 gives 7 *
                // 100 / 15 = 46.
                progress = if (muted == true) {
                    0
                } else {
                    (volume - minVolume) * max / (maxVolume - minVolume)
                }
            }
        }
    }

    private fun observeViewModels() {
        // Both call view models leave the player through the back button as soon as a call
        // appears.
        getVideoCallViewModel().getCallInfoLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                backButton?.performClick()
            }
        }
        getPadVideoCallViewModel().getCallInfoLiveData().observe(viewLifecycleOwner) {
            if (it != null) {
                backButton?.performClick()
            }
        }
        getVideoVipViewModel().getLatestVideoVipLiveData().observe(viewLifecycleOwner) {
            if(it != null) {
                // Keeps the payment URL and button label from the latest VIP data for the banner
                // and popup.
                videoUrl = it.url
                vipContent = it.vipContent
            }
        }
        getVideoVipViewModel().getVipStatus().observe(viewLifecycleOwner) {
            // vipStatus is set first because requestVipData and updateVipViews both read it; a
            // null result counts as 0.
            vipStatus = it?.vipStatus ?: 0
            // get video vip info
            requestVipData()
            // 更新 VIP 提示布局
            updateVipViews()
        }
    }

    private fun observePayStatus() {
        // Observed with the fragment as owner, not the view lifecycle; every payment event resumes
        // playback and refreshes the status, and only success 1 hides the banner.
        EventBus.getTyped(
            "pay_action",
            AppIotVipPaymentAction.PayStatusData::class.java
        )
            .observe(this) {
                searchDetailViewModel.play()
                reportVipStatus()
                // 当支付状态成功时，关闭vip布局
                if(it.success == 1) {
                    vipLayout?.hide()
                }

        }
    }

    private fun openVipPayment() {
        // Does nothing until VIP data has supplied a URL.
        videoUrl?.let {
            RouterHelper.instance.handleUrl(activity, it)
        }
    }

    private fun addVideoTotalPosition() {
        // Each duration emission runs the preview setup in onTotalDurationChanged.
        searchDetailViewModel.getDurationLiveData().observe(viewLifecycleOwner) {
            // 监听视频总时长
            onTotalDurationChanged(it)
        }
    }

    /**
     * Example: 8000 ms is 8 s, so the popup check is posted after 2 s; 90000 ms is 90 s, so
     * position tracking starts instead.
     */
    private fun onTotalDurationChanged(it: Long?) {
        if(it == null) {
            Logger2.debug("VideoPlayer: ", "total duration is not null")
            return
        }
        // vip，svip视频，获取视频总时长来决定是否走免费限时策略
        val totalDuration = it / 1000
        // Seconds within the current minute; for 90 s this is 30, and it is negative only when the
        // duration itself is negative.
        val totalSeconds = totalDuration % 60
        Logger2.debug("VideoPlayer: ", "total seconds " + totalSeconds)
        if(totalSeconds < 0) {
            Logger2.debug("VideoPlayer: ", "total seconds " + totalSeconds + " , error")
            return
        }
        // vipStatus may still be null here, which counts as not 1, so a gated video gets the
        // preview limit until the status arrives.
        if(vipStatus == 1 || !(SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 1 || SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2)) {
            return
        }
        val isSvip = SearchDetailVideoPlayer.getCurrentVideo()?.isVIPVideo == 2
        // Videos of 10 s or less get no position tracking; the popup is simply checked 2 s later.
        if (totalDuration <= 10) {
            // 视频不到 10s，延迟弹出购买提示
            uiHandler?.postDelayed({
                checkAndShowVipBuyPopup(isSvip)
            }, 2000)
        } else {
            // Positions the banner as if the controller were hidden before tracking starts.
            moveTryLookView(View.GONE)
            addVideoUpdatePosition(isSvip)
        }
    }

    private fun checkAndShowVipBuyPopup(isSvip: Boolean) {
        // A finishing or destroyed activity gets no popup; otherwise the tag ensures only one
        // popup is shown until dismissal resets it.
        if(activity?.isFinishing == true || activity?.isDestroyed == true) {
            Logger2.debug("VideoPlayer: ", "activity error")
            return
        }
        delayedTaskHelper.invokeOnce(showVipBuyPopupTag) {
            showVipBuyPopup(isSvip)
        }
    }

    private fun addVideoUpdatePosition(isSvip : Boolean) {
        // Each emission of the shared position LiveData rechecks the preview limit.
        searchDetailViewModel.getCurrentPositionLiveData().observe(viewLifecycleOwner) { currentPosition ->
            onPositionChanged(isSvip, currentPosition)
        }
    }

    private fun onPositionChanged(isSvip: Boolean, currentPosition: Long?) {
        val progress = getPlayProgressPercent()
        // Zero and the negative codes from getPlayProgressPercent all skip the check.
        if(progress <= 0) return
        if(progress >= getTryLookLimit()) {
            vipLayout?.hide()
            // Playback is paused as soon as the percentage reaches the limit.
            if(searchDetailViewModel.isPlaying()) {
                searchDetailViewModel.pause()
            }
            if(progress != lastPosition) {
                val totalDuration = searchDetailViewModel.getDurationLiveData().value!!
                // 比例 1/5
                val newPosition = totalDuration * 0.2f
                Logger2.debug("VideoPlayer: ", "video player seek to : " + newPosition.toLong())
                searchDetailViewModel.seekTo(newPosition.toLong())
                searchDetailViewModel.pause()
            }
            // The popup is shown only once until its dismissal resets the tag.
            delayedTaskHelper.invokeOnce(showVipBuyPopupTag) {
                showVipBuyPopup(isSvip)
            }
        }
        // Stored for every percentage above 0, so the seek back runs only when the percentage has
        // changed since the last update.
        lastPosition = progress
    }
}
