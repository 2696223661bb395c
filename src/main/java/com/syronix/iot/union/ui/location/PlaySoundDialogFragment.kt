/*
 * Bottom dialog for finding a watch: the user can preview the alert sound on the phone or ask the
 * watch to play it. Arguments supply the child, the device and its starting online state.
 * onViewCreated runs view lookup, click wiring, TCP status listening and LiveData observing, in
 * that order. A successful play request disables the button and shows a countdown until it is
 * enabled again. onDestroy releases the player, cancels the timer and removes the TCP callback.
 */
package com.syronix.iot.union.ui.location

import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.network.NetworkHelper
import app.ui.click2.ThrottledClickListener
import e.z.l.g.u.countdown.CountDownTimerHelper
import app.ui.util2.showShortToast
import union.tcp.TcpFacade
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.mallaudio.dialogfragment.ActionDialogFragment
import com.syronix.iot.union.ui.watchmanager.find.FindWatchViewModel
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 寻找手表-播放声音弹窗
 */
class PlaySoundDialogFragment : ActionDialogFragment() {

    /**
     * 设备是否在线
     */
    @Volatile
    private var online: Boolean = false
    private val viewModel: FindWatchViewModel by viewModel()
    private lateinit var ivClose: ImageView
    private lateinit var playSoundNow: TextView
    private lateinit var soundAudition: TextView
    private val loadingView by lazy { LoadingView("加载中") }

    /**
     * Created on first use, which also happens in onDestroy if the preview was never played.
     */
    private val mediaPlayer: MediaPlayer by lazy {
        MediaPlayer.create(context, R.raw.find_watch)
    }
    private lateinit var countDownFormat: String
    /**
     * Bundle.getLong returns 0 for a missing key, so this is null only when there are no
     * arguments.
     */
    private val childId by lazy {
        arguments?.getLong("childId")
    }

    private val deviceId by lazy {
        arguments?.getLong("deviceId")
    }
    private val isOnlineLazy by lazy {
        arguments?.getBoolean("isOnline") ?: false
    }

    /**
     * The tick handler treats the values as milliseconds: a 30-second countdown that ticks once
     * per second.
     */
    private val countDownTimer: CountDownTimerHelper by lazy {
        CountDownTimerHelper(30 * 1000, 1000)
    }

    private fun initEvents() {
        soundAudition.setOnClickListener(ThrottledClickListener {
            // Toggles the preview: it pauses if playing, otherwise it restarts from the beginning.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            } else {
                mediaPlayer.seekTo(0)
                mediaPlayer.start()
            }
        })
        ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        playSoundNow.setOnClickListener(ThrottledClickListener {
            // Network is checked before the device's online state, so with no network the user
            // sees only the network toast.
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                return@ThrottledClickListener
            }
            if (!online) {
                showShortToast(R.string.watch_offline)
                return@ThrottledClickListener
            }
            // Stops the local preview so it does not overlap the watch's sound.
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
            viewModel.playSound(childId, deviceId)
        })
        countDownTimer.setOnTick {
            // For example, 29000 ms remaining becomes "29" in the countdown label.
            val second = (it / 1000).toString()
            playSoundNow.text = String.format(countDownFormat, second)
        }

        // Restores the label and re-enables the button that the success observer disabled.
        countDownTimer.setOnFinish {
            playSoundNow.text = getString(R.string.watch_play_voice)
            playSoundNow.isEnabled = true
        }
    }

    private fun observeViewModel() {
        // true means the request succeeded: the button is locked and the countdown starts; false
        // only shows a failure toast.
        viewModel.playSoundLiveData.observe(viewLifecycleOwner) {
            if (it) {
                playSoundNow.isEnabled = false
                countDownTimer.start()
            } else {
                showShortToast("操作失败，请稍后重试")
            }
        }
    }

    private fun initTcp() {
        TcpFacade.addMessageCallback(this) {
            if (it is TcpDeviceStatusChanged) {
                // Only status messages for this dialog's device count; status 1 means online and
                // any other value means offline.
                if (deviceId == it.device) {
                    online = it.status == 1
                }
            }
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.dialog_fragment_play_sound
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_watch_play_sound).paint.isFakeBoldText = true
        ivClose = view.findViewById(R.id.iv_close)
        soundAudition = view.findViewById(R.id.tv_sound_audition)
        playSoundNow = view.findViewById(R.id.tv_play_sound_now)

        // Must run before initEvents, so clicks start from the state passed in the arguments.
        online = isOnlineLazy
        // Must be set before the timer's first tick, or the lateinit access throws.
        countDownFormat = getString(R.string.play_voice_count_down)
    }

    override fun onDestroy() {
        super.onDestroy()
        mediaPlayer.stop()
        mediaPlayer.release()
        countDownTimer.cancel()
        TcpFacade.unregisterListener(this)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        initEvents()
        initTcp()
        observeViewModel()
    }
}
