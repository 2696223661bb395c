/*
 * Shows one device's scan-answer controls: a parent/student mode choice and three on/off switches
 * for video, thinking and key points, for the device id passed in the navigation arguments.
 * onViewCreated binds the views, subscribes to three view-model LiveData streams, wires the
 * handlers and requests the device status. Each status arrival redraws the mode icons and switches
 * and caches their values as 0/1 integers. Each user change sends the full cached set with one
 * value replaced through setSwitchStatus, and each write result or handled failure triggers a
 * fresh status fetch.
 */
package com.syronix.iot.union.ui.watch.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.mid.app_api.bean.AppPenStatus
import com.syronix.iot.union.ui.dialog.LoadingView
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.fragment.IdentityModeFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.watch.viewmodel.WatchScanViewModel
import com.syronix.iot.union.ui.watchmanager.appmanager.AppManagerFragmentArgs
import com.syronix.iot.union.zoomimagelib2.R
import app.network.NetworkHelper
import app.net.model.ApiResult
import app.common.log.Logger2
import app.dialog.action.MiddleBtn
import app.ui.click2.ThrottledClickListener
import e.z.l.g.u.appcontext.DebounceGuard
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.analytics.EventTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class WatchManagerFragment : BaseFragment() {

    companion object {
        private val tag = WatchManagerFragment::class.java.simpleName
    }

    private val args by navArgs<AppManagerFragmentArgs>()
    private val identityModeManager by inject<IdentityModeManager>()
    private val viewModel by viewModel<WatchScanViewModel>()

    /**
     * Mode from the last status, or 2 when the status or its mode is null; compared with
     * PARENT_MODE and STUDENT_MODE so a click on the active mode sends nothing.
     */
    private var studyMode: Int = 2
    private val loadingView = LoadingView()

    private lateinit var mTitle: TextView
    private lateinit var mBack: ImageView
    private var parentModeCheckbox: TextView? = null
    private var studentModeCheckbox: TextView? = null
    private var videoSwitch: CustomWidthSwitch? = null
    private var thinkingSwitch: CustomWidthSwitch? = null
    private var keyPointSwitch: CustomWidthSwitch? = null

    /**
     * Cached values from the last status load; these stay null until the first status arrives and
     * are passed as they are to setSwitchStatus, so a toggle before then sends null for the other
     * fields.
     */
    private var onlineStatus: Int? = null
    private var thinkingStatus: Int? = null
    private var videoStatus: Int? = null
    private var keyPointStatus: Int? = null

    /**
     * Sends the current mode and online status with the three given switch values; the loading
     * view is dismissed later by the switch-status observer or by onScanResult.
     */
    private fun updateMode(thinkingStatus: Int?, videoStatus: Int?, keyPointStatus: Int?) {
        loadingView.showWithTimeout(this)
        viewModel.setSwitchStatus(args.deviceId, studyMode, onlineStatus, thinkingStatus, videoStatus, keyPointStatus)
    }

    private fun showFirmWareTooLowDialog() {
        val builder = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText("设备版本较低")
            setContentText("手表在V1.4.0及以上系统版本方能使用该功能，您可以通过手表的\"设置\">\"系统升级\"功能，给您的手表进行升级。")
            setMiddleText("我知道了")
            setOutsideCancelable(false)
            setClickCallback {
                if (it is MiddleBtn) {
                }
            }
        }
        builder.build().tryShowFragment(this)
    }

    private fun showIdentityModeDialog() {
        identityModeManager.postTrySwitch(this)
    }

    /**
     * A null failure only dismisses the loading view. Every non-null failure clears the stored
     * toast resource and refetches the status, so a switch the user flipped before the failed
     * write is reset to the device's values.
     */
    private fun onScanResult(result: ApiResult.Failure?) {
        if (loadingView.isShowing()) loadingView.dismissAllowingStateLoss()
        result?.let {
            when (result.errorCode) {
                // 设备固件版本过低
                10012 -> {
                    showFirmWareTooLowDialog()
                    Logger2.log("${tag}学习笔需要升级才能使用语音通话功能哦")
                }
                // 学生模式下需家长实名认证
                10021 -> {
                    IdentityModeFragment.sharedState?.agreed = true
                    showIdentityModeDialog()
                    Logger2.log("${tag}您当前处于学生模式，无法使用该功能，家长通过实名认证后方可使用")
                }
                else -> {
                    showErrorToast2(result)
                }
            }
            viewModel.clearToastResource()
            initData()
        }
    }

    /**
     * Status fields are strings and only "1" turns a switch on, so a null status, a null field or
     * any other value leaves it off. The integer caches are then read back from the switches, e.g.
     * show_video "1" gives videoStatus 1 and a null show_analysis gives thinkingStatus 0.
     */
    private fun updateSwitches(penStatus: AppPenStatus?) {
        thinkingSwitch?.isChecked = penStatus?.show_analysis == "1"
        videoSwitch?.isChecked = penStatus?.show_video == "1"
        keyPointSwitch?.isChecked = penStatus?.show_key_point == "1"
        thinkingStatus = if (thinkingSwitch?.isChecked == true) 1 else 0
        videoStatus = if (videoSwitch?.isChecked == true) 1 else 0
        keyPointStatus = if (keyPointSwitch?.isChecked == true) 1 else 0
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun updateModeIcons(penStatus: AppPenStatus?) {
        // setCompoundDrawables draws nothing without bounds, unlike the WithIntrinsicBounds
        // variant, so each drawable gets bounds of its minimum size.
        val leftDrawableSelect = resources.getDrawable(R.drawable.ic_select, null)
        leftDrawableSelect.setBounds(
            0,
            0,
            leftDrawableSelect.minimumWidth,
            leftDrawableSelect.minimumHeight
        )
        val leftDrawableUnSelect = resources.getDrawable(R.drawable.ic_unselect, null)
        leftDrawableUnSelect.setBounds(
            0,
            0,
            leftDrawableUnSelect.minimumWidth,
            leftDrawableUnSelect.minimumHeight
        )

        // Both fields are stored before the mode check, so an unknown study_mode is still kept in
        // studyMode and sent with later switch changes, while the icons stay as they were.
        onlineStatus = penStatus?.online_status
        studyMode = penStatus?.study_mode ?: 2
        // Only the two known modes change the icons and send a tracking event, and the event is
        // sent again on every status arrival for that mode.
        when (penStatus?.study_mode) {
            AppPenStatus.PARENT_MODE -> {
                EventTracker.trackEvent("F9A_005")
                parentModeCheckbox?.setCompoundDrawables(leftDrawableSelect, null, null, null)
                studentModeCheckbox?.setCompoundDrawables(leftDrawableUnSelect, null, null, null)
            }
            AppPenStatus.STUDENT_MODE -> {
                EventTracker.trackEvent("F9A_003")
                parentModeCheckbox?.setCompoundDrawables(leftDrawableUnSelect, null, null, null)
                studentModeCheckbox?.setCompoundDrawables(leftDrawableSelect, null, null, null)
            }
            else -> {
                Logger2.log("${tag}updateSwitchUI study_mode:${penStatus?.study_mode}")
            }
        }
    }

    private fun initData() {
        viewModel.fetchDeviceStatus(args.deviceId)
    }

    private fun initView(view: View) {
        mTitle = view.findViewById(R.id.tv_title)
        mBack = view.findViewById(R.id.iv_back)
        parentModeCheckbox = view.findViewById(R.id.tv_parent_mode_checkbox)
        studentModeCheckbox = view.findViewById(R.id.tv_student_mode_checkbox)
        videoSwitch = view.findViewById(R.id.sw_scan_video)
        thinkingSwitch = view.findViewById(R.id.sw_scan_thinking)
        keyPointSwitch = view.findViewById(R.id.sw_scan_know)
        mTitle.text = "扫题答疑管控"
    }

    private fun initEvent() {
        mBack.setOnClickListener(ThrottledClickListener {
            findNavController().navigateUp()
        })

        // A click is dropped when DebounceGuard reports a rapid click. Parent mode is sent with
        // ONLINE and student mode with UNONLINE, both with the cached switch values; unlike
        // updateMode, no loading view is shown for these requests.
        parentModeCheckbox?.setOnClickListener {
            if (DebounceGuard.isRapidClick()) {
                Logger2.log("${tag}重复点击")
                return@setOnClickListener
            }
            if (studyMode != AppPenStatus.PARENT_MODE) {
                viewModel.setSwitchStatus(args.deviceId, AppPenStatus.PARENT_MODE, AppPenStatus.ONLINE, thinkingStatus, videoStatus, keyPointStatus)
            } else {
                Logger2.log("${tag}重复点击家长模式")
            }
        }
        studentModeCheckbox?.setOnClickListener {
            if (DebounceGuard.isRapidClick()) {
                Logger2.log("${tag}重复点击")
                return@setOnClickListener
            }
            if (studyMode != AppPenStatus.STUDENT_MODE) {
                viewModel.setSwitchStatus(args.deviceId, AppPenStatus.STUDENT_MODE, AppPenStatus.UNONLINE, thinkingStatus, videoStatus, keyPointStatus)
            } else {
                Logger2.log("${tag}重复点击学生模式")
            }
        }

        // isPressed is false when isChecked is set from code, both in updateSwitches and in the
        // offline revert below, so only touch toggles reach the network path and the revert does
        // not call back into it.
        videoSwitch?.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            // With no connection the switch goes back to its previous state and nothing is sent.
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                videoSwitch?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            // Only the video value is replaced; the other two come from the caches, which are not
            // written here and only change when the next status arrives.
            if (isChecked) {
                updateMode(thinkingStatus, 1, keyPointStatus)
            } else {
                updateMode(thinkingStatus, 0, keyPointStatus)
            }
        }

        // Same press check and offline revert as the video switch; only the thinking value is
        // replaced.
        thinkingSwitch?.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                thinkingSwitch?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                updateMode(1, videoStatus, keyPointStatus)
            } else {
                updateMode(0, videoStatus, keyPointStatus)
            }
        }

        // Same press check and offline revert as the video switch; only the key-point value is
        // replaced.
        keyPointSwitch?.setOnCheckedChangeListener { button, isChecked ->
            if (!button.isPressed) {
                return@setOnCheckedChangeListener
            }
            if (!NetworkHelper.isConnected(requireContext())) {
                showShortToast(R.string.net_no_connect)
                keyPointSwitch?.isChecked = !isChecked
                return@setOnCheckedChangeListener
            }
            if (isChecked) {
                updateMode(thinkingStatus, videoStatus, 1)
            } else {
                updateMode(thinkingStatus, videoStatus, 0)
            }
        }
    }

    /**
     * Views are bound first because the observers and handlers read them; the status fetch runs
     * last, once the observers are registered.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        observeViewModel()
        initEvent()
        initData()
    }

    private fun observeViewModel() {
        viewModel.apply {
            getToastResourceLiveData().observe(viewLifecycleOwner, Observer {
                onScanResult(it)
            })
            // The emitted value is not read: any emission dismisses the loading view and refetches
            // the status, and that status then redraws the icons and switches.
            getSwitchStatusLiveData().observe(viewLifecycleOwner, Observer { status ->
                if (loadingView.isShowing()) loadingView.dismissAllowingStateLoss()
                initData()
            })
            getDeviceStatusLiveData().observe(viewLifecycleOwner, Observer { penStatus ->
                updateModeIcons(penStatus)
                updateSwitches(penStatus)
            })
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_watch_app_manager
    }
}
