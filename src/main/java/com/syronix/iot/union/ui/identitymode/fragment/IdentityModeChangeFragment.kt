/*
 * Lets the user switch between two identity modes, student and parent, and lists devices whose
 * answer switches can be toggled. onViewCreated binds the views, attaches observers and asks the
 * view model for the current mode and the device switches. Mode results reach the isParentMode
 * field and updateModeViews through two paths: identityModeViewModel directly, or
 * globalIdentityViewModel after onStatsChanged forwards the stats. Each toggle goes through
 * submitAnswerSwitch to setSwitchStatus. Outside parent mode, submitAnswerSwitch also saves a
 * ModeState in IdentityModeFragment.sharedState, which onRefreshSwitchStatus later resubmits when
 * the "refresh_switch_status" event arrives.
 */
package com.syronix.iot.union.ui.identitymode.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import liveeventbus.api.EventBus
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.base.DeviceRegistry
import app.device.config.DeviceLookup
import app.device.config.DeviceType506
import app.net.model.ApiResult
import app.common.log.Logger2
import app.analytics.EventTracker
import app.ui.util2.DensityUtils
import app.ui.util2.navigateBack
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import app.dialog.action.LeftBtn
import app.dialog.action.MiddleBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.config.device.Device505
import com.syronix.iot.union.glide.ImageLoaderUtils
import com.syronix.iot.union.mid.app_api.bean.AnswerSwitchChild
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.DeviceAnswer
import com.syronix.iot.union.mid.app_api.bean.DeviceAnswerSwitches
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.mid.app_api.bean.IdentityUpdateBean
import com.syronix.iot.union.mod.page.view.CustomLoadingDialog
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.adapter.SwitchChildAdapter
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.identitymode.viewModel.IdentityModeViewModel
import com.syronix.iot.union.ui.watch.view.CustomWidthSwitch
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class IdentityModeChangeFragment : BaseFragment() {

    private lateinit var mIvBack: ImageView
    private lateinit var mTvStudentModeTitle: TextView
    private lateinit var mTvStudentModeDesc: TextView
    private lateinit var mIvStudentModeSelect: ImageView
    private lateinit var mRlStudentMode: RelativeLayout
    private lateinit var mTvParentModeTitle: TextView
    private lateinit var mTvParentModeDesc: TextView
    private lateinit var mIvParentModeSelect: ImageView
    private lateinit var mRlParentMode: RelativeLayout
    /**
     * Holds one generated child at a time, either the device layout or the empty view;
     * showDeviceList and showEmptyView clear it before adding.
     */
    private var mLlDeviceList: LinearLayout? = null

    /**
     * Written by onGlobalIdentityChanged, onSelectedIdChanged and the student-mode confirm
     * callback. Read by both mode click handlers and by submitAnswerSwitch to decide whether to
     * save a ModeState.
     */
    private var isParentMode = false

    private val identityModeViewModel: IdentityModeViewModel by viewModel()
    /**
     * Obtained with Koin's inject rather than viewModel(), so it is not tied to this fragment's
     * ViewModelStore.
     */
    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()
    private val identityModeManager: IdentityModeManager by inject()

    /**
     * A single lazily created dialog. showLoadingDialog and hideLoadingDialog check isShowing on
     * it, so repeated loading values neither stack nor double-dismiss.
     */
    private val loadingDialog: CustomLoadingDialog by lazy {
        return@lazy CustomLoadingDialog()
    }

    companion object {
        fun start(fragment: Fragment) {
            fragment.navigateWithAnim(app.nav.directions.NavDirectionsHolder.parentModeChange())
        }
    }

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_parent_mode_change
    }

    /**
     * Must run before bindClickListeners, observeViewModels or updateModeViews, because all of
     * them touch the lateinit views assigned here.
     */
    fun initView(view: View) {
        mIvBack = view.findViewById(R.id.iv_back)
        val tvTitle: TextView = view.findViewById(R.id.tv_title)
        val rlTitle: RelativeLayout = view.findViewById(R.id.rl_title)
        mTvStudentModeTitle = view.findViewById(R.id.tv_student_mode_title)
        mTvStudentModeDesc = view.findViewById(R.id.tv_student_mode_desc)
        mIvStudentModeSelect = view.findViewById(R.id.iv_student_mode_select)
        mRlStudentMode = view.findViewById(R.id.rl_student_mode)
        mTvParentModeTitle = view.findViewById(R.id.tv_parent_mode_title)
        mTvParentModeDesc = view.findViewById(R.id.tv_parent_mode_desc)
        mIvParentModeSelect = view.findViewById(R.id.iv_parent_mode_select)
        mRlParentMode = view.findViewById(R.id.rl_parent_mode)
        mLlDeviceList = view.findViewById(R.id.ll_device_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observed once per fragment, not per view: the refresh event is posted while the
        // verification page covers this one and its view is gone.
        EventBus.getTyped("refresh_switch_status", Any::class.java).observe(this, ::onRefreshSwitchStatus)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are bound and observers attached before the two requests go out, so their results
        // have a bound view and a registered observer to reach.
        initView(view)
        bindClickListeners()
        observeViewModels()
        identityModeViewModel.getIdentityStatus()
        EventTracker.trackView("F9A_001")
        identityModeViewModel.getDeviceAnswerSwitches()
    }

    private fun bindClickListeners() {
        mRlStudentMode.setOnClickListener(::onStudentModeClick)
        mRlParentMode.setOnClickListener(::onParentModeClick)
        mIvBack.setOnClickListener(::onBackClick)
    }

    private fun onBackClick(view: View) {
        navigateBack(this)
    }

    private fun onStudentModeClick(view: View) {
        EventTracker.trackEvent("F9A_002")
        // Acts only when the fragment is in parent mode. In student mode the click is tracked and
        // nothing else happens.
        if (isParentMode) {
            showSwitchModeDialog(
                this,
                "确认切换为学生模式？",
                "切换学生模式后，如需再切换至家长模式，需重新验证身份信息",
            ) {
                // The mode and the cards change before the request completes. The server result
                // later arrives through identityUpdateLiveData or the status observers.
                isParentMode = false
                updateModeViews(isParentMode)
                identityModeViewModel.requestIdentityModeUpdate(identityModeViewModel.modeOff)
            }
        }
    }

    /**
     * Left is the confirm button and is the only one that runs function. Right (cancel) does
     * nothing, and outside taps cannot dismiss, so the user must pick a button.
     */
    private fun showSwitchModeDialog(
        fragment: Fragment,
        title: String, content: String, function: () -> Unit
    ) {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(title)
            setContentText(content)
            setLeftText(fragment.getString(R.string.app_dialog_sure))
            setRightText(fragment.getString(R.string.app_dialog_cancel))
            setOutsideCancelable(false)
            setClickCallback {
                when (it) {
                    is RightBtn -> {}
                    is LeftBtn -> {
                        function()
                    }
                }
            }
        }.build().tryShowFragment(fragment)
    }

    private fun onParentModeClick(view: View) {
        EventTracker.trackEvent("F9A_004")
        // Entering parent mode is delegated to identityModeManager. No local state changes here;
        // the new mode only comes back through the observers.
        if (!isParentMode) {
            identityModeManager.postTrySwitch(this, false)
        }
    }

    private fun observeViewModels() {
        identityModeViewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        identityModeViewModel.observeIdentityModeStatus().observe(viewLifecycleOwner, ::onSelectedIdChanged)
        identityModeViewModel.switches.observe(viewLifecycleOwner, ::onAnswerChanged)
        identityModeViewModel.switchResult.observe(viewLifecycleOwner, ::onDeviceStatusChanged)
        identityModeViewModel.identityStatusLiveData.observe(viewLifecycleOwner, ::onStatsChanged)
        identityModeViewModel.identityUpdateLiveData.observe(viewLifecycleOwner, ::onIdentityUpdated)
        identityModeViewModel.observeRequestToast().observe(viewLifecycleOwner, ::onErrorEvent)
        globalIdentityViewModel.identityInfoLiveData.observe(viewLifecycleOwner, ::onGlobalIdentityChanged)
    }

    private fun onGlobalIdentityChanged(identityInfo: GlobalIdentityViewModel.IdentityInfo?) {
        // Parent mode requires both identityOpen == 1 and identity == 1. For example, identityOpen
        // = 1 with identity = 0 gives student mode, and a null info gives false.
        isParentMode = identityInfo?.identityOpen ==1 && identityInfo.identity == 1
        updateModeViews(isParentMode)
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoadingDialog()
        } else {
            hideLoadingDialog()
        }
    }

    /**
     * Null is ignored. Code 10021 marks the shared state agreed and retryable, then navigates to
     * IdentityModeFragment. Code 10012 shows the dialog from showFirmwareTooLowDialog, and any
     * other code shows a toast. After any non-null failure, clearRequestToast resets the view
     * model's failure.
     */
    private fun onErrorEvent(a1: ApiResult.Failure?) {
        a1?.apply {
            when (errorCode) {
                10021 -> {
                    IdentityModeFragment.sharedState?.agreed = true
                    IdentityModeFragment.sharedState?.canRetry = true
                    IdentityModeFragment.navigateToFragment(this@IdentityModeChangeFragment)
                }
                10012 -> {
                    showFirmwareTooLowDialog()
                }
                else ->{
                    showErrorToast2(this@IdentityModeChangeFragment, this)
                }
            }
            identityModeViewModel.clearRequestToast()
        }
    }

    private fun onSelectedIdChanged(status: String?) {
        // Only an exact match with modeOn means parent mode. Any other string, including null,
        // shows student mode.
        isParentMode = identityModeViewModel.modeOn == status
        updateModeViews(isParentMode)
    }

    private fun onAnswerChanged(answer: DeviceAnswer?) {
        // Both a null answer and a null or empty switches list fall back to the empty view.
        if (answer == null || answer.switches.isNullOrEmpty()) {
            showEmptyView()
        } else {
            showDeviceList(
                answer.switches
            )
        }
    }

    private fun onDeviceStatusChanged(a1: IdentityModeViewModel.DeviceSwitchResult) {
        if (a1.isSuccess) {
            // A null deviceId is looked up as 0L. The toast appears only when the device's config
            // is DeviceType506 or Device505, and a device that is not found gives false.
            val device = DeviceLookup.findDeviceById(a1.deviceId ?: 0L)
            val is506 = device?.let {
                val config = DeviceRegistry.findDeviceConfig(it.deviceType, it.series)
                config is DeviceType506 || config is Device505
            } ?: false

            if (is506) {
                showShortToast(this@IdentityModeChangeFragment, getString(R.string.app_device_writing_v2_realtimeOnline_dialog_title))
            }
            // On success the list is refetched, so rows are redrawn from server state rather than
            // from the toggle the user flipped.
            identityModeViewModel.getDeviceAnswerSwitches()
        } else {
            // On failure the rows are rebuilt from the last cached switches. This resets the
            // switch the user flipped back to its previous answer_switch value.
            showDeviceList(
                identityModeViewModel.switches.value?.switches
            )
        }
    }

    /**
     * Forwards the stats to globalIdentityViewModel, which drives onGlobalIdentityChanged, then
     * clears them in identityModeViewModel.
     */
    private fun onStatsChanged(bean: IdentityModeStatsBean?) {
        bean ?: return
        globalIdentityViewModel.postIdentityInfo(bean)
        identityModeViewModel.clearIdentityStatus()
    }

    private fun onIdentityUpdated(bean: IdentityUpdateBean?) {
        if (bean != null) {
            globalIdentityViewModel.onIdentityUpdated(bean)
            identityModeViewModel.clearIdentityUpdate()
            // Posts false on "machine_answer_result" for every non-null update. The tracking id
            // then depends on whether the new mode equals modeOff.
            EventBus.getTyped("machine_answer_result", Any::class.java).post(false)
            if (bean.mode == identityModeViewModel.modeOff) {
                EventTracker.track("F9A_005")
            } else {
                EventTracker.track("F9A_003")
            }
        }
    }

    private fun onRefreshSwitchStatus(o: Any?) {
        // Only a ModeState with loading set is replayed. The status argument is fixed at 1, the
        // saved count is passed third, and a null token becomes "". sharedState is then cleared,
        // so a given state is replayed only once.
        if (o is IdentityModeFragment.Companion.ModeState && o.loading) {
            identityModeViewModel.setSwitchStatus(
                o.userId,
                1,
                o.count,
                o.token ?: "",
                o.childId
            )
            IdentityModeFragment.sharedState = null
        }
    }

    /**
     * Both cards are restyled on every call. The selected card gets the gradient background, white
     * text and the select icon, and the other card gets the grey background and dark/grey text, so
     * one call fully sets the look.
     */
    private fun updateModeViews(isParentMode: Boolean) {
        val white = ContextCompat.getColor(attachedContext, com.baidu.netdisk.R.color.white)
        val title = ContextCompat.getColor(attachedContext, R.color.text_color_141414)
        val desc = ContextCompat.getColor(attachedContext, R.color.text_color_999999)

        if (isParentMode) {
            mRlParentMode.setBackgroundResource(R.drawable.bg_shape_gradient_ff8868)
            mTvParentModeTitle.setTextColor(white)
            mTvParentModeDesc.setTextColor(white)
            mIvParentModeSelect.setImageResource(R.drawable.ic_parent_mode_select)

            mRlStudentMode.setBackgroundResource(R.drawable.bg_shape_btn_f7f7f7)
            mTvStudentModeTitle.setTextColor(title)
            mTvStudentModeDesc.setTextColor(desc)
            mIvStudentModeSelect.setImageResource(R.drawable.ic_parent_mode_unselect)
        } else {
            mRlParentMode.setBackgroundResource(R.drawable.bg_shape_btn_f7f7f7)
            mTvParentModeTitle.setTextColor(title)
            mTvParentModeDesc.setTextColor(desc)
            mIvParentModeSelect.setImageResource(R.drawable.ic_parent_mode_unselect)

            mRlStudentMode.setBackgroundResource(R.drawable.bg_shape_gradient_ff8868)
            mTvStudentModeTitle.setTextColor(white)
            mTvStudentModeDesc.setTextColor(white)
            mIvStudentModeSelect.setImageResource(R.drawable.ic_parent_mode_select)
        }
    }

    fun hideLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissLoading()
        }
    }

    fun showLoadingDialog() {
        if (!loadingDialog.isShowing()) {
            loadingDialog.showInFragment(this, -1L)
        }
    }

    /**
     * Dismisses the loading dialog with the view, so it does not stay up after the observers tied
     * to viewLifecycleOwner stop.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideLoadingDialog()
    }

    @SuppressLint("SetTextI18n")
    private fun showDeviceList(list: List<DeviceAnswerSwitches?>?) {
        if (list.isNullOrEmpty()) {
            showEmptyView()
            return
        }
        val deviceLayout = LinearLayout(activity)
        deviceLayout.orientation = LinearLayout.VERTICAL
        deviceLayout.setBackgroundColor(attachedContext.resources.getColor(R.color.background_color_F8F7F7))
        for (checkMsg in list) {
            if (checkMsg == null) {
                Logger2.info("init devices list , icon data is null")
                continue
            }
            // mLlDeviceList is passed only to supply layout params (attachToRoot is false). The
            // row is added to deviceLayout, not to the container.
            val itemView = LayoutInflater.from(activity).inflate(
                R.layout.item_identity_mode_view,
                mLlDeviceList,
                false
            )
            // Null when device_id is null or the lookup fails. Toggles on such a row match no
            // request branch, and child listeners skip it.
            val device =  checkMsg.device_id?.let { DeviceLookup.findDeviceById(it) }

            val ivIcon = itemView.findViewById<ImageView>(R.id.iv_device_icon)
            val tvName = itemView.findViewById<TextView>(R.id.tv_device_name)
            val tvTextDesc = itemView.findViewById<TextView>(R.id.tv_device_desc)
            val toggleCheckSwitch = itemView.findViewById<CustomWidthSwitch>(R.id.cw_prohibition_time)
            val rvChildData = itemView.findViewById<RecyclerView>(R.id.rv_child_data)

            // Rows with flat_switch == 0 and at least one child switch show a child list instead
            // of the single switch. Otherwise the single switch and its description are used.
            if (checkMsg.flat_switch == 0 && checkMsg.child_switch.isNotEmpty()) {
                val childAdapter = SwitchChildAdapter()
                rvChildData.visibility = View.VISIBLE
                toggleCheckSwitch.visibility = View.GONE
                tvTextDesc.visibility = View.GONE
                rvChildData.layoutManager = LinearLayoutManager(context)
                rvChildData.adapter = childAdapter
                childAdapter.setList(checkMsg.child_switch.toMutableList())
                // The listener keeps this row's entry and adapter so a child position can be
                // resolved to its child_id.
                childAdapter.listener = SwitchChildCheckListener(device, this, checkMsg, childAdapter)
            } else {
                rvChildData.visibility = View.GONE
                toggleCheckSwitch.visibility = View.VISIBLE
                tvTextDesc.visibility = View.VISIBLE
            }
            ImageLoaderUtils.loadImage(
                attachedContext, checkMsg.icon,
                R.drawable.src_app_center_icon_default,
                DensityUtils.dp2px(attachedContext, 12f),
                ivIcon
            )
            tvName?.text = checkMsg.device_name
            // series "3" and "2" select a fixed product label. Any other value uses device_name in
            // the description text.
            val series = if (checkMsg.series == "3") {
                "学习笔"
            } else if (checkMsg.series == "2") {
                "学习灯"
            } else {
                checkMsg.device_name
            }

            if (checkMsg.answer_switch == 1) {
                tvTextDesc?.text = "${series}解答功能已开启"
            } else {
                tvTextDesc?.text = "${series}解答功能已关闭"
            }
            // Set before the listener is attached, so the initial state does not trigger a
            // submission.
            toggleCheckSwitch?.isChecked = checkMsg.answer_switch == 1
            toggleCheckSwitch?.setOnCheckedChangeListener { buttonView, isChecked ->
                when {
                    // Changes not made by touch, such as programmatic setChecked calls, return
                    // early and send nothing.
                    !buttonView.isPressed -> return@setOnCheckedChangeListener
                    !NetworkHelper.isConnected(buttonView.context) -> {
                        showShortToast(this@IdentityModeChangeFragment, R.string.net_no_connect)
                        // Without a connection, the switch is flipped back and no request is made.
                        toggleCheckSwitch.setChecked(!isChecked)
                        return@setOnCheckedChangeListener
                    }
                    device != null -> {
                        // A flat switch is submitted with childId 0.
                        submitAnswerSwitch(device, checkMsg, 0, isChecked)
                    }
                }
            }
            deviceLayout.addView(itemView)
        }
        // If clearing throws, the exception is logged and the new layout is still added
        // afterwards.
        try {
            if (mLlDeviceList?.childCount!! > 0) {
                mLlDeviceList?.removeAllViews()
            }
        } catch (e: Exception) {
            Logger2.error("remove all view", e)
        }
        mLlDeviceList?.addView(deviceLayout)
    }

    /**
     * Replaces the container's content with the empty layout, the same way showDeviceList swaps in
     * the device rows.
     */
    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(activity).inflate(
            R.layout.layout_page_empty,
            mLlDeviceList,
            false
        )
        emptyView.findViewById<TextView>(R.id.tv_no_data)?.apply {
            text ="暂无支持设备"
        }
        try {
            if (mLlDeviceList?.childCount!! > 0) {
                mLlDeviceList?.removeAllViews()
            }
        } catch (e: Exception) {
            Logger2.error("remove all view", e)
        }
        mLlDeviceList?.addView(emptyView)
    }


    private fun submitAnswerSwitch(
        device: Device,
        checkDevice: DeviceAnswerSwitches,
        childId: Long,
        isChecked: Boolean,
    ) {
        if (isChecked) {
            EventTracker.trackViewWithParams("F9A_006", "sn", device.sn ?: "")
        } else {
            EventTracker.trackViewWithParams("F9A_007", "sn", device.sn ?: "")
        }
        // Maps the checked state to the status code sent: on gives 1, off gives 2.
        val toggle = if (isChecked) 1 else 2
        if (!isParentMode) {
            // 非家长模式时保存本次开关状态，供刷新事件时重新提交
            IdentityModeFragment.sharedState = IdentityModeFragment.Companion.ModeState().apply {
                verified = true
                userId = checkDevice.device_id
                this.childId = childId
                count = toggle
                token = device.sn ?: ""
            }
        }
        // The request is sent in both modes. The third argument is null here, while
        // onRefreshSwitchStatus replays with the saved count.
        identityModeViewModel.setSwitchStatus(checkDevice.device_id, toggle, null, device.sn ?: "", childId)
    }

    /**
     * Connects SwitchChildAdapter callbacks to submitAnswerSwitch for one device row. The adapter
     * position is resolved to its item, cast to AnswerSwitchChild, to get the child_id.
     */
    class SwitchChildCheckListener(
        private val device: Device?,
        private val fragment: IdentityModeChangeFragment,
        private val checkDevice: DeviceAnswerSwitches,
        private val adapter: SwitchChildAdapter
    ) : SwitchChildAdapter.OnCheckedChangeListener {

        override fun onCheckedChanged(isChecked: Boolean, position: Int) {
            // With no matching Device, child toggles are dropped without a request.
            device?.let {
                fragment.submitAnswerSwitch(
                    it,
                    checkDevice,
                    (adapter.getItem(position) as AnswerSwitchChild).child_id,
                    isChecked
                )
            }
        }

        /**
         * Adapter-reported errors are shown as a short toast on the owning fragment.
         */
        override fun onError(error: String) {
            showShortToast(fragment, error)
        }
    }

    /**
     * Bottom dialog with a single middle button whose callback takes no action. Outside taps
     * cannot dismiss it.
     */
    private fun showFirmwareTooLowDialog() {
        NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText("设备版本过低")
            setContentText("您可以通过学习笔的\"设置\">\"升级\"功能，为您的学习笔进行软件（固件）升级，体验该功能")
            setMiddleText("我知道了")
            setOutsideCancelable(false)
            setClickCallback {
                when (it) {
                    is MiddleBtn ->{}
                }
            }
        }.build().tryShowFragment(this)
    }
}
