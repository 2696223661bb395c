/*
 * Shows the playlist's current audio item: its name, its text content in a WebView, and a bottom
 * bar with seek bar, position text, speed, sleep timer and transport controls. State flows one
 * way, from the MallAudioPlayerViewModel LiveData into the views through the observers set up in
 * initViewModel. Clicks and seek gestures wired in initView call back into that view model or open
 * dialog fragments. The isSeeking flag is shared by the seek listener and both progress updaters,
 * and isNetworkError is shared by the WebViewClient callbacks and updateNetworkErrorView. Item
 * changes, pull-to-refresh and taps on the error view all reload the content through bindVoice.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.common.log.Logger2
import app.common.lib.core.utils.view.anim.showAnimated

import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.mallaudio.dialogfragment.MediaItemListDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.PlaybackSpeedListDialogFragment
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ShutdownScheduleListDialogFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.zoomimagelib2.R

import com.google.android.exoplayer2.MediaItem

import org.koin.android.ext.android.inject

import java.text.DecimalFormat

class MallAudioPlayerFragment : BaseFragment() {

    /**
     * MallAudioPlayerViewModel is named without a constructor call, so this refers to that object
     * itself and creates no instance; the fragment only reads and drives whatever state it holds.
     */
    private val viewModel = MallAudioPlayerViewModel

    private fun initViewModel() {
        // A null count is treated as 0, so the screen also closes when the count has never been
        // set.
        viewModel.mediaItemCountLiveData.observe(viewLifecycleOwner) {
            // 没有可播放的内容时返回
            if ((it ?: 0) == 0) {
                navigateBack()
            }
        }
        viewModel.currentMediaItemLiveData.observe(viewLifecycleOwner) {
            bindVoice(it)
        }
        viewModel.currentPositionLiveData.observe(viewLifecycleOwner) {
            updateSeekBarProgress()
            updateProgressText()
        }
        viewModel.durationLiveData.observe(viewLifecycleOwner) {
            updateSeekBarProgress()
            updateProgressText()
        }
        viewModel.playbackSpeedLiveData.observe(viewLifecycleOwner) {
            // At normal speed (exactly 1.0F) the icon is shown and the text is removed from
            // layout; otherwise the icon stays invisible, keeping its space, and the formatted
            // speed is shown, e.g. 1.5F gives "1.5" and 1.25F gives "1.25".
            ivPlaybackSpeed.visibility = if (it == 1.0F) View.VISIBLE else View.INVISIBLE
            tvPlaybackSpeed.visibility = if (it == 1.0F) View.GONE else View.VISIBLE
            tvPlaybackSpeed.text = it?.let { speed -> DecimalFormat("#.##").format(speed) }
        }
        // Int.MAX_VALUE acts as the "no timer scheduled" value: below it, the small icon and the
        // countdown text are shown; at it, only the large icon is shown.
        viewModel.clearMediaItemsSecondsInFutureLiveData.observe(viewLifecycleOwner) { secondsInFuture ->
            if (secondsInFuture < Int.MAX_VALUE) {
                ivTimerSmall.isVisible = true
                ivTimer.isVisible = false
                tvTimer.isVisible = true
            } else {
                ivTimerSmall.isVisible = false
                ivTimer.isVisible = true
                tvTimer.isVisible = false
            }
        }
        // Formats the remaining seconds as minutes and seconds, e.g. 125 gives "02:05"; the
        // Int.MAX_VALUE value clears the text.
        viewModel.clearMediaItemsSecondsUntilFinishedLiveData.observe(viewLifecycleOwner) { secondsUntilFinished ->
            tvTimer.text = if (secondsUntilFinished < Int.MAX_VALUE) {
                "%02d:%02d".format(secondsUntilFinished / 60, secondsUntilFinished % 60)
            } else {
                null
            }
        }
        viewModel.hasPreviousLiveData.observe(viewLifecycleOwner) {
            // A null value counts as false, so the button stays disabled until the view model
            // reports a previous item; the same holds for ivNext below.
            ivPrevious.isEnabled = it == true
        }
        viewModel.isPlayingLiveData.observe(viewLifecycleOwner) {
            // Null is treated as not playing, so the play button is shown by default.
            if (it == true) {
                ivPlay.isVisible = false
                ivPause.isVisible = true
            } else {
                ivPlay.isVisible = true
                ivPause.isVisible = false
            }
        }
        viewModel.hasNextLiveData.observe(viewLifecycleOwner) {
            ivNext.isEnabled = it == true
        }
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvVoiceName: TextView

    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var wvVoiceContent: WebView

    private lateinit var pb: ProgressBar

    private lateinit var clNetworkError: ConstraintLayout

    private lateinit var clBottom: ConstraintLayout
    private lateinit var seekBar: SeekBar
    private lateinit var tvCurrentPositionAndDuration: TextView
    private lateinit var ivPlaybackSpeed: ImageView
    private lateinit var tvPlaybackSpeed: TextView
    private lateinit var flTimer: FrameLayout
    private lateinit var ivTimerSmall: ImageView
    private lateinit var ivTimer: ImageView
    private lateinit var tvTimer: TextView
    private lateinit var ivPrevious: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var ivPause: ImageView
    private lateinit var ivNext: ImageView
    private lateinit var ivMediaItemList: ImageView

    private fun initView(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvVoiceName = view.findViewById(R.id.tv_voice_name)

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        wvVoiceContent = view.findViewById(R.id.wv_voice_content)

        pb = view.findViewById(R.id.pb_loading)

        clNetworkError = view.findViewById(R.id.cl_network_error)
        // Kept local because nothing else uses it; tapping the whole error layout, not this text,
        // triggers the reload.
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)

        clBottom = view.findViewById(R.id.cl_bottom)
        seekBar = view.findViewById(R.id.seek_bar)
        tvCurrentPositionAndDuration = view.findViewById(R.id.tv_current_position_and_duration)
        ivPlaybackSpeed = view.findViewById(R.id.iv_playback_speed)
        tvPlaybackSpeed = view.findViewById(R.id.tv_playback_speed)
        flTimer = view.findViewById(R.id.fl_timer)
        ivTimerSmall = view.findViewById(R.id.iv_timer_small)
        ivTimer = view.findViewById(R.id.iv_timer)
        tvTimer = view.findViewById(R.id.tv_timer)
        ivPrevious = view.findViewById(R.id.iv_previous)
        ivPlay = view.findViewById(R.id.iv_play)
        ivPause = view.findViewById(R.id.iv_pause)
        ivNext = view.findViewById(R.id.iv_next)
        ivMediaItemList = view.findViewById(R.id.iv_media_item_list)

        ivBack.setOnClickListener(ThrottledClickListener {
            navigateBack()
        })

        swipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        swipeRefreshLayout.setOnRefreshListener {
            // Reloads the current item's content; the spinner is cleared in updateNetworkErrorView
            // once the page finishes.
            bindVoice(viewModel.currentMediaItemLiveData.value)
        }
        // 是否可以下拉刷新
        swipeRefreshLayout.setOnChildScrollUpCallback { _, _ ->
            wvVoiceContent.canScrollVertically(-1)
        }

        wvVoiceContent.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                pb.progress = newProgress
                // The bar is hidden at 0 and at 100, so it only shows while a load is actually in
                // progress.
                pb.isVisible = newProgress in 1..99
            }
        }

        wvVoiceContent.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Each load resets the error flag and hides both the content and the error view,
                // so neither view from the previous load shows until onPageFinished picks one.
                isNetworkError = false
                wvVoiceContent.isInvisible = true
                clNetworkError.isVisible = false
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Reads the flag that the onReceivedError overloads may have set during this load
                // and shows either the content or the error view.
                updateNetworkErrorView()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // This older overload is only trusted below API 23; from 23 on, the request-based
                // overload below decides.
                if (Build.VERSION.SDK_INT < 23) {
                    isNetworkError = true
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                request?.run {
                    // Only main-frame failures count, so a failed image or script inside the
                    // content does not replace the page with the error view.
                    if (isForMainFrame) {
                        isNetworkError = true
                    }
                }
            }
        }

        wvVoiceContent.settings.apply {
            // 是否启用 JavaScript
            javaScriptEnabled = true
            // 是否启用 DOM Storage API
            domStorageEnabled = true
            // 是否支持缩放
            setSupportZoom(false)
            // 是否支持使用页面提供的内置缩放机制
            builtInZoomControls = false
            // 是否显示控制
            displayZoomControls = false
            // 是否支持从混合 HTTP 和 HTTPS URL 加载内容
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            // 是否启用缓存，－1 时使用默认值，根据 cache-control 决定是否从网络上取数据
            cacheMode = WebSettings.LOAD_DEFAULT
            // 是否阻止 WebView 加载网络图片
            blockNetworkImage = true
        }

        clNetworkError.setOnClickListener(ThrottledClickListener {
            bindVoice(viewModel.currentMediaItemLiveData.value)
        })

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateProgressText()
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                isSeeking = true
            }

            // Seeks only when the drag ends, so dragging just updates the text and does not seek
            // on every change.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                isSeeking = false
                seekBar ?: return
                val duration = viewModel.durationLiveData.value ?: 0L
                if (duration > 0L) {
                    // Multiplies before dividing to keep integer precision; progress Int times
                    // duration Long gives a Long, e.g. progress 50, max 100 and duration 200_000
                    // ms seek to 100_000 ms.
                    val seekToPosition = seekBar.progress * duration / seekBar.max
                    viewModel.seekToPosition(seekToPosition)
                }
            }
        })

        ivPlaybackSpeed.setOnClickListener(ThrottledClickListener {
            // activity!! throws if the fragment is detached when the click arrives; both speed
            // views open the same dialog and send the same events.
            PlaybackSpeedListDialogFragment().show(activity!!.supportFragmentManager, null)
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_audio_speed")
                withId(
                    voiceId?.toString()
                )
            }.send()
            // The analytics event is skipped when there is no current MallAudioVoice id, while the
            // TraceDot event above is still sent with a null id.
            voiceId?.toString()?.let { id ->
                EventTracker.trackEvent(
                    "F92_002",
                    "albumItemId",
                    id
                )
            }
        })
        tvPlaybackSpeed.setOnClickListener(ThrottledClickListener {
            PlaybackSpeedListDialogFragment().show(activity!!.supportFragmentManager, null)
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_audio_speed")
                withId(
                    voiceId?.toString()
                )
            }.send()
            voiceId?.toString()?.let { id ->
                EventTracker.trackEvent(
                    "F92_002",
                    "albumItemId",
                    id
                )
            }
        })

        flTimer.setOnClickListener(ThrottledClickListener {
            // The timer dialog and its events use the album id rather than the voice id.
            ShutdownScheduleListDialogFragment().show(activity!!.supportFragmentManager, null)
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_album_time_playing")
                withId(
                    albumId?.toString()
                )
            }.send()
            albumId?.toString()?.let { id ->
                EventTracker.trackEvent(
                    "F92_001",
                    "albumItemId",
                    id
                )
            }
        })

        ivPrevious.setOnClickListener(ThrottledClickListener {
            viewModel.skipToPrevious()
        })

        ivPlay.setOnClickListener(ThrottledClickListener {
            // Playback is not started while an audio, video or pad video call is in progress. The
            // click is only logged.
            if (audioCallViewModel.isCalling()) {
                Logger2.log("ivPlay click 1 , video play")
                return@ThrottledClickListener

            }


            if (videoCallViewModel.isCalling()) {
                Logger2.log("ivPlay click 2 , video play")
                return@ThrottledClickListener
            }


            if (padVideoCallViewModel.isCalling()) {
                Logger2.log("ivPlay click 3 , video play pad calling")
                return@ThrottledClickListener
            }


            viewModel.play()
        })

        ivPause.setOnClickListener(ThrottledClickListener {
            viewModel.pause()
        })

        ivNext.setOnClickListener(ThrottledClickListener {
            viewModel.skipToNext()
        })

        ivMediaItemList.setOnClickListener(ThrottledClickListener {
            MediaItemListDialogFragment().show(activity!!.supportFragmentManager, null)
            TraceDot.EventBuilder().apply {
                itemClick("device_detail_audio_item_list")
                withId(
                    albumId?.toString()
                )
            }.send()
            albumId?.toString()?.let { id ->
                EventTracker.trackEvent(
                    "F92_003",
                    "albumItemId",
                    id
                )
            }
        })
    }

    /**
     * Set by the onReceivedError overloads and reset in onPageStarted; read only in
     * updateNetworkErrorView.
     */
    private var isNetworkError = false

    // 是否正在拖动进度条
    private var isSeeking = false

    /**
     * These three call view models are injected lazily and used only to block playback in ivPlay's
     * click handler.
     */
    private val audioCallViewModel: AudioCallViewModel by inject()

    private val videoCallViewModel: VideoCallViewModel by inject()

    private val padVideoCallViewModel: PadVideoCallViewModel by inject()


    private fun updateNetworkErrorView() {
        // Ends the pull-to-refresh spinner on both success and failure.
        swipeRefreshLayout.isRefreshing = false
        if (isNetworkError) {
            wvVoiceContent.isInvisible = true
            // 不加载网络图片
            wvVoiceContent.settings.blockNetworkImage = true
            // Blocks images again so the hidden page does not keep fetching them.
            clNetworkError.showAnimated(0)
        } else {
            wvVoiceContent.showAnimated(0)
            // 允许加载网络图片
            wvVoiceContent.settings.blockNetworkImage = false
            // The scroll is delayed by 33 ms so it runs after the newly shown content has laid
            // out; without it the page could keep an earlier scroll offset.
            wvVoiceContent.postDelayed({
                // 滚动到顶部
                wvVoiceContent.scrollTo(0, 0)
            }, 33)
            clNetworkError.isVisible = false
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateProgressText() {
        val duration = viewModel.durationLiveData.value ?: 0L
        // While dragging, the text follows the thumb position rather than the playback position,
        // e.g. progress 25 of 100 on a 120_000 ms item shows 30_000 ms.
        val currentPosition = if (isSeeking) {
            seekBar.progress * duration / seekBar.max
        } else {
            viewModel.currentPositionLiveData.value ?: 0L
        }
        // Skips the update when the duration is not yet known (0) or the position is negative,
        // which also avoids dividing by zero below.
        if (currentPosition >= 0L && duration > 0L) {
            val currentSeconds = currentPosition / 1_000
            val durationSeconds = duration / 1_000
            // Integer seconds split into minutes and seconds, e.g. 75_000 ms of 300_000 ms gives
            // "01:15/05:00".
            tvCurrentPositionAndDuration.text = "%02d:%02d/%02d:%02d".format(
                currentSeconds / 60,
                currentSeconds % 60,
                durationSeconds / 60,
                durationSeconds % 60
            )

            val constraintSet = ConstraintSet()
            constraintSet.clone(clBottom)
            // The bias is the played fraction, so the text slides along the bar with the playback
            // position; in the example above it is 0.25.
            constraintSet.setHorizontalBias(
                R.id.tv_current_position_and_duration, 1.0F * currentPosition / duration
            )
            constraintSet.applyTo(clBottom)
        }
    }

    private fun updateSeekBarProgress() {
        val currentPosition = viewModel.currentPositionLiveData.value ?: 0L
        val duration = viewModel.durationLiveData.value ?: 0L
        // Playback updates are ignored while the user drags, so the thumb is not pulled away from
        // the finger.
        if (currentPosition >= 0L && duration > 0L && !isSeeking) {
            // Scales milliseconds to the bar's range, e.g. max 100, position 30_000 and duration
            // 120_000 give 25.
            seekBar.progress = (seekBar.max * currentPosition / duration).toInt()
        }
    }

    private fun bindVoice(mediaItem: MediaItem?) {
        // The voice travels as the media item's tag; a null item or a tag of another type gives a
        // null voice, which clears the name and falls into the placeholder below.
        val voice = mediaItem?.playbackProperties?.tag as? MallAudioVoice
        // Posted to the view's queue, so the name is set after the current UI work rather than
        // immediately.
        tvVoiceName.post { tvVoiceName.text = voice?.name }
        // let is used instead of ?.let, so a null content also reaches the isNullOrEmpty check and
        // gets the placeholder.
        val voiceContent = voice?.content.let {
            if (it.isNullOrEmpty()) {
                "<div style=\"width: 100%;height: 100%;display: flex;justify-content: center;align-items: center;align-content: center;\"><p>暂无文本内容</p></div>"
            } else {
                it
            }
        }
        // A style block is prepended to every content; with no base URL, loading here goes through
        // onPageStarted and onPageFinished like any other load.
        wvVoiceContent.loadDataWithBaseURL(
                null,
                "<style>* {color:#333333;}p {font-size:14px;color:#141414;}strong {font-size:16px;color:#141414;}img {width:100%}</style>$voiceContent",
                "text/html",
                "utf-8",
                null
        )
    }

    @SuppressLint("SetTextI18n", "SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are registered before the views are assigned; LiveData only delivers once
        // viewLifecycleOwner is started, which happens after this method returns, so the lateinit
        // views are already set by then.
        initViewModel()
        initView(view)
    }

    /**
     * Returns the layout whose ids initView looks up.
     */
    override fun getViewLayoutId(): Int {
        return R.layout.fragment_mall_audio_player
    }
    /**
     * Read fresh from the current item on each access; null when there is no item or its tag is
     * not a MallAudioVoice, and the same applies to albumId below.
     */
    private val voiceId: Int?
        get() = (viewModel.currentMediaItemLiveData.value?.playbackProperties?.tag as? MallAudioVoice)?.id
    private val albumId: Int?
        get() = (viewModel.currentMediaItemLiveData.value?.playbackProperties?.tag as? MallAudioVoice)?.albumId
}
