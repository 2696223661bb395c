/*
 * Drives an audio call's on-screen presence and media for the FragmentActivity it observes,
 * reacting to the call state held in AudioCallViewModel. onCreate must run first: it binds the
 * host and views, then registers two groups of observers. Owner-bound observers update the
 * draggable mini-call view, status text, duration, toasts and dialog fragments. observeForever
 * observers start or stop call media and publish the call/minimized pair to CallUiState until
 * onDestroy removes them. onStart and onStop switch the minimized flag depending on overlay
 * permission, and those observers then react to the change.
 */
package com.syronix.iot.union.ui.audiocall.lifecycleobserver

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import audiocall.state.CallUiState
import app.core.lib.common.audio.player.AudioPlayer2
import app.schedule.TaskExecutorManager
import app.audio.HanziAudioPlayer
import app.audio.MallAudioPlayer
import app.common.log.Logger2
import app.ui.click2.ThrottledClickListener
import app.ui.util2.showShortToast
import com.syronix.iot.union.ui.audiocall.AudioCallMediaHelper
import com.syronix.iot.union.ui.audiocall.FloatingWindowHelper
import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyOfflineDialogFragment
import com.syronix.iot.union.ui.audiocall.dialogfragment.CalledPartyReceiveDialDialogFragment
import com.syronix.iot.union.ui.audiocall.dialogfragment.CallingPartyDialDialogFragment
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel.CallInfo
import com.syronix.iot.union.ui.audiocall.viewmodel.callDurationLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.toastLiveData
import com.syronix.iot.union.ui.main.customview.DefaultViewDragHelpCallback
import com.syronix.iot.union.ui.main.customview.DragConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AudioCallActivityLifecycleObserver : LifecycleObserver, KoinComponent {

    /**
     * inject returns a Lazy, so the view model, like the two helpers below, is resolved from Koin
     * on first access of its getter rather than when this observer is built.
     */
    private val viewModelLazy = inject<AudioCallViewModel>()
    private val viewModel: AudioCallViewModel
        get() = viewModelLazy.value

    private val floatingWindowHelperLazy = inject<FloatingWindowHelper>()
    private val floatingWindowHelper: FloatingWindowHelper
        get() = floatingWindowHelperLazy.value

    private val mediaHelperLazy = inject<AudioCallMediaHelper>()
    private val mediaHelper: AudioCallMediaHelper
        get() = mediaHelperLazy.value

    /**
     * Prefixed to logTag on every log line, giving "AudioCall：AudioCallActivityLifecycleObserver".
     */
    private val TAG_AUDIO_CALL = "AudioCall："
    /**
     * Assigned only in onCreate; every UI handler below reads these, so none may run before
     * ON_CREATE.
     */
    private lateinit var hostFragmentActivity: FragmentActivity
    private lateinit var dragConstraintLayout: DragConstraintLayout
    private lateinit var clMiniAudioCall: ConstraintLayout
    private lateinit var ivStatus: ImageView
    private lateinit var tvStatus: TextView
    private val logTag = "AudioCallActivityLifecycleObserver"
    /**
     * Registered with observeForever, so it also fires while the activity is stopped. A non-null
     * call starts call media for its role and pauses or stops the three other players. A null call
     * stops call media.
     */
    private val callInfoObserver =
        Observer<CallInfo?> { callInfo ->
            if (callInfo != null) {
                setMediaActive(callInfo.isCallingParty())
                MallAudioPlayer.pausePlayback()
                HanziAudioPlayer.pauseAndRelease()
                // stop is called only on an initialized player instance.
                if (AudioPlayer2.getInstance().isInit()) {
                    AudioPlayer2.getInstance().stop()
                }
                Logger2.log(TAG_AUDIO_CALL + logTag, "mediaObserver1 callInfo != null")
            } else {
                stopMedia()
                Logger2.log(TAG_AUDIO_CALL + logTag, "mediaObserver1 stopMedia")
            }
        }
    /**
     * Registered on answeredLiveData in onCreate; only a true value stops call media, while false
     * and null leave it running.
     */
    private val minimizedObserver =
        Observer<Boolean?> {
            if (it == true) {
                stopMedia()
                Logger2.log(TAG_AUDIO_CALL + logTag, "mediaObserver2 stopMedia")
            }
        }
    /**
     * Each of these two observers republishes the call/minimized pair, reading the other half from
     * the view model, so a change to either LiveData updates CallUiState.
     */
    private val callStateObserver =
        Observer<CallInfo?> { callInfo -> onCallInfoChanged(callInfo) }
    private val minimizedStateObserver =
        Observer<Boolean?> { isMinimized -> onMinimizedChanged(isMinimized) }

    /**
     * Pairs the changed value with the current value of the other LiveData, so both window
     * handlers feed updateMiniCallState the same full state.
     */
    private fun onCallInfoChangedForWindow(callInfo: CallInfo?) {
        updateMiniCallState(callInfo, viewModel.minimizedLiveData.value)
    }

    private fun onMinimizedChangedForWindow(isMinimized: Boolean?) {
        updateMiniCallState(viewModel.callInfoLiveData.value, isMinimized)
    }

    /**
     * "== true" maps null to false; for example, an active call with minimized still null
     * publishes (true, false).
     */
    private fun onCallInfoChanged(callInfo: CallInfo?) {
        CallUiState.setVideoCallState(
            callInfo != null, viewModel.minimizedLiveData.value == true
        )
    }

    private fun onMinimizedChanged(isMinimized: Boolean?) {
        CallUiState.setVideoCallState(
            viewModel.callInfoLiveData.value != null, isMinimized == true
        )
    }

    /**
     * Null or empty messages return early without clearing.
     */
    private fun onToastMessage(toast: String?) {
        Logger2.log(TAG_AUDIO_CALL + logTag, "toastLiveData toast $toast")
        if (toast.isNullOrEmpty()) return
        // This exact text opens the offline dialog instead of a toast.
        if (toast == "该设备已离线") {
            showCalledPartyOfflineDialog(toast)
        } else {
            hostFragmentActivity.showShortToast(toast)
        }
        // Cleared after showing, because LiveData redelivers its latest value to a new observer
        // and the message would otherwise appear again, for example after the activity is
        // recreated.
        viewModel.clearToastLiveData()
    }

    /**
     * Maps three states: false means waiting, true means connecting, null means the call ended,
     * with a different icon and a highlight color.
     */
    private fun onCallStatusChanged(isAnswered: Boolean?) {
        val isWaiting = (isAnswered == false)
        if (isWaiting) {
            ivStatus.setImageResource(R.drawable.ic_mini_audio_call_0)
            tvStatus.text = "等待接听"
            tvStatus.setTextColor(
                ContextCompat.getColor(hostFragmentActivity, R.color.text_color_white)
            )
            Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity waiting 等待接听")
        } else if (isAnswered == true) {
            ivStatus.setImageResource(R.drawable.ic_mini_audio_call_0)
            tvStatus.text = "接通中"
            tvStatus.setTextColor(
                ContextCompat.getColor(hostFragmentActivity, R.color.text_color_white)
            )
            Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity calling 接通中")
        } else if (isAnswered == null) {
            ivStatus.setImageResource(R.drawable.ic_mini_audio_call_1)
            tvStatus.text = "通话结束"
            tvStatus.setTextColor(
                ContextCompat.getColor(hostFragmentActivity, R.color.text_color_e55e3a)
            )
            Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity game over 通话结束")
        }
    }

    /**
     * Overwrites whatever onCallStatusChanged set, so the last event to arrive decides the label.
     * For example, 125 seconds gives 125/60=2 and 125%60=5, shown as "02:05".
     */
    private fun onCallDurationTick(seconds: Long?) {
        if (seconds == null) return
        ivStatus.setImageResource(R.drawable.ic_mini_audio_call_0)
        tvStatus.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
        Logger2.log(TAG_AUDIO_CALL + logTag, "audio calling " + tvStatus.text)
        tvStatus.setTextColor(ContextCompat.getColor(hostFragmentActivity, R.color.text_color_white))
    }

    /**
     * Runs after the one-second delay and re-reads the current values, so the view stays visible
     * if the state became complete again in the meantime.
     */
    private fun hideMiniCallIfIdle() {
        val callInfo = viewModel.callInfoLiveData.value
        val isMinimized = viewModel.minimizedLiveData.value
        if (callInfo == null || isMinimized == null) {
            clMiniAudioCall.visibility = View.GONE
        }
    }

    /**
     * The mini view is shown only when a call exists and minimized is true. When not minimized,
     * the mini view is hidden and the full dialog for the caller's or callee's role is added. Its
     * tag includes the session, so repeated emissions for the same session do not add duplicates.
     */
    private fun updateMiniCallState(callInfo: CallInfo?, isMinimized: Boolean?) {
        if (callInfo == null || isMinimized == null) {
            // 延迟一秒后若状态仍为空再隐藏
            if (clMiniAudioCall.visibility == View.VISIBLE) {
                TaskExecutorManager.getInstance().postDelayed2({ hideMiniCallIfIdle() }, 1000)
            }
            Logger2.log(
                TAG_AUDIO_CALL + logTag, "audio call , calling party , callInfo null or isMinimized null"
            )
            return
        }
        // isMinimized is smart-cast to Boolean here after the null check above.
        if (isMinimized) {
            clMiniAudioCall.visibility = View.VISIBLE
        } else {
            clMiniAudioCall.visibility = View.GONE
            if (callInfo.isCallingParty()) {
                val fragmentManager = hostFragmentActivity.supportFragmentManager
                val tag = "CallingPartyDialDialogFragment@" + callInfo.session
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    // commitNowAllowingStateLoss runs the transaction synchronously, so the next
                    // findFragmentByTag sees it, and it does not throw if the state is already
                    // saved.
                    fragmentManager.beginTransaction().add(
                        CallingPartyDialDialogFragment.newInstance(callInfo.session), tag
                    ).commitNowAllowingStateLoss()
                }
                Logger2.log(TAG_AUDIO_CALL + logTag, "audio call , calling party , call out")
            } else if (!callInfo.isCallingParty()) {
                val fragmentManager = hostFragmentActivity.supportFragmentManager
                val tag = "CalledPartyReceiveDialDialogFragment@" + callInfo.session
                val fragment = fragmentManager.findFragmentByTag(tag)
                if (fragment == null) {
                    fragmentManager.beginTransaction().add(
                        CalledPartyReceiveDialDialogFragment.newInstance(callInfo.session), tag
                    ).commitNowAllowingStateLoss()
                }
                Logger2.log(TAG_AUDIO_CALL + logTag, "audio call , calling party , call in")
            }
        }
    }

    private fun setMediaActive(isCallingParty: Boolean) {
        mediaHelper.start(isCallingParty)
    }

    private fun stopMedia() {
        mediaHelper.stop()
    }

    /**
     * Returns without showing anything when no call is active; a null message becomes an empty
     * string.
     */
    private fun showCalledPartyOfflineDialog(message: String?) {
        val callInfo = viewModel.callInfoLiveData.value ?: return
        val fragmentManager = hostFragmentActivity.supportFragmentManager
        val tag = "CalledPartyOfflineDialogFragment@" + callInfo.session
        val fragment = fragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            fragmentManager.beginTransaction().add(
                CalledPartyOfflineDialogFragment.newInstance(
                    callInfo.session,
                    message ?: "",
                    "确定"
                ), tag
            ).commitNowAllowingStateLoss()
        }
    }

    @SuppressLint("SetTextI18n")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate(owner: LifecycleOwner) {
        // Throws ClassCastException if the owner is not a FragmentActivity. The views must already
        // be in the host's content view, since ON_CREATE is dispatched after the activity's own
        // onCreate.
        hostFragmentActivity = owner as FragmentActivity
        Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity create")
        dragConstraintLayout = hostFragmentActivity.findViewById(R.id.drag_constraint_layout)
        clMiniAudioCall = hostFragmentActivity.findViewById(R.id.cl_mini_audio_call)
        ivStatus = hostFragmentActivity.findViewById(R.id.iv_status)
        tvStatus = hostFragmentActivity.findViewById(R.id.tv_status)
        // Owner-bound observers receive values only while the host is at least STARTED and are
        // removed automatically on destroy.
        viewModel.callInfoLiveData.observe(
            owner, Observer { callInfo -> onCallInfoChangedForWindow(callInfo) }
        )
        viewModel.minimizedLiveData.observe(
            owner, Observer { isMinimized -> onMinimizedChangedForWindow(isMinimized) }
        )
        viewModel.toastLiveData.observe(
            owner, Observer { toast -> onToastMessage(toast) }
        )
        viewModel.answeredLiveData.observe(
            owner, Observer { isAnswered -> onCallStatusChanged(isAnswered) }
        )
        viewModel.callDurationLiveData.observe(
            owner, Observer { seconds -> onCallDurationTick(seconds) }
        )

        // These observers stay active whatever the host's state, which is why onDestroy must
        // remove each one.
        viewModel.callInfoLiveData.observeForever(callInfoObserver)
        viewModel.answeredLiveData.observeForever(minimizedObserver)
        viewModel.callInfoLiveData.observeForever(callStateObserver)
        viewModel.minimizedLiveData.observeForever(minimizedStateObserver)

        // On release, the mini view snaps to the nearer side edge and is clamped vertically inside
        // the parent's padding.
        dragConstraintLayout.addCapturedChild(clMiniAudioCall, object : DefaultViewDragHelpCallback(
            dragConstraintLayout.viewDragHelper
        ) {
            override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
                var x = releasedChild.left
                var y = releasedChild.top
                val parent = releasedChild.parent as? ViewGroup
                if (parent != null) {
                    // Compares the child's center with the parent's center. For example, with a
                    // parent width of 1080, a child width of 200 and left at 300, the center is
                    // 400, which is below 540, so the view snaps to paddingStart. With left at 600
                    // it snaps to 1080-200-paddingEnd.
                    x = if (releasedChild.left + releasedChild.measuredWidth / 2 < parent.measuredWidth / 2) {
                        parent.paddingStart
                    } else {
                        parent.measuredWidth - releasedChild.measuredWidth - parent.paddingEnd
                    }
                    y = if (y < parent.paddingTop) {
                        parent.paddingTop
                    } else if (releasedChild.top + releasedChild.measuredHeight + parent.paddingBottom > parent.measuredHeight) {
                        parent.measuredHeight - releasedChild.measuredHeight - parent.paddingBottom
                    } else {
                        y
                    }
                    // Settling is requested only when the target differs from the current
                    // position; the invalidate triggers a redraw of the parent.
                    if (x != releasedChild.left || y != releasedChild.top) {
                        viewDragHelper.settleCapturedViewAt(x, y)
                        parent.invalidate()
                    }
                }
            }
        })

        // Setting minimized to false leads the window observer to hide the mini view and add the
        // full-screen dialog; the throttled listener limits repeated taps.
        clMiniAudioCall.setOnClickListener(ThrottledClickListener {
            viewModel.minimizedLiveData.value = false
        })
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity onDestroy")
        // Removes the forever observers first, so the media and state callbacks do not fire while
        // the view model is torn down.
        viewModel.callInfoLiveData.removeObserver(callInfoObserver)
        viewModel.answeredLiveData.removeObserver(minimizedObserver)
        viewModel.callInfoLiveData.removeObserver(callStateObserver)
        viewModel.minimizedLiveData.removeObserver(minimizedStateObserver)
        stopMedia()
        // 如果在通话中，就销毁
        if (viewModel.callInfoLiveData.value != null) {
            Logger2.log(TAG_AUDIO_CALL + logTag, "destroyLiveData")
            viewModel.destroyLiveData()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity onStart")
        // Marks the main activity as started for the floating window helper; onStop resets the
        // flag.
        floatingWindowHelper.setMainActivityStarted(true)
        // 回到前台时，若没有悬浮窗权限则退出最小化
        if (viewModel.callInfoLiveData.value != null && viewModel.minimizedLiveData.value == true) {
            if (!FloatingWindowHelper.canDrawOverlays(hostFragmentActivity)) {
                viewModel.minimizedLiveData.value = false
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        Logger2.log(TAG_AUDIO_CALL + logTag, "audio call activity onStop")
        floatingWindowHelper.setMainActivityStarted(false)
        // 检测是否有机会显示悬浮窗
        if (viewModel.callInfoLiveData.value != null && viewModel.minimizedLiveData.value == false) {
            if (FloatingWindowHelper.canDrawOverlays(hostFragmentActivity)) {
                viewModel.minimizedLiveData.value = true
            }
        }
    }
}
