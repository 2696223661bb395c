/*
 * Shows and controls the lock state of one device, chosen by the navigation argument deviceId,
 * which is handed to the view model. The view model sends online state, lock state, remaining
 * time, a refreshing flag and failures through LiveData, and each observer redraws its own part of
 * the screen. Online state and lock state are combined in updateLockAnimation. Each of their two
 * observers calls it with the other LiveData's current value, so the final picture does not depend
 * on which value arrives first. Taps on the static icon, either animation or the action text all
 * go to requestLockChange, which sends an unlock, or a lock using the duration from the switch and
 * the two pickers.
 */
package com.syronix.iot.union.ui.pad.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.navArgs
import com.airbnb.lottie.LottieAnimationView
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppPadLockStateRespData
import com.syronix.iot.union.mid.app_api.bean.LockStatePushType
import com.syronix.iot.union.ui.pad.dialogfragment.PadOfflineDialogFragment
import com.syronix.iot.union.ui.pad.viewmodel.PadLockStateViewModel
import com.syronix.iot.union.zoomimagelib2.R
import app.net.model.ApiResult
import app.ui.click2.ThrottledClickListener
import app.ui.util2.navigateBack
import app.ui.util2.showErrorToast
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PadLockStateFragment : BaseFragment() {

    /**
     * Supplies deviceId, which the view model below receives as its Koin parameter; navArgs is
     * read lazily when the view model is first created.
     */
    private val navArgs by navArgs<PadLockStateFragmentArgs>()
    private val viewModel by viewModel<PadLockStateViewModel> {
        parametersOf(navArgs.deviceId)
    }

    private lateinit var titleView: TextView
    private lateinit var backView: ImageView
    private lateinit var onlineBgView: ImageView
    private lateinit var onlineText: TextView

    private lateinit var lockStateActionView: ImageView
    private lateinit var lockScreenAnimView: LottieAnimationView
    private lateinit var unlockScreenAnimView: LottieAnimationView

    private lateinit var lockStateActionText: TextView
    private lateinit var lockStateHintText: TextView
    private lateinit var lockStateText: TextView

    private lateinit var unlockScreenLayout: ConstraintLayout
    private lateinit var lockScreenTimeSwitch: SwitchCompat
    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker
    private lateinit var leftTimeLayout: ConstraintLayout
    private lateinit var leftTimeText: TextView

    private lateinit var loadingLayout: ConstraintLayout
    private lateinit var loadingView: ImageView
    /**
     * Loaded at the end of onViewCreated; it is nullable so updateRefreshing can skip starting it
     * when it is not set.
     */
    private var loadingAnimation: Animation? = null

    override fun getViewLayoutId(): Int = R.layout.fragment_pad_lock_state

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.isOnlineLiveData.observe(viewLifecycleOwner) { updateOnlineState(it) }
        viewModel.lockStateLiveData.observe(viewLifecycleOwner) { updateLockState(it) }
        viewModel.lefTimeLiveData.observe(viewLifecycleOwner) { updateLeftTime(it) }

        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner) { updateRefreshing(it) }
        viewModel.toastResourceLiveData.observe(viewLifecycleOwner) { onRequestFailed(it) }

        backView = view.findViewById(R.id.iv_back)
        titleView = view.findViewById(R.id.tv_title)

        onlineBgView = view.findViewById(R.id.iv_online_bg)
        onlineText = view.findViewById(R.id.tv_online)

        lockStateActionView = view.findViewById(R.id.iv_lock_state_action)
        lockScreenAnimView = view.findViewById(R.id.lav_lock_screen)
        unlockScreenAnimView = view.findViewById(R.id.lav_unlock_screen)

        lockStateActionText = view.findViewById(R.id.tv_lock_state_action)
        lockStateHintText = view.findViewById(R.id.tv_lock_state_hint)
        lockStateText = view.findViewById(R.id.tv_lock_state)

        unlockScreenLayout = view.findViewById(R.id.cl_unlock_screen)
        lockScreenTimeSwitch = view.findViewById(R.id.sw_lock_screen_time)
        hourPicker = view.findViewById(R.id.np_hour)
        minutePicker = view.findViewById(R.id.np_minutes)

        leftTimeLayout = view.findViewById(R.id.cl_left_time)
        leftTimeText = view.findViewById(R.id.tv_left_time)

        loadingLayout = view.findViewById(R.id.cl_loading)
        loadingView = view.findViewById(R.id.iv_loading)

        backView.setOnClickListener(ThrottledClickListener { navigateBack() })
        titleView.text = "学习平板"

        // All four targets call requestLockChange, which picks lock or unlock from the current
        // lock state.
        lockStateActionView.setOnClickListener(ThrottledClickListener { requestLockChange() })
        lockScreenAnimView.setOnClickListener(ThrottledClickListener { requestLockChange() })
        unlockScreenAnimView.setOnClickListener(ThrottledClickListener { requestLockChange() })

        lockStateActionText.setOnClickListener(ThrottledClickListener { requestLockChange() })

        // Pickers become editable only when the switch is both enabled and on. The switch is
        // disabled during a refresh, so turning it on then still leaves them disabled. One text
        // color is used when checked and another when unchecked, matching the initial disabled
        // color.
        lockScreenTimeSwitch.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            hourPicker.isEnabled = lockScreenTimeSwitch.isEnabled && isChecked
            minutePicker.isEnabled = lockScreenTimeSwitch.isEnabled && isChecked
            if (isChecked) {
                hourPicker.setTextColor(Color.parseColor("#2A85FF"))
                minutePicker.setTextColor(Color.parseColor("#2A85FF"))
            } else {
                hourPicker.setTextColor(Color.parseColor("#C6C6C6"))
                minutePicker.setTextColor(Color.parseColor("#C6C6C6"))
            }
        }

        // 锁屏时长（秒）拆成小时和分钟
        val lockTime = viewModel.lockScreenTime()
        // Example: lockTime 5400 seconds gives hour 5400 / 3600 = 1 and minute (5400 % 3600) / 60
        // = 30; the hour range stops at 23.
        hourPicker.minValue = 0
        hourPicker.maxValue = 23
        hourPicker.value = lockTime / 3600
        hourPicker.wrapSelectorWheel = false
        hourPicker.setTextSize(72F)
        hourPicker.setSelectionDividerHeight(0)
        // Pickers start disabled and grey because the switch is turned off below.
        hourPicker.isEnabled = false
        hourPicker.setTextColor(Color.parseColor("#C6C6C6"))

        minutePicker.minValue = 0
        minutePicker.maxValue = 59
        minutePicker.value = (lockTime % 3600) / 60
        minutePicker.wrapSelectorWheel = false
        minutePicker.setTextSize(72F)
        minutePicker.setSelectionDividerHeight(0)
        minutePicker.isEnabled = false
        minutePicker.setTextColor(Color.parseColor("#C6C6C6"))

        // Starts unchecked every time the view is created, so requestLockChange sends a duration
        // of 0 unless the user turns it on.
        lockScreenTimeSwitch.isChecked = false

        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_loading_buffering)
    }

    private fun updateRefreshing(isRefreshing: Boolean) {
        // While refreshing, the switch is locked. The pickers follow the same rule as in the
        // switch listener but use isRefreshing directly, because the switch's enabled flag is
        // being changed on this very line.
        lockScreenTimeSwitch.isEnabled = !isRefreshing
        hourPicker.isEnabled =
            lockScreenTimeSwitch.isChecked && !isRefreshing
        minutePicker.isEnabled =
            lockScreenTimeSwitch.isChecked && !isRefreshing

        loadingLayout.visibility = if (isRefreshing) View.VISIBLE else View.GONE
        if (isRefreshing) {
            // Starts the spinner only if the animation has been loaded.
            loadingAnimation?.let { loadingView.startAnimation(it) }
        } else {
            loadingView.clearAnimation()
        }
    }

    private fun onRequestFailed(failure: ApiResult.Failure?) {

        // Null means there is nothing to show, and the method returns before clearToast.
        if (failure == null) return

        // Matched on the exact message text. One message opens the offline dialog and stays on
        // this screen, another shows a toast and leaves this screen, and any other message only
        // shows a toast.
        when (failure.errorMessage) {
            "设备不在线" -> {
                activity?.supportFragmentManager?.let {
                    val offlineDialogFragment = PadOfflineDialogFragment.newInstance()
                    // The confirm click closes the dialog through dismissOfflineDialog.
                    offlineDialogFragment.confirmListener = View.OnClickListener {
                        dismissOfflineDialog(offlineDialogFragment, it)
                    }
                    offlineDialogFragment.show(it, "PadOfflineDialogFragment")
                }
            }
            "当前设备网络异常，请稍后再试" -> {
                showErrorToast(failure)
                navigateBack()
            }
            else -> {
                showErrorToast(failure)
            }
        }

        // Runs after every non-null failure, whichever branch handled it.
        viewModel.clearToast()
    }

    private fun dismissOfflineDialog(dialogFragment: PadOfflineDialogFragment, view: View) {
        // Navigates back from the dialog fragment itself, not from this fragment.
        dialogFragment.navigateBack()
    }

    private fun updateOnlineState(isOnline: Boolean) {
        // Both views become visible on the first online value, whatever that value is.
        onlineBgView.visibility = View.VISIBLE
        onlineText.visibility = View.VISIBLE

        if (isOnline) {
            onlineBgView.setBackgroundResource(R.drawable.bg_online)
            onlineText.text = "在线"
            onlineText.setBackgroundResource(R.drawable.rect_2a85ff_8dot75dp)
            onlineText.setTextColor(Color.parseColor("#2A85FF"))
            lockStateActionText.setTextColor(Color.parseColor("#2A85FF"))
            lockStateText.setTextColor(Color.parseColor("#141414"))
        } else {
            onlineBgView.setBackgroundResource(R.drawable.bg_oneline_gray)
            onlineText.text = "离线"
            onlineText.setBackgroundResource(R.drawable.rect_bdbdbd_8dot75dp)
            onlineText.setTextColor(Color.parseColor("#999999"))
            lockStateActionText.setTextColor(Color.parseColor("#999999"))
            lockStateText.setTextColor(Color.parseColor("#999999"))
        }

        // Reads the lock state's current value, which may still be null; updateLockAnimation then
        // takes its last branch.
        val lockStatePair = viewModel.lockStateLiveData.value
        updateLockAnimation(isOnline, lockStatePair?.lockState)
    }

    private fun updateLockState(lockData: AppPadLockStateRespData?) {
        // lockState true, false, and null (or no data at all) each select one of three layouts;
        // the duration settings appear only when the device is unlocked.
        if (lockData?.lockState == true) {
            // 锁屏状态
            lockStateActionText.visibility = View.VISIBLE
            lockStateHintText.visibility = View.VISIBLE
            lockStateText.visibility = View.VISIBLE
            lockStateActionText.text = "一键解锁"
            lockStateText.text = "已锁屏"
            unlockScreenLayout.visibility = View.GONE

            // 更新剩余锁屏时间
            val leftTime = lockData.time ?: 0
            // The countdown shows only when isLock is false and time is positive. Example: time
            // 3725 gives 3725 / 3600 = 1, 125 / 60 = 2 and 3725 % 60 = 5, shown as 01:02:05. A
            // null time counts as 0 and hides the countdown.
            if (lockData.isLock == false && leftTime > 0) {
                leftTimeLayout.visibility = View.VISIBLE
                leftTimeText.text =
                    String.format(
                        "%02d:%02d:%02d",
                        leftTime / 3600,
                        leftTime % 3600 / 60,
                        leftTime % 60
                    )
            } else {
                leftTimeLayout.visibility = View.GONE
            }
        } else if (lockData?.lockState == false) {
            // 已解锁状态
            lockStateActionText.visibility = View.VISIBLE
            lockStateHintText.visibility = View.VISIBLE
            lockStateText.visibility = View.VISIBLE
            lockStateActionText.text = "一键锁屏"
            lockStateText.text = "已解锁"
            unlockScreenLayout.visibility = View.VISIBLE
            leftTimeLayout.visibility = View.GONE
        } else {
            // For an unknown state the texts use INVISIBLE, so they keep their space, while the
            // two layouts use GONE.
            lockStateActionText.visibility = View.INVISIBLE
            lockStateHintText.visibility = View.INVISIBLE
            lockStateText.visibility = View.INVISIBLE
            unlockScreenLayout.visibility = View.GONE
            leftTimeLayout.visibility = View.GONE
        }

        // Combines with the current online value, which is null if it has not arrived yet.
        val onlinePair = viewModel.isOnlineLiveData.value
        updateLockAnimation(onlinePair, lockData?.lockState)
    }

    private fun updateLeftTime(leftTime: Int) {
        // Writes the same countdown views as updateLockState but does not check the lock state, so
        // whichever of the two runs last decides what is shown. It uses the same format, so 59
        // seconds shows as 00:00:59.
        if (leftTime > 0) {
            leftTimeLayout.visibility = View.VISIBLE
            leftTimeText.text =
                String.format("%02d:%02d:%02d", leftTime / 3600, leftTime % 3600 / 60, leftTime % 60)
        } else {
            leftTimeLayout.visibility = View.GONE
        }
    }

    private fun requestLockChange() {

        val lockStatePair = viewModel.lockStateLiveData.value

        // When locked, sends an unlock with both extra arguments set to 0. When unlocked, sends a
        // lock whose second argument is 0 if the switch is on and 1 if it is off, followed by the
        // picker duration in seconds; for example, 2 h 15 min gives 2*3600 + 15*60 = 8100. With
        // the switch off, the duration is 0. An unknown state sends nothing.
        when (lockStatePair?.lockState) {
            true -> {
                viewModel.postPadLockState(LockStatePushType.UNLOCK_SCREEN.value, 0, 0)
            }
            false -> {
                val triple = Triple(
                    LockStatePushType.LOCK_SCREEN.value,
                    if (lockScreenTimeSwitch.isChecked) 0 else 1,
                    if (lockScreenTimeSwitch.isChecked) hourPicker.value * 3600 + minutePicker.value * 60 else 0
                )

                viewModel.postPadLockState(triple.first, triple.second, triple.third)
            }
            null -> {}
        }
    }

    /**
     * When online with a known state, plays the matching Lottie animation and hides the static
     * icon. When offline, shows the static icon with a grey image for that state. If either input
     * is null, all three views are hidden.
     */
    private fun updateLockAnimation(isOnline: Boolean?, lockState: Boolean?) {
        if (isOnline == true && lockState == true) {
            // 正在锁屏动画
            lockStateActionView.visibility = View.INVISIBLE
            lockScreenAnimView.visibility = View.VISIBLE
            unlockScreenAnimView.visibility = View.GONE

            // Called on every online or lock update that reaches this branch, so the animation is
            // replayed each time.
            lockScreenAnimView.playAnimation()
        } else if (isOnline == true && lockState == false) {
            // 正在解锁屏动画
            lockStateActionView.visibility = View.INVISIBLE
            lockScreenAnimView.visibility = View.GONE
            unlockScreenAnimView.visibility = View.VISIBLE

            unlockScreenAnimView.playAnimation()
        } else if (isOnline == false && lockState == true) {
            // 已锁屏
            lockStateActionView.visibility = View.VISIBLE
            lockScreenAnimView.visibility = View.GONE
            unlockScreenAnimView.visibility = View.GONE

            lockStateActionView.setBackgroundResource(R.drawable.ic_lock_state_1_gray)
        } else if (isOnline == false && lockState == false) {
            // 已解屏
            lockStateActionView.visibility = View.VISIBLE
            lockScreenAnimView.visibility = View.GONE
            unlockScreenAnimView.visibility = View.GONE

            lockStateActionView.setBackgroundResource(R.drawable.ic_lock_state_0_gray)
        } else {
            // 未知
            lockStateActionView.visibility = View.INVISIBLE
            lockScreenAnimView.visibility = View.GONE
            unlockScreenAnimView.visibility = View.GONE
        }
    }
}
