/*
 * Screen that lets the user preview a bundled sound on the phone and ask the remote watch to play
 * it. initView binds the views, takes the starting online state from the navigation arguments and
 * registers a TCP callback that keeps isOnline current. Pressing play checks the countdown, the
 * online flag and the network, pauses the local preview, shows loading and calls
 * viewModel.playSound. The result arrives through playSoundLiveData, which hides loading and, on
 * success, starts a 31-second countdown that blocks repeat presses. onDestroy cancels the timer,
 * unregisters the callback and releases the player.
 */
package com.syronix.iot.union.ui.watchmanager.find

import android.media.MediaPlayer
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network.NetworkHelper
import union.tcp.TcpFacade
import app.analytics.EventTracker
import app.ui.click2.ThrottledClickListener
import app.util2.hide
import app.util2.show
import app.ui.util2.showShortToast
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.ui.main.customview.ShadowConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

class PlaySoundFragment : BaseFragment() {
    /**
     * Built from the fragment's argument Bundle through PlaySoundFragmentArgs.fromBundle, so a
     * missing required key throws on first access.
     */
    private val navArgs: PlaySoundFragmentArgs by navArgs()

    private val viewModel: FindWatchViewModel by viewModel()

    private lateinit var mClLoading: ShadowConstraintLayout
    private lateinit var mIvLoading: ImageView
    private lateinit var mTitle: TextView
    private lateinit var mBack: ImageView
    private lateinit var mSoundAudition: TextView
    private lateinit var mPlaySoundNow: TextView

    private var countDownFormat = ""
    /**
     * Set true on every tick and false in onFinish; the play button ignores presses while it is
     * true.
     */
    private var isCountingDown = false

    @Volatile
    private var isOnline: Boolean = false

    private val mMediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(context, R.raw.find_watch)
    }

    /**
     * Runs 31000 ms with 1000 ms ticks. Integer division truncates, so a tick at 30999 ms shows
     * 30.
     */
    private val countDownTimer = object : CountDownTimer(31000, 1000) {
        override fun onFinish() {
            isCountingDown = false
            mPlaySoundNow.text = getString(R.string.play_sound_now)
        }

        override fun onTick(millisUntilFinished: Long) {
            isCountingDown = true
            val second = (millisUntilFinished / 1000).toString()
            // countDownFormat is loaded in initView, which runs before any countdown can start.
            val format = String.format(countDownFormat, second)
            mPlaySoundNow.text = format
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_play_sound
    }

    private fun observePlayResult() {
        viewModel.playSoundLiveData.observe(viewLifecycleOwner, Observer {
            onPlayResultChanged(it)
        })
    }

    /**
     * A false result only hides loading; the button stays usable, so the user can retry at once.
     */
    private fun onPlayResultChanged(success: Boolean) {
        hideLoading()
        if (success) {
            countDownTimer.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are bound first because the observer and click listeners both write to them.
        initView(view)
        observePlayResult()
        initEvent()
    }

    fun initView(rootView: View) {
        mClLoading = rootView.findViewById(R.id.cl_loading)
        mIvLoading = rootView.findViewById(R.id.iv_loading)
        mTitle = rootView.findViewById(R.id.tv_title)
        mBack = rootView.findViewById(R.id.iv_back)
        mSoundAudition = rootView.findViewById(R.id.tv_sound_audition)
        mPlaySoundNow = rootView.findViewById(R.id.tv_play_sound_now)

        mTitle.text = getString(R.string.play_sound)
        countDownFormat = getString(R.string.play_sound_count_down)
        // This is the first access to mMediaPlayer, so the player is created here.
        mMediaPlayer?.isLooping = false
        // Only the starting value; after this, TCP status messages overwrite it.
        isOnline = navArgs.isOnline
        initTcp()
    }

    private fun initTcp() {
        // Registered with this fragment as the key, and onDestroy unregisters with the same key.
        TcpFacade.instance.addMessageCallback(this) { tcpMessage ->
            if (tcpMessage is TcpDeviceStatusChanged) {
                val watchId = navArgs.deviceId
                if (watchId == tcpMessage.device) {
                    // Only messages for this screen's deviceId count. A status of 1 marks the
                    // watch online; any other value marks it offline.
                    isOnline = tcpMessage.status == 1
                }
            }
        }
    }

    private fun initEvent() {
        mBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })
        mSoundAudition.setOnClickListener(ThrottledClickListener {
            mMediaPlayer ?: return@ThrottledClickListener
            EventTracker.trackEvent("")
            // Works as a toggle: pause while playing, otherwise rewind to 0 and play from the
            // start.
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
            } else {
                mMediaPlayer.seekTo(0)
                mMediaPlayer.start()
            }
        })

        mPlaySoundNow.setOnClickListener(ThrottledClickListener {

            if (isCountingDown) {
                return@ThrottledClickListener
            }

            EventTracker.trackEvent("")
            // 离线
            if (!isOnline) {
                showShortToast(this, R.string.watch_offline)
                return@ThrottledClickListener
            }
            // 网络断开
            if (!NetworkHelper.instance.isConnected(requireContext())) {
                showShortToast(this, R.string.net_no_connect)
                return@ThrottledClickListener
            }
            //判断正在播放，是的话关闭
            if (mMediaPlayer?.isPlaying == true) {
                mMediaPlayer.pause()
            }

            // Loading stays visible until playSoundLiveData emits a result.
            showLoading()
            viewModel.playSound(navArgs.childId, navArgs.deviceId)
        })
    }

    private val loadingAnimation by lazy {
        AnimationUtils.loadAnimation(context, R.anim.buffering)
    }

    private fun showLoading() {
        mClLoading.show()
        loadingAnimation?.apply {
            mIvLoading.startAnimation(this)
        }
    }

    private fun hideLoading() {
        mClLoading.hide()
        mIvLoading.clearAnimation()
    }

    /**
     * Cancelling stops any further onTick or onFinish calls. After release, the player must not be
     * used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        countDownTimer.cancel()
        TcpFacade.instance.unregisterListener(this)
        mMediaPlayer?.apply {
            stop()
            release()
        }
    }
}
