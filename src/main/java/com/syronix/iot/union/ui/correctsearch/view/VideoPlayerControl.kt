/*
 * Provides a full-screen video player overlay built on an ExoPlayer PlayerView, with playback
 * commands and displayed state both going through SearchDetailVideoPlayerViewModel.instance. The
 * constructor inflates the layout, binds every child view, registers LiveData observers against
 * the host activity, hands the PlayerView to SearchDetailVideoPlayer.attachView and then installs
 * listeners, so views must exist before any observer or listener touches them. Two transparent
 * strips turn vertical drags into window brightness or device volume changes, and taps on them
 * toggle the controller. Observers keep the title, speed selector, volume icon, buffering spinner
 * and error panels in step with the view model.
 */
package com.syronix.iot.union.ui.correctsearch.view

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio.SearchDetailVideoPlayer
import app.ui.click2.ThrottledClickListener
import com.google.android.exoplayer2.DefaultControlDispatcher
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.syronix.iot.union.mod.player.viewmodel.SearchDetailVideoPlayerViewModel
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import kotlin.math.abs

class VideoPlayerControl : FrameLayout {

    private var mHandler: Handler? = null
    private var activity: AppCompatActivity? = null
    /**
     * Every playback command from this view (play, pause, speed, device volume, release) is sent
     * here rather than to the Player, and all displayed state is read back from its LiveData.
     */
    private val viewModel = SearchDetailVideoPlayerViewModel.instance

    private var playerViewSearchDetailVideo: PlayerView? = null
    private var ivBack: ImageView? = null
    private var tvTitle: TextView? = null
    private var clError: ConstraintLayout? = null
    private var scPlaybackSpeed: ShadowConstraintLayout? = null
    private var rgPlaybackSpeed: RadioGroup? = null
    private var ivPlaybackSpeed: ImageView? = null
    private var tvPlaybackSpeed: TextView? = null
    private var vControlScreenBrightness: View? = null
    private var sclScreenBrightness: ShadowConstraintLayout? = null
    private var pbScreenBrightness: ProgressBar? = null
    private var ivScreenBrightness: ImageView? = null
    private var vControlDeviceVolume: View? = null
    private var sclDeviceVolume: ShadowConstraintLayout? = null
    private var pbDeviceVolume: ProgressBar? = null
    private var ivDeviceVolume: ImageView? = null
    private var exoPlay: View? = null
    private var exoPause: View? = null
    private var exoProgress: DefaultTimeBar? = null
    private var exoPosition: TextView? = null
    private var ivBuffering: ImageView? = null
    private var ivError: ImageView? = null
    private var clNetworkError: ConstraintLayout? = null
    private var bufferingAnimation: Animation? = null
    private var errorAnimation: Animation? = null
    /**
     * Drag state for the brightness strip: the flag becomes true once the finger has moved 24px
     * vertically, and the down coordinates and starting brightness are captured on each
     * ACTION_DOWN.
     */
    private var screenBrightnessActionEnable = false
    private var screenBrightnessActionDownX = 0f
    private var screenBrightnessActionDownY = 0f
    private var screenBrightness = 0f
    /**
     * Drag state for the volume strip; range and volume are snapshots taken at ACTION_DOWN, so
     * each move is computed from the start of the gesture, not added to the previous move.
     */
    private var deviceVolumeActionEnable = false
    private var deviceVolumeActionDownX = 0f
    private var deviceVolumeActionDownY = 0f
    private var deviceVolumeRange: Int? = null
    private var deviceVolume: Int? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException while the view is being inflated.
        activity = getContext() as AppCompatActivity
        mHandler = Handler(Looper.getMainLooper())

        // initView must run first because initViewModel and initListener dereference the bound
        // views, and the observers need the activity set above as their lifecycle owner.
        initView(getContext())
        initViewModel()

        SearchDetailVideoPlayer.attachView(playerViewSearchDetailVideo)
        initListener()

        // -1 matches the window's "no override" brightness; each ACTION_DOWN replaces it with the
        // live window value anyway.
        screenBrightness = -1f
    }

    // 监听事件
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {
        // Hiding the controller also closes the speed panel so it never stays open on its own.
        playerViewSearchDetailVideo?.setControllerVisibilityListener(
            PlayerControlView.VisibilityListener { visibility ->
                if (visibility == View.GONE) {
                    scPlaybackSpeed?.visibility = View.GONE
                }
            }
        )
        // Play and pause presses on the controller are diverted to the view model instead of being
        // applied to the Player here; returning true reports the command as handled.
        playerViewSearchDetailVideo?.setControlDispatcher(object : DefaultControlDispatcher() {
            override fun dispatchSetPlayWhenReady(
                player: Player,
                playWhenReady: Boolean
            ): Boolean {
                if (playWhenReady) {
                    viewModel.play()
                } else {
                    viewModel.pause()
                }
                return true
            }
        })
        // The text label and the icon both toggle the same speed panel; only one of them is
        // visible at a time, depending on the current speed.
        tvPlaybackSpeed?.setOnClickListener(ThrottledClickListener {
            scPlaybackSpeed?.let { v ->
                v.visibility = if (v.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }

        })
        // Retrying from the network error panel simulates a press on the controller's play button,
        // so it follows the same path as a normal play press.
        clNetworkError?.setOnClickListener(ThrottledClickListener {
            exoPlay?.performClick()
        })
        ivPlaybackSpeed?.setOnClickListener(ThrottledClickListener {
            scPlaybackSpeed?.let { v ->
                v.visibility = if (v.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        })
        // Picking a speed closes the panel; an id outside the four known buttons changes no speed
        // but still closes it.
        rgPlaybackSpeed?.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                R.id.rb_playback_speed_08 -> {
                    viewModel.setPlaybackSpeed(0.8f)
                }
                R.id.rb_playback_speed_10 -> {
                    viewModel.setPlaybackSpeed(1f)
                }
                R.id.rb_playback_speed_15 -> {
                    viewModel.setPlaybackSpeed(1.5f)
                }
                R.id.rb_playback_speed_20 -> {
                    viewModel.setPlaybackSpeed(2f)
                }
            }
            scPlaybackSpeed?.visibility = View.GONE
        }
        // onDown returns true so the detector claims the gesture from its start;
        // onSingleTapConfirmed then fires only after the double-tap timeout, so a tap toggles the
        // controller but a drag does not.
        val gestureDetectorForDeviceVolume = GestureDetector(
            getContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                //点击事件
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    playerViewSearchDetailVideo?.let { v ->
                        if (v.useController) {
                            if (v.isControllerVisible) {
                                v.hideController()
                            } else {
                                v.showController()
                            }
                        }
                    }
                    return super.onSingleTapConfirmed(e)
                }

                // 监听手指按下
                override fun onDown(e: MotionEvent): Boolean {
                    return true//true：自己处理
                }
            })

        // Each event first goes to the volume drag logic, then to the tap detector, whose result
        // decides whether the strip consumes the event.
        vControlDeviceVolume?.setOnTouchListener { controlView, event ->
            adjustDeviceVolume(controlView, event, pbDeviceVolume)
            gestureDetectorForDeviceVolume.onTouchEvent(event)
        }
        ivBack?.setOnClickListener(ThrottledClickListener {
            // The activity is finished before the view model is told to release.
            activity?.finish()
            viewModel.release()
        })
        // Same tap and down handling as the volume strip, kept as a separate detector so the two
        // strips track their gestures independently.
        val gestureDetectorForScreenBrightness = GestureDetector(
            getContext(),
            object : GestureDetector.SimpleOnGestureListener() {
                //点击事件
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    playerViewSearchDetailVideo?.let { v ->
                        if (v.useController) {
                            if (v.isControllerVisible) {
                                v.hideController()
                            } else {
                                v.showController()
                            }
                        }
                    }
                    return super.onSingleTapConfirmed(e)
                }

                // 監聽手指按下
                override fun onDown(e: MotionEvent): Boolean {
                    return true //true：自己處理
                }
            })

        vControlScreenBrightness?.setOnTouchListener { controlView, event ->
            adjustScreenBrightness(controlView, event, pbScreenBrightness)
            gestureDetectorForScreenBrightness.onTouchEvent(event)
        }
    }

    private fun initFindViewById(inflate: View) {
        playerViewSearchDetailVideo =
            inflate.findViewById(R.id.player_view_search_detail_video)
        ivBack = inflate.findViewById(R.id.iv_back)
        tvTitle = inflate.findViewById(R.id.tv_title)
        clError = inflate.findViewById(R.id.cl_error)
        scPlaybackSpeed = inflate.findViewById(R.id.sc_playback_speed)
        rgPlaybackSpeed = inflate.findViewById(R.id.rg_playback_speed)
        ivPlaybackSpeed = inflate.findViewById(R.id.iv_playback_speed)
        tvPlaybackSpeed = inflate.findViewById(R.id.tv_playback_speed)
        vControlScreenBrightness = inflate.findViewById(R.id.v_control_screen_brightness)
        sclScreenBrightness = inflate.findViewById(R.id.scl_screen_brightness)
        pbScreenBrightness = inflate.findViewById(R.id.pb_screen_brightness)
        ivScreenBrightness = inflate.findViewById(R.id.iv_screen_brightness)
        vControlDeviceVolume = inflate.findViewById(R.id.v_control_device_volume)
        sclDeviceVolume = inflate.findViewById(R.id.scl_device_volume)
        pbDeviceVolume = inflate.findViewById(R.id.pb_device_volume)
        ivDeviceVolume = inflate.findViewById(R.id.iv_device_volume)
        exoPlay = inflate.findViewById(R.id.exo_play)
        exoPause = inflate.findViewById(R.id.exo_pause)
        exoProgress = inflate.findViewById(R.id.exo_progress)
        exoPosition = inflate.findViewById(R.id.exo_position)
        ivBuffering = inflate.findViewById(R.id.iv_buffering)
        ivError = inflate.findViewById(R.id.iv_error)
        clNetworkError = inflate.findViewById(R.id.cl_network_error)
    }

    // 初始化布局
    private fun initView(context: Context) {
        // Attaching to this FrameLayout (true) means the returned view is this control itself, so
        // every lookup below searches the inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.base_iot_video_player, this, true)
        initFindViewById(view)
    }

    // 初始化数据
    private fun initViewModel() {
        activity?.let {
            // Shows the current item's metadata title; a null item or missing title clears the
            // text.
            viewModel.currentMediaItemLiveData.observe(it) { mediaItem ->
                val mediaMetadata = mediaItem?.mediaMetadata
                tvTitle?.text = mediaMetadata?.title
            }
            viewModel.playbackSpeedLiveData.observe(it) { playbackSpeed ->
                when (playbackSpeed) {
                    2f -> {
                        rgPlaybackSpeed?.check(R.id.rb_playback_speed_20)
                    }
                    1.5f -> {
                        rgPlaybackSpeed?.check(R.id.rb_playback_speed_15)
                    }
                    1f -> {
                        rgPlaybackSpeed?.check(R.id.rb_playback_speed_10)
                    }
                    0.8f -> {
                        rgPlaybackSpeed?.check(R.id.rb_playback_speed_08)
                    }
                }
                // Formats with one decimal and the default locale, e.g. 1.5f gives "1.5x" and 0.8f
                // gives "0.8x".
                tvPlaybackSpeed?.text = String.format("%.1fx", playbackSpeed)
                // At normal speed the icon is shown instead of the "1.0x" text; both occupy the
                // same space, so INVISIBLE is used to keep the layout.
                if (playbackSpeed == 1f) {
                    ivPlaybackSpeed?.visibility = View.VISIBLE
                    tvPlaybackSpeed?.visibility = View.INVISIBLE
                } else {
                    ivPlaybackSpeed?.visibility = View.INVISIBLE
                    tvPlaybackSpeed?.visibility = View.VISIBLE
                }
            }
            // Device info, volume and mute state each trigger a redraw, and
            // updateDeviceVolumeViews waits until all three have values.
            viewModel.deviceInfoLiveData.observe(it) {
                updateDeviceVolumeViews()
            }
            viewModel.deviceVolumeLiveData.observe(it) {
                updateDeviceVolumeViews()
            }
            viewModel.deviceMutedLiveData.observe(it) {
                updateDeviceVolumeViews()
            }
            // Error panels are recomputed before the spinner is changed; only STATE_BUFFERING runs
            // the spinner, and any other state, including null, stops it.
            viewModel.playbackStateLiveData.observe(it) { playbackState ->
                updateErrorViews()
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        bufferingAnimation?.let { v ->
                            ivBuffering?.startAnimation(v)
                        }
                    }
                    else -> {
                        ivBuffering?.clearAnimation()
                    }
                }
            }
            viewModel.playbackErrorLiveData.observe(it) {
                updateErrorViews()
            }
            // The screen stays on only while playing; null counts as not playing.
            viewModel.isPlayingLiveData.observe(it) { isPlaying ->
                playerViewSearchDetailVideo?.keepScreenOn = isPlaying == true
            }
        }
        // The animations are loaded after the observers are registered, and the observers check
        // them for null before use.
        ivBuffering?.let { v ->
            bufferingAnimation = AnimationUtils.loadAnimation(v.context, R.anim.buffering)
        }
        ivError?.let { v ->
            errorAnimation = AnimationUtils.loadAnimation(v.context, R.anim.buffering)
        }
        // Draws the brightness indicator once from the current window value; it stays unchanged
        // while the window is at -1.
        updateScreenBrightnessViews()
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clears anything pending on the main-thread handler and drops it, so the handler is null
        // for the rest of this view's life.
        mHandler?.let {
            it.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }

    /**
     * Returns -1 when there is no activity or window, the same value the window reports when it
     * follows the system setting.
     */
    private fun getScreenBrightness() = activity?.window?.attributes?.screenBrightness ?: -1f

    // 设置屏幕亮度
    private fun setScreenBrightness(value: Float) {
        // Clamps to 0..1, e.g. 1.3 becomes 1 and -0.2 becomes 0, so a long drag saturates instead
        // of producing a value outside the window's range.
        val lp = when {
            value < 0 -> 0f
            value > 1 -> 1f
            else -> value
        }
        activity?.window?.let {
            val layoutParams = it.attributes
            layoutParams.screenBrightness = lp//设置当前window亮度值
            // The attributes are assigned back to the window so the new brightness is applied.
            it.attributes = layoutParams
        }
    }

    // 调节屏幕亮度
    private fun adjustScreenBrightness(
        controlView: View,
        event: MotionEvent,
        pbScreenBrightness: ProgressBar?
    ) {
        // Without the brightness progress bar the gesture is ignored entirely.
        if (pbScreenBrightness == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                screenBrightnessActionDownX = event.x
                screenBrightnessActionDownY = event.y
                screenBrightnessActionEnable = false

                // Captures the live window brightness at the start of each drag; moves are
                // computed from this value, not from the previous move.
                screenBrightness = getScreenBrightness()
            }
            MotionEvent.ACTION_MOVE -> {
                // A vertical move of at least 24px from the down point arms the gesture, and it
                // stays armed until the next ACTION_DOWN even if the finger returns.
                if (abs(screenBrightnessActionDownY - event.y) >= 24f) {
                    screenBrightnessActionEnable = true
                }
                if (!screenBrightnessActionEnable)
                    return
                // A window still at -1 (following the system) is treated as 0.33 so the drag has a
                // concrete starting level.
                val screenBrightness = screenBrightness.let {
                    if (it in 0f..1f) {
                        it
                    } else {
                        0.33f
                    }
                }
                if (screenBrightness !in 0f..1f) {
                    return
                }
                sclScreenBrightness?.visibility = View.VISIBLE
                // Half the strip's height equals the full 0..1 range, e.g. a 800px strip gives
                // 400px; dragging up 100px from 0.5 yields 0.5 + 100/400 = 0.75, and dragging down
                // moves toward 0.
                val viewHeight = (controlView.height / 2)
                val newBrightness =
                    screenBrightness + (screenBrightnessActionDownY - event.y) / viewHeight
                setScreenBrightness(newBrightness)
                // The indicator is refreshed from the window value, which is the clamped result
                // just applied.
                updateScreenBrightnessViews()
            }
            MotionEvent.ACTION_UP -> {
                // Only ACTION_UP hides the brightness popup.
                sclScreenBrightness?.visibility = View.GONE
            }
        }
    }

    //更新屏幕亮度
    private fun updateScreenBrightnessViews() {
        val screenBrightness = getScreenBrightness()
        // A window at -1 (no override) leaves the indicator as it is.
        if (screenBrightness !in 0f..1f) {
            return
        }
        // Icon bands: up to 0.33 is low, up to 0.67 is normal, above that is high; e.g. 0.5 shows
        // the normal icon and, with a progress max of 100, sets progress 50.
        val ivScreenBrightnessResource = if (screenBrightness <= 0.33f) {
            R.drawable.ic_brightness_low
        } else if (screenBrightness <= 0.67f) {
            R.drawable.ic_brightness_normal
        } else {
            R.drawable.ic_brightness_high
        }
        ivScreenBrightness?.setImageResource(ivScreenBrightnessResource)
        pbScreenBrightness?.let {
            it.progress = (it.max * screenBrightness).toInt()
        }
    }

    // 调节设备音量
    private fun adjustDeviceVolume(
        controlView: View,
        event: MotionEvent,
        pbDeviceVolume: ProgressBar?
    ) {
        // Without the volume progress bar the gesture is ignored entirely.
        if (pbDeviceVolume == null) {
            return
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                deviceVolumeActionDownX = event.x
                deviceVolumeActionDownY = event.y
                deviceVolumeActionEnable = false

                val value = viewModel.deviceInfoLiveData.value
                // Range is max minus min from the device info; it is null when no info has arrived
                // yet.
                deviceVolumeRange = value?.let { (it.maxVolume - it.minVolume) }
                deviceVolume = viewModel.deviceVolumeLiveData.value
            }
            MotionEvent.ACTION_MOVE -> {
                if (abs(deviceVolumeActionDownY - event.y) >= 24f) {
                    deviceVolumeActionEnable = true
                }
                if (!deviceVolumeActionEnable) return
                // Moves are dropped until the volume is known and the range is positive, so no
                // popup appears for a device that reports no usable range.
                val deviceVolumeRange = deviceVolumeRange ?: 0
                val deviceVolume = deviceVolume ?: return
                if (deviceVolumeRange <= 0) return
                sclDeviceVolume?.visibility = View.VISIBLE
                // Half the strip's height spans the whole range, e.g. min 0, max 100 and a 600px
                // strip (300px half): dragging up 60px from volume 40 gives 40 + 60*100/300 = 60.
                // The float result is truncated toward zero before being sent.
                val viewHeight = (controlView.height / 2)
                val newVolume =
                    deviceVolume + (deviceVolumeActionDownY - event.y) * deviceVolumeRange / viewHeight
                // Only the view model is updated here; the icon and bar redraw when its volume
                // LiveData reports the change.
                viewModel.setDeviceVolume(newVolume.toInt())
            }
            MotionEvent.ACTION_UP -> {
                sclDeviceVolume?.visibility = View.GONE
            }
        }
    }

    // 更新设备音量视图
    private fun updateDeviceVolumeViews() {
        val deviceInfo = viewModel.deviceInfoLiveData.value
        val deviceVolume = viewModel.deviceVolumeLiveData.value
        val deviceMuted = viewModel.deviceMutedLiveData.value
        // Redraws only after info, volume and mute state have all been received, and skips devices
        // whose max is not above min.
        if (deviceInfo == null || deviceVolume == null || deviceMuted == null) {
            return
        }
        val minVolume = deviceInfo.minVolume
        val maxVolume = deviceInfo.maxVolume
        if (maxVolume <= minVolume) {
            return
        }
        // The midpoint uses integer division, e.g. min 0 and max 15 give 7: volume 7 shows the low
        // icon, 8 shows high, and 0 or a muted device shows the muted icon.
        val ivDeviceVolumeResource = if (deviceMuted || deviceVolume == minVolume) {
            //静音或最小音量
            R.drawable.ic_device_volume_muted
        } else if (deviceVolume - minVolume <= (maxVolume - minVolume) / 2) {
            //低音量
            R.drawable.ic_device_volume_low
        } else {
            //高音量
            R.drawable.ic_device_volume_high
        }
        ivDeviceVolume?.setImageResource(ivDeviceVolumeResource)
        pbDeviceVolume?.let {
            // Muted forces the bar to 0; otherwise progress scales the offset from min to the
            // bar's max in integer math, e.g. volume 8 of 0..15 with max 100 gives 800/15 = 53.
            it.progress = if (deviceMuted) {
                0
            } else {
                (deviceVolume - minVolume) * it.max / (maxVolume - minVolume)
            }
        }
    }

    //更新故障视图
    private fun updateErrorViews() {
        val playbackState = viewModel.playbackStateLiveData.value
        val playbackError = viewModel.playbackErrorLiveData.value
        val currentPosition = viewModel.currentPositionLiveData.value ?: 0L
        // Error panels appear only when the player is idle and an error is recorded; any other
        // combination hides both and stops the error animation.
        if (playbackState != Player.STATE_IDLE || playbackError == null) {
            clError?.visibility = View.GONE
            ivError?.clearAnimation()

            clNetworkError?.visibility = View.GONE
            return
        }
        // With playback progress the general error panel is shown; at position 0, or with no
        // position yet, the network error panel is shown instead, which retries via the play
        // button when tapped.
        if (currentPosition > 0) {//已有播放进度：显示错误视图
            clError?.visibility = View.VISIBLE
            errorAnimation?.let {
                ivError?.startAnimation(it)
            }

            clNetworkError?.visibility = View.GONE
        } else {
            // 无播放进度：显示网络错误视图
            clError?.visibility = View.GONE
            ivError?.clearAnimation()

            clNetworkError?.visibility = View.VISIBLE
        }
    }

    /**
     * Public play and pause go straight to the view model, the same calls the controller buttons
     * reach through the control dispatcher.
     */
    fun start() {
        viewModel.play()
    }

    fun pause() {
        viewModel.pause()
    }
}
