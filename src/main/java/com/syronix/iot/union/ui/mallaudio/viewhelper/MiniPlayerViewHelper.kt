/*
 * Drives a draggable mini player bar in the host activity from the shared mall audio player view
 * model. Registered as a lifecycle observer, it does its setup on ON_CREATE: it takes the activity
 * as host, subscribes to player LiveData, looks up its views and wires clicks. On ON_DESTROY it
 * removes the two forever observers. Playlist size and the current navigation destination decide
 * visibility, play state switches the play, pause and clear controls, and the current media item
 * and position fill the cover, name and time text. Each media item or position change also saves
 * the last played voice through the mini player view model.
 */
package com.syronix.iot.union.ui.mallaudio.viewhelper

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.syronix.iot.union.mid.app_api.bean.MallAudioVoice
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.main.customview.DefaultViewDragHelpCallback
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioAlbumDetailFragment
import com.syronix.iot.union.ui.mallaudio.fragment.MallAudioGradePagerFragment
import com.syronix.iot.union.ui.mallaudio.viewmodel.MiniPlayerViewModel
import com.syronix.iot.union.zoomimagelib2.R

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.google.android.exoplayer2.MediaItem

import app.common.log.Logger2
import app.ui.util.setViewVisibleWithFade
import app.navigation.directions.AppDirections
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class MiniPlayerViewHelper : LifecycleObserver, KoinComponent {

    private lateinit var hostActivity: AppCompatActivity

    private lateinit var miniPlayerViewModel: MiniPlayerViewModel
    private val audioCallViewModel: AudioCallViewModel by inject()

    /**
     * Resolved on first use from the static instance, so every access in this helper reads the
     * same player view model.
     */
    private val mallAudioPlayerViewModel by lazy {
        MallAudioPlayerViewModel.instance
    }

    private lateinit var dragConstraintLayout: DragConstraintLayout
    private lateinit var flMiniPlayer: FrameLayout
    private lateinit var clMiniPlayer: ConstraintLayout
    private lateinit var navController: NavController
    private lateinit var ivAlbumFrontCover: ImageView
    private lateinit var ivPlay: ImageView
    private lateinit var ivPause: ImageView
    private lateinit var tvVoiceName: TextView
    private lateinit var tvCurrentPosition: TextView
    private lateinit var llClearMediaItems: LinearLayout

    /**
     * These two observers are registered with observeForever, so they are kept as fields to let
     * onDestroy remove exactly the same instances.
     */
    private val currentMediaItemObserver by lazy {
        CurrentMediaItemObserver()
    }

    private val currentPositionObserver by lazy {
        CurrentPositionObserver()
    }

    inner class CurrentMediaItemObserver : Observer<MediaItem?> {
        override fun onChanged(mediaItem: MediaItem?) {
            insertVoiceData()
        }
    }

    inner class CurrentPositionObserver : Observer<Long?> {
        override fun onChanged(position: Long?) {
            insertVoiceData()
        }
    }

    // The mini player is only shown on a few pages and only while the playlist is not empty.
    private fun updateMiniPlayerVisibility() {
        // A null count is treated as an empty playlist, which hides the bar on every page.
        val mediaItemCount = mallAudioPlayerViewModel.mediaItemCountLiveData.value ?: 0
        // The cast yields null for non-fragment destinations, and that falls through to the else
        // branch and hides the bar.
        val currentDestination = navController.currentDestination as? FragmentNavigator.Destination
        val shouldShowInCurrentDest =
            when (currentDestination?.className) {
                MainPagerFragment::class.java.name, MallAudioGradePagerFragment::class.java.name -> {
                    mediaItemCount > 0
                }
                MallAudioAlbumDetailFragment::class.java.name -> {
                    mediaItemCount > 0
                }
                else -> {
                    false
                }
            }
        clMiniPlayer.setViewVisibleWithFade(if (shouldShowInCurrentDest) {
            View.VISIBLE
        } else {
            View.GONE
        })
    }

    private fun updatePlayPauseButtons(isPlaying: Boolean?) {
        // A null play state counts as paused, so the play button and the clear button show until
        // the player reports true.
        if (isPlaying == true) {
            ivPlay.visibility = View.GONE
            ivPause.visibility = View.VISIBLE
            // The clear button appears only while paused, and a zero fade duration swaps it at
            // once along with the play and pause icons.
            llClearMediaItems.setViewVisibleWithFade(View.GONE, 0L)
        } else {
            ivPlay.visibility = View.VISIBLE
            ivPause.visibility = View.GONE
            llClearMediaItems.setViewVisibleWithFade(View.VISIBLE, 0L)
        }
    }

    private fun scheduleMiniPlayerVisibility() {
        // The check is posted to run later on the main thread, after the caller's current work,
        // instead of running inline inside a LiveData or navigation callback.
        flMiniPlayer.post {
            updateMiniPlayerVisibility()
        }
    }

    // Stores the current voice together with its playback position and duration.
    private fun insertVoiceData() {
        val mediaItem = mallAudioPlayerViewModel.currentMediaItem
        val position = mallAudioPlayerViewModel.currentPosition
        val duration = mallAudioPlayerViewModel.duration

        val tag =
            mediaItem?.playbackProperties?.tag as? MallAudioVoice
        val childId = tag?.childId
        val albumId = tag?.albumId
        val voiceId = tag?.id

        Logger2.log("audio player insert data $childId , $albumId , $voiceId")

        // Nothing is saved unless the tag is a MallAudioVoice with all three ids present and the
        // position and duration are both known. An item without such a tag is only logged.
        if (childId != null && albumId != null && voiceId != null && position != null && duration != null) {
            miniPlayerViewModel.insertLastAudioInfo(childId, albumId, voiceId, position, duration)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(lifecycleOwner: LifecycleOwner) {
        // The cast throws if the owner is not an AppCompatActivity, so this helper must only be
        // added to such an activity's lifecycle.
        hostActivity = (lifecycleOwner as AppCompatActivity)
        // Assigned before observeForever below, because a forever observer can run insertVoiceData
        // at once when the LiveData already holds a value.
        miniPlayerViewModel = hostActivity.getViewModel()
        // These lifecycle-bound observers deliver only once the activity is started, so the view
        // fields assigned later in this method are set before any of them runs.
        mallAudioPlayerViewModel.mediaItemCountLiveData.observe(lifecycleOwner, {
            scheduleMiniPlayerVisibility()
        })
        mallAudioPlayerViewModel.isPlayingLiveData.observe(lifecycleOwner, { isPlaying ->
            updatePlayPauseButtons(isPlaying)
        })
        mallAudioPlayerViewModel.currentMediaItemLiveData.observe(lifecycleOwner, { mediaItem ->
            bindVoiceInfo(mediaItem)
        })
        mallAudioPlayerViewModel.currentPositionLiveData.observe(lifecycleOwner, { position ->
            updatePositionText(position)
        })

        // Unlike the lifecycle-bound observers above, these keep saving the last voice while the
        // activity is stopped, until onDestroy removes them.
        mallAudioPlayerViewModel.currentMediaItemLiveData.observeForever(currentMediaItemObserver)
        mallAudioPlayerViewModel.currentPositionLiveData.observeForever(currentPositionObserver)

        mallAudioPlayerViewModel.exoPlaybackExceptionLiveData.observe(
            lifecycleOwner,
            { exoPlaybackException: ExoPlaybackException? ->
                if (exoPlaybackException != null) {
                    // Only a non-null exception is handled. After the toast and log,
                    // clearException is called on the player view model.
                    showShortToast(hostActivity, "网络异常，请稍后重试")
                    Logger2.log(
                        "audio player exception : ${exoPlaybackException.sourceException.message}"
                    )
                    mallAudioPlayerViewModel.clearException()
                }
            }
        )

        dragConstraintLayout =
            hostActivity.findViewById(R.id.drag_constraint_layout)
        flMiniPlayer = hostActivity.findViewById(R.id.fl_mini_player)
        clMiniPlayer = hostActivity.findViewById(R.id.cl_mini_player)
        navController = hostActivity.findNavController(R.id.nav_host_fragment)
        ivAlbumFrontCover = clMiniPlayer.findViewById(R.id.iv_album_front_cover)
        ivPlay = clMiniPlayer.findViewById(R.id.iv_play)
        ivPause = clMiniPlayer.findViewById(R.id.iv_pause)
        tvVoiceName = clMiniPlayer.findViewById(R.id.tv_voice_name)
        tvCurrentPosition = clMiniPlayer.findViewById(R.id.tv_current_position)
        llClearMediaItems = clMiniPlayer.findViewById(R.id.ll_clear_media_items)

        // Drag setup and the destination listener are posted to run after onCreate returns, not
        // during it.
        flMiniPlayer.post {
            setupDragHelper()
        }

        clMiniPlayer.setOnClickListener(ThrottledClickListener {
            hostActivity.navigateWithAnim(
                R.id.nav_host_fragment,
                AppDirections.mallAudioAction(),
                true
            )
        })
        ivPlay.setOnClickListener(ThrottledClickListener {
            // Play taps are ignored while an audio call is active, and pause and clear remain
            // available.
            if (audioCallViewModel.isCalling()) {
                return@ThrottledClickListener
            }

            mallAudioPlayerViewModel.play()
            Logger2.log("audio player click play")
        })
        ivPause.setOnClickListener(ThrottledClickListener {
            mallAudioPlayerViewModel.pause()
            Logger2.log("audio player click pause")
        })
        llClearMediaItems.setOnClickListener(ThrottledClickListener {
            mallAudioPlayerViewModel.stopPlayback()
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // Only the forever observers need removing here, because the lifecycle-bound ones are
        // dropped by LiveData when the activity is destroyed.
        mallAudioPlayerViewModel.currentMediaItemLiveData.removeObserver(currentMediaItemObserver)
        mallAudioPlayerViewModel.currentPositionLiveData.removeObserver(currentPositionObserver)
    }

    // Re-checks visibility on navigation and lets the mini player be dragged vertically only.
    private fun setupDragHelper() {
        // NavController calls a newly added listener at once for the current destination, so this
        // also does the first visibility check.
        navController.addOnDestinationChangedListener { _, _, _ ->
            scheduleMiniPlayerVisibility()
        }

        // The frame is given to the drag layout's ViewDragHelper, and the overridden horizontal
        // clamp keeps its x fixed.
        dragConstraintLayout.addCapturedChild(flMiniPlayer,
            object : DefaultViewDragHelpCallback(dragConstraintLayout.viewDragHelper) {
            override fun clampViewPositionHorizontal(
                child: View,
                left: Int,
                dx: Int
            ): Int {
                // Returning the current left edge ignores dx, so a drag only moves the view
                // vertically.
                return child.left
            }
        })
    }

    private fun bindVoiceInfo(mediaItem: MediaItem?) {
        // A missing item or a non-MallAudioVoice tag leaves tag null. Glide then loads null,
        // showing the fallback oval, and the name text is cleared.
        val tag =
            mediaItem?.playbackProperties?.tag as? MallAudioVoice

        Glide.with(ivAlbumFrontCover)
            .load(tag?.albumFrontCover)
            .placeholder(R.drawable.oval_white)
            .error(R.drawable.oval_white)
            .fallback(R.drawable.oval_white)
            .circleCrop()
            .transition(DrawableTransitionOptions.withCrossFade())
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(ivAlbumFrontCover)
        tvVoiceName.text = tag?.name
    }

    @SuppressLint("SetTextI18n")
    private fun updatePositionText(position: Long?) {
        // Position is in milliseconds. For example, 125400 becomes 125 seconds, then 2 minutes and
        // 5 seconds, shown as 02:05.
        val current = position ?: 0
        val currentSecond = current / 1000
        // Minutes are not wrapped into hours, so 3725000 ms shows as 62:05, and three-digit
        // minutes widen the field beyond two digits.
        val minutes = currentSecond / 60
        val seconds = currentSecond % 60
        val timeString = String.format("%02d:%02d", minutes, seconds)

        tvCurrentPosition.text = timeString
    }
}
