/*
 * Shows one album of the audio mall and starts its playback. A Koin view model keyed by the
 * navigation's childId and albumId supplies the album detail, its load state and the last-played
 * audio info, and the shared player view model supplies the current item and play state. The
 * observers set up in onViewCreated push these into the voice list adapter and the status panels.
 * Taps on the adapter's header or rows are refused while an audio, video or pad call is active;
 * otherwise they load or extend the MallAudioPlayer queue and navigate to the player screen. Entry
 * from a watch without VIP limits playback to the first voice.
 */
package com.syronix.iot.union.ui.mallaudio.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import app.navigation.directions.AppDirections
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.call.VideoCallViewModel
import app.log.init.Logger
import app.net.model.ApiResult
import app.audio.MallAudioPlayer
import app.galnodex.LastAudioInfo
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.mid.app_api.bean.MallAudioAlbumDetail
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import app.analytics.EventTracker
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.mallaudio.adapter.MallAudioVoiceListAdapter
import com.syronix.iot.union.ui.mallaudio.viewmodel.MallAudioAlbumDetailViewModel
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast
import app.ui.util2.showShortToast
import app.ui.click2.ThrottledClickListener
import com.syronix.iot.union.zoomimagelib2.R
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.exoplayer2.MediaItem
import jp.wasabeef.glide.transformations.BlurTransformation
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import kotlin.math.abs

/**
 * 有声商城 -> 专辑详情
 */
class MallAudioAlbumDetailFragment : BaseFragment() {

    /**
     * Every findViewById in onViewCreated resolves against this layout.
     */
    override fun getViewLayoutId(): Int = R.layout.fragment_mall_audio_album_detail

    /**
     * The arguments are read lazily from the fragment's bundle; childId and albumId key the view
     * model, and isFromWatch and isWatchVIP choose the playback branches in both click handlers.
     */
    private val navArgsLazy: MallAudioAlbumDetailFragmentArgs by navArgs()

    /**
     * This comes from MallAudioPlayerViewModel.instance rather than from Koin, so this screen
     * observes that one shared object's LiveData.
     */
    private val playerViewModel: MallAudioPlayerViewModel = MallAudioPlayerViewModel.instance

    /**
     * The lambda runs on first access, which is the first observe call below, and passes childId
     * and albumId into the view model's constructor through Koin.
     */
    private val albumDetailViewModelLazy: MallAudioAlbumDetailViewModel by viewModel {
        parametersOf(
            navArgsLazy.childId,
            navArgsLazy.albumId
        )
    }

    // 通话中相关 ViewModel
    private val audioCallViewModelLazy: AudioCallViewModel by inject()
    /**
     * These call view models are read only through isCalling(), which each click handler checks
     * before touching the player.
     */
    private val videoCallViewModelLazy: VideoCallViewModel by inject()
    private val padVideoCallViewModelLazy: PadVideoCallViewModel by inject()

    // 顶部高斯背景
    private lateinit var clTitleBarMallAudioAlbumDetail: ConstraintLayout
    private lateinit var ablMallAudioAlbumDetail: AppBarLayout
    private lateinit var clTopAreaMallAudioAlbumDetail: ConstraintLayout
    private lateinit var ivAlbumFrontCoverBlur: ImageView
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    // 正常内容
    private lateinit var splMallAudioVoiceList: SwipeRefreshLayout
    private lateinit var rvMallAudioVoiceList: RecyclerView
    private lateinit var listAdapter: MallAudioVoiceListAdapter

    // 正常内容的顶部专辑信息
    private lateinit var ivAlbumFrontCover: ImageView
    private lateinit var tvAlbumName: TextView
    private lateinit var tvAlbumDescribe: TextView
    private lateinit var tvAlbumVoiceListSize: TextView

    // 异常内容
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var clServerError: ConstraintLayout
    private lateinit var clNoData: ConstraintLayout

    // 缓存变量
    private var albumDetail: MallAudioAlbumDetail? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers are registered before listAdapter is assigned further down. This works
        // because LiveData delivers values only once the view lifecycle is started, which happens
        // after onViewCreated returns.
        albumDetailViewModelLazy.mallAudioLastAudioInfoLiveData.observe(viewLifecycleOwner, { audioInfo ->
            // 监听最新的播放音频信息
            handleAudioInfoChanged(audioInfo)
        })
        albumDetailViewModelLazy.mallAudioAlbumDetailLiveData.observe(viewLifecycleOwner, { detail ->
            // 监听专辑详情
            handleAlbumDetailChanged(detail)
        })
        // The value is an ApiResult for the latest load or refresh, despite the lambda's parameter
        // name.
        albumDetailViewModelLazy.refreshMallAudioAlbumDetailResource.observe(viewLifecycleOwner, { isDetail ->
            // 监听专辑详情的资源状态
            handleVoiceListState(isDetail)
        })
        // The current MediaItem's tag is expected to carry the MallAudioVoice being played.
        playerViewModel.currentMediaItemLiveData.observe(viewLifecycleOwner, { item ->
            // 监听播放音频切换
            handlePlayingVoiceChanged(item)
        })
        playerViewModel.isPlayingLiveData.observe(viewLifecycleOwner, { isPlaying ->
            // 监听播放器的播放状态
            handlePlayStateChanged(isPlaying)
        })

        // 顶部高斯背景
        clTitleBarMallAudioAlbumDetail = view.findViewById(R.id.cl_title_bar_mall_audio_album_detail)
        ablMallAudioAlbumDetail = view.findViewById(R.id.abl_mall_audio_album_detail)
        clTopAreaMallAudioAlbumDetail = view.findViewById(R.id.cl_top_area_mall_audio_album_detail)
        ivAlbumFrontCoverBlur = view.findViewById(R.id.iv_album_front_cover_blur)
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)

        // 正常内容
        splMallAudioVoiceList = view.findViewById(R.id.spl_mall_audio_voice_list)
        rvMallAudioVoiceList = view.findViewById(R.id.rv_mall_audio_voice_list)

        // 正常内容的顶部专辑信息
        ivAlbumFrontCover = view.findViewById(R.id.iv_album_front_cover)
        tvAlbumName = view.findViewById(R.id.tv_album_name)
        tvAlbumDescribe = view.findViewById(R.id.tv_album_describe)
        tvAlbumVoiceListSize = view.findViewById(R.id.tv_album_voice_list_size)

        // 异常内容
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh: TextView = view.findViewById(R.id.tv_refresh)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        val tvNoData: TextView = view.findViewById(R.id.tv_no_data)

        // Collapsing the app bar swaps the large album header for the compact title bar.
        ablMallAudioAlbumDetail.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            // 监听 header 变化，修改 Title
            this.onAppBarOffsetChanged(appBarLayout, verticalOffset)
        })
        ivBack.setOnClickListener(ThrottledClickListener {
            // 后退
            navigateBack()
        })
        splMallAudioVoiceList.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        splMallAudioVoiceList.setOnRefreshListener {
            // 刷新
            this.refreshAlbumDetail()
        }

        // The row callback's arguments are reordered here: the adapter's leading mode flag becomes
        // handleClickAudioVoice's trailing isOpen.
        listAdapter = MallAudioVoiceListAdapter(
            albumId = navArgsLazy.albumId,
            handleClickAudioHeader = { isContinue: Boolean, albumId: Int, voices: List<MallAudioVoice>, lastAudioInfo: LastAudioInfo? ->
                this.handleClickAudioHeader(isContinue, albumId, voices, lastAudioInfo)
            },
            handleClickAudioVoice = { mode: Boolean, voices: List<MallAudioVoice>, currentIndex: Int, currVoice: MallAudioVoice ->
                this.handleClickAudioVoice(currVoice, voices, currentIndex, mode)
            }
        )

        rvMallAudioVoiceList.setHasFixedSize(true)
        rvMallAudioVoiceList.itemAnimator = DefaultItemAnimator()
        // Two off-screen rows are kept bound, and the next line caps the pool for view type 1 at
        // 17 holders.
        rvMallAudioVoiceList.setItemViewCacheSize(2)
        rvMallAudioVoiceList.recycledViewPool.setMaxRecycledViews(1, 17)
        rvMallAudioVoiceList.adapter = listAdapter

        // The network error panel retries the same load as pull-to-refresh, and the result comes
        // back through handleVoiceListState.
        clNetworkError.setOnClickListener(ThrottledClickListener {
            albumDetailViewModelLazy.refresh()
        })
    }

    /**
     * Each argument defaults to false, so a call naming one flag shows that panel and hides the
     * other two, and a call with no arguments hides all three.
     */
    private fun setStatusViewsVisibility(showNetworkError: Boolean = false, showServerError: Boolean = false, showNoData: Boolean = false) {
        clNetworkError.visibility = if (showNetworkError) View.VISIBLE else View.GONE
        clServerError.visibility = if (showServerError) View.VISIBLE else View.GONE
        clNoData.visibility = if (showNoData) View.VISIBLE else View.GONE
    }

    /**
     * verticalOffset runs from 0 when the bar is fully expanded to -totalScrollRange when it is
     * collapsed.
     */
    private fun onAppBarOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val scrollRange = appBarLayout.totalScrollRange

        // A zero scroll range would make the division below produce NaN, so the alphas are left
        // untouched in that case.
        if (scrollRange > 0) {
            // Example: with a range of 300 and an offset of -150, offsetAlpha is -0.5, the header
            // alpha is 0.5 and the title alpha is 0.5. With an offset of -300 the header is hidden
            // and the title is fully opaque.
            val offsetAlpha: Float = verticalOffset.toFloat() / scrollRange.toFloat()
            val progress = offsetAlpha + 1f

            // 设置 title 内容展示的透明度
            clTopAreaMallAudioAlbumDetail.alpha = progress

            val titleProgress = 1 - progress

            // 设置 title 标题展示的透明度
            clTitleBarMallAudioAlbumDetail.alpha = titleProgress

            // 是否允许下拉刷新
            splMallAudioVoiceList.isEnabled = verticalOffset >= 0
        }
    }

    /**
     * The refresh spinner is stopped later, when the resource state arrives in
     * handleVoiceListState.
     */
    private fun refreshAlbumDetail() {
        albumDetailViewModelLazy.refresh()
    }

    /**
     * The last-played info is handed to the adapter, whose header callback returns it as
     * lastAudioInfo in handleClickAudioHeader.
     */
    private fun handleAudioInfoChanged(lastAudioInfo: LastAudioInfo?) {
        listAdapter.setLastAudioInfo(lastAudioInfo)
    }

    @SuppressLint("SetTextI18n")
    private fun handleAlbumDetailChanged(detail: MallAudioAlbumDetail?) {
        // A null detail is ignored, so the previous cover, texts and list stay on screen.
        detail?.let {
            albumDetail = it

            // This draws the blurred header background: the cover is center-cropped, then blurred
            // with radius 25 and sampling 16. DiskCacheStrategy.ALL caches both the source image
            // and the transformed result.
            Glide
                .with(ivAlbumFrontCoverBlur)
                .load(it.frontCover)
                .transform(CenterCrop(), BlurTransformation(25, 16))
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAlbumFrontCoverBlur)
            // The same drawable covers loading, a failed load and a null cover URL, and corners
            // are rounded by the mall_audio_cover_radius dimension.
            Glide
                .with(ivAlbumFrontCover)
                .load(it.frontCover)
                .placeholder(R.drawable.rect_white_8dp)
                .error(R.drawable.rect_white_8dp)
                .fallback(R.drawable.rect_white_8dp)
                .transform(CenterCrop(), RoundedCorners(resources.getDimension(R.dimen.mall_audio_cover_radius).toInt()))
                .transition(DrawableTransitionOptions.withCrossFade())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivAlbumFrontCover)

            tvTitle.text = it.name
            tvAlbumName.text = it.name
            tvAlbumDescribe.text = it.describe

            // A null list and null entries are both dropped, so the count matches what the adapter
            // shows; for example, 14 entries with 2 nulls display as 共12首.
            val voices = it.voiceList?.filterNotNull() ?: emptyList()
            tvAlbumVoiceListSize.text = "共" + voices.size + "首"

            // 设置数据
            listAdapter.setVoices(voices)
        }
    }

    /**
     * Emptiness is judged from the detail LiveData's current value rather than from the result
     * itself. It counts as empty when the detail, its list or every entry is null.
     */
    private fun handleVoiceListState(voiceListState: ApiResult<MallAudioAlbumDetail>?) {
        val dataView = (albumDetailViewModelLazy.mallAudioAlbumDetailLiveData.value)?.voiceList?.filterNotNull()
        val isNoData = dataView.isNullOrEmpty()

        // On success the no-data panel is shown only for an empty list; otherwise all three panels
        // are hidden.
        if (voiceListState is ApiResult.Success) {
            // 没有数据
            setStatusViewsVisibility(showNoData = isNoData)
        } else if (voiceListState is ApiResult.Failure) {
            // A full-screen error panel replaces the content only when there is nothing to show. A
            // failure with data already present, or of an unrecognised kind, keeps the list and
            // shows a toast instead.
            if (isNoData && voiceListState.isNetworkError()) {
                // 网络异常
                setStatusViewsVisibility(showNetworkError = true)
            } else if (isNoData && voiceListState.hasServerError()) {
                // 服务异常
                setStatusViewsVisibility(showServerError = true)
            } else {
                showErrorToast(voiceListState)

                albumDetailViewModelLazy.clearAlbumDetailResource()
            }
        }

        // Any other state, including null, leaves the panels as they are, but the spinner is
        // stopped in every case.
        splMallAudioVoiceList.isRefreshing = false
    }

    private fun handlePlayingVoiceChanged(currMediaItem: MediaItem?) {
        // A missing item or a tag that is not a MallAudioVoice gives null, so the adapter marks no
        // voice as current.
        listAdapter.setCurrentVoice((currMediaItem?.playbackProperties?.tag as? MallAudioVoice))
    }

    private fun handlePlayStateChanged(isPlaying: Boolean?) {
        // The isPlaying value itself is not used; every row is simply rebound whenever the play
        // state changes.
        listAdapter.notifyDataSetChanged()
    }

    private fun handleClickAudioHeader(isContinue: Boolean, albumId: Int, voices: List<MallAudioVoice>, lastPlayInfo: LastAudioInfo?) {
        // The three call checks run in order, and any active call returns before the player,
        // tracking or navigation is touched.
        if (audioCallViewModelLazy.isCalling()) {
            Logger.log("handleClickAudioHeader , but audio is calling")
            return
        }
        if (videoCallViewModelLazy.isCalling()) {
            Logger.log("handleClickAudioHeader , but video is calling")
            return
        }

        if (padVideoCallViewModelLazy.isCalling()) {
            Logger.log("handleClickAudioHeader , but pad is calling")
            return
        }

        // When isContinue is false and a last-played record exists, playback resumes at the
        // recorded audio and position. Otherwise the existing queue is kept and played.
        if (!isContinue && lastPlayInfo != null) {
            var indexOfAudio = voices.indexOfFirst {
                it.id == lastPlayInfo.audioId
            }

            // If the recorded audio is not in this album, nothing is loaded, but tracking and
            // navigation still run.
            if (indexOfAudio != -1) {
                var newDuration = lastPlayInfo.currentPosition

                // 上次已播放到结尾附近时从头开始
                if (lastPlayInfo.currentPosition > 0 && lastPlayInfo.duration > 0 && abs(lastPlayInfo.currentPosition - lastPlayInfo.duration) <= 1000) {
                    newDuration = 0
                }

                // Example: a non-VIP watch user whose last audio was at index 3 gets index 0 at
                // position 0 in a one-voice queue. If the last audio was at index 0, its saved
                // position is kept.
                if (navArgsLazy.isFromWatch && !navArgsLazy.isWatchVIP) {
                    // 从手表进入且非 VIP 时只加载第一条语音，上次播放的不是第一条则从头播放
                    if (indexOfAudio > 0) {
                        newDuration = 0
                        indexOfAudio = 0
                    }
                    MallAudioPlayer.loadVoices(
                        context = context,
                        voices = voices.subList(0, 1),
                        defaultIndex = indexOfAudio,
                        defaultPosition = newDuration
                    )
                } else {
                    MallAudioPlayer.loadVoices(
                        context = context,
                        voices = voices,
                        defaultIndex = indexOfAudio,
                        defaultPosition = newDuration
                    )
                }
            }

            TraceDot.EventBuilder().apply {
                itemClick("device_detail_album_continue_playing")
                withId(albumId.toString())
                send()
            }
            EventTracker.trackEvent("F91_001", "albumId", albumId.toString())
        } else {
            // For a VIP watch entry, the rest of the album is appended when the player sits at
            // window 1. For example, 10 voices at window 1 add voices 1 to 9.
            if (navArgsLazy.isFromWatch && navArgsLazy.isWatchVIP) {
                // 更新全部播放列表
                val currentIndex = MallAudioPlayer.currentWindowIndex

                // 从手表进入 且 为 VIP 且 当前播放序号为 1
                if (currentIndex != null && currentIndex == 1 && currentIndex < voices.size) {
                    MallAudioPlayer.addVoices(voices.subList(1, voices.size))
                }
            }

            // 未在播放时继续播放
            if (MallAudioPlayer.isPlaying != true) {
                MallAudioPlayer.play()

                TraceDot.EventBuilder().apply {
                    itemClick("device_detail_album_continue_playing")
                    withId(albumId.toString())
                    send()
                }
            }

            EventTracker.trackEvent("F91_001", "albumId", albumId.toString())
        }

        // Navigation happens on every path that passes the call checks, including when the last
        // audio was not found.
        navigateWithAnim(AppDirections.mallAudioAction())
    }

    /**
     * 点击有声语音列表，选中某首歌曲
     *
     * @param currVoice 当前歌曲
     * @param voices 专辑全部歌曲
     * @param currentIndex 选中某首歌曲的序号
     */
    private fun handleClickAudioVoice(currVoice: MallAudioVoice, voices: List<MallAudioVoice>, currentIndex: Int, isOpen: Boolean) {
        // The same call checks as in handleClickAudioHeader run first, so nothing changes while a
        // call is active.
        if (audioCallViewModelLazy.isCalling()) {
            Logger.log("handleClickAudioVoice , but audio is calling")
            return
        }
        if (videoCallViewModelLazy.isCalling()) {
            Logger.log("handleClickAudioVoice , but video is calling")
            return
        }

        if (padVideoCallViewModelLazy.isCalling()) {
            Logger.log("handleClickAudioVoice , but pad is calling")
            return
        }

        if (navArgsLazy.isFromWatch) {
            if (!navArgsLazy.isWatchVIP) {
                // A non-VIP watch user may play only the first row. Tapping any other row shows
                // the VIP tip and returns before navigating or tracking.
                if (currentIndex != 0) {
                    showShortToast(getString(R.string.app_vip_audio_watch_tip))

                    return
                }

                // When isOpen is true the player's queue is left untouched and the screen only
                // navigates; otherwise a one-voice queue is loaded, since currentIndex is 0 here.
                if (!isOpen) {
                    MallAudioPlayer.loadVoices(
                        context = context,
                        voices = voices.subList(0, 1),
                        defaultIndex = currentIndex
                    )
                }
            } else {
                // For a VIP watch user the whole album is loaded starting at the tapped row, or,
                // when isOpen is true, the rest of the album is appended as in the header handler.
                if (!isOpen) {
                    MallAudioPlayer.loadVoices(
                        context = context,
                        voices = voices,
                        defaultIndex = currentIndex
                    )
                } else {
                    // 更新全部播放列表
                    val currentIndex = MallAudioPlayer.currentWindowIndex

                    // 从手表进入 且 为 VIP 且 当前播放序号为 1
                    if (currentIndex != null && currentIndex == 1 && currentIndex < voices.size) {
                        MallAudioPlayer.addVoices(voices.subList(1, voices.size))
                    }
                }
            }
        } else {
            // Outside the watch entry, the whole album is loaded at the tapped row unless isOpen
            // is true.
            if (!isOpen) {
                MallAudioPlayer.loadVoices(
                    context = context,
                    voices = voices,
                    defaultIndex = currentIndex
                )
            }
        }

        // Navigation comes before tracking here, the reverse of handleClickAudioHeader's order.
        navigateWithAnim(AppDirections.mallAudioAction())

        TraceDot.EventBuilder().apply {
            itemClick("device_detail_audio")
            withId(currVoice.id?.toString())
            send()
        }
        // F91_002 is sent only when the voice has an id, while TraceDot receives the id string
        // even when it is null.
        currVoice.id?.toString()?.let {
            EventTracker.trackEvent("F91_002", "albumId", it)
        }
    }
}
