/*
 * Shows one child's call devices and call history and starts outgoing audio calls to them. The
 * view model supplies list data, refresh state, error and empty flags and one-shot toasts, and
 * this fragment renders them into the adapter and the state overlays. A tap on a device row or a
 * call-log row runs the same gates in order: the device must allow audio calls, be online, and the
 * network must be up. Only then is RECORD_AUDIO requested, and PermissionsDispatcher routes the
 * result back into callingPartyDial. When the shared AudioCallViewModel reports that a call has
 * ended or was cancelled as busy, the list refreshes.
 */
package com.syronix.iot.union.ui.audiocall.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.callinfo.Profile
import app.iot.union.tools.tcp.network.NetworkHelper
import app.log.init.Logger
import app.notification.NotificationHelper
import app.notification.NotificationSettings
import app.media.storage.DateUtils
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.stats.NlogReporter
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import app.audiocall.permission2.callingPartyDialWithPermissionCheck
import app.audiocall.permission2.handleRequestPermissionsResult
import app.notification.channel.ChannelHelper
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.audiocall.viewmodel.calledPartyCancelForBusyLiveData
import app.util2.BlockClickListener
import iot.config.VipUrls
import app.ui.util2.navigateUp2
import app.ui.util2.showShortToast
import app.ui.util2.showErrorToast2
import app.statusbar.StatusBarUtils
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionWithExplain
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mod.tools.notification.NotificationChannel
import com.syronix.iot.union.ui.audiocall.adapter.ChildDeviceAndCallLogListAdapter
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsDialogFragment
import com.syronix.iot.union.ui.audiocall.viewholder.ChildDeviceViewHolder
import com.syronix.iot.union.ui.audiocall.viewholder.ChildMoreDeviceViewHolder
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.callInfoLiveData
import com.syronix.iot.union.ui.audiocall.viewmodel.ChildDeviceAndCallLogListViewModel
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iotunion.R
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

/**
 * 孩子设备与通话记录列表
 */
class ChildDeviceAndCallLogListFragment : BaseFragment() {

    /**
     * Supplies childId, childName and parentId; childId also seeds the view model and filters
     * devices when calling from the call log.
     */
    private val args: ChildDeviceAndCallLogListFragmentArgs by navArgs()

    /**
     * Created by Koin with args.childId, so each child gets its own list view model.
     */
    private val viewModel: ChildDeviceAndCallLogListViewModel by viewModel { parametersOf(args.childId) }

    /**
     * Injected rather than scoped to this fragment, so call state arrives from the same instance
     * that places calls here.
     */
    private val audioCallViewModel: AudioCallViewModel by inject()

    /**
     * One instance is held so that the listener added in onAttach is the same one removed in
     * onDetach.
     */
    private val exposureListener = ExposureListener()

    /**
     * Created in onViewCreated; the observers that use it only fire once the view lifecycle is
     * started, which is after it has been assigned.
     */
    private lateinit var listAdapter: ChildDeviceAndCallLogListAdapter

    /** 返回 */
    private lateinit var ivBack: ImageView

    /** 标题 */
    private lateinit var tvTitle: TextView

    /** 标题栏 */
    private lateinit var clTitleBar: ConstraintLayout

    /** 刷新控件 */
    private lateinit var srlCallLogList: SwipeRefreshLayout

    /** 列表 */
    private lateinit var rvCallLogList: RecyclerView

    /** 通话记录标题 */
    private lateinit var clChildCallLogTitle: ConstraintLayout

    /** 帮助 */
    private lateinit var clHelp: ConstraintLayout

    /** 网络异常 */
    private lateinit var clNetworkError: ConstraintLayout

    /** 服务器异常 */
    private lateinit var clServerError: ConstraintLayout

    /** 无数据 */
    private lateinit var clNoData: ConstraintLayout

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_child_device_and_call_log_list
    }

    /**
     * The title bar pads for the status bar by hand in onViewCreated instead.
     */
    override fun isStatusBarPaddingEnabled(): Boolean {
        return false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Paired with the removal in onDetach, so the exposure report fires only while the
        // fragment is attached.
        addVisibilityListener(exposureListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sent once per fragment creation, not on each return to the screen; that is covered by
        // ExposureListener.
        TraceDot.Builder()
            .setItemClick("audio_call")
            .send()
        NlogReporter.reportView("F7Q_007")
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(exposureListener)
    }

    /**
     * Hands every result to the generated PermissionsDispatcher handler, which calls
     * callingPartyDial or the denied or never-ask callbacks; super is not called.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        handleRequestPermissionsResult(requestCode, grantResults)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("ChildDeviceAndCallLogListFragment", "onViewCreated")
        // Observers are registered before the lateinit views below are bound, which works because
        // LiveData delivers values only once viewLifecycleOwner is started, and that happens after
        // this method returns.
        viewModel.isRefreshingLiveData.observe(viewLifecycleOwner, {
            // 刷新结束时关闭刷新动画
            if (!it) {
                srlCallLogList.isRefreshing = false
            }
        })
        viewModel.childDeviceAndCallLogListLiveData.observe(viewLifecycleOwner, {
            // Each emission replaces the adapter's devices and call logs together.
            listAdapter.setData(it.deviceList, it.callLogList)
            Logger.debug("ChildDeviceAndCallLogListFragment", "child device and call list change")
        })
        viewModel.enableShowMoreDeviceLiveData.observe(viewLifecycleOwner, {
            // Set to true by the adapter's "more devices" callback below, which makes the adapter
            // expand its device list.
            listAdapter.setExpanded(it)
        })
        viewModel.commonViewsInfoLiveData.observe(viewLifecycleOwner, {
            updateStateViews(
                isNoData = it.isNoData,
                isNetworkError = it.isNetworkError,
                isServerError = it.isServerError
            )
        })
        // The toast is cleared right after it is shown, so a new observer after a view rebuild
        // does not show it again.
        viewModel.toastResourceLiveData.observe(viewLifecycleOwner, {
            if (it != null) {
                showErrorToast2(it)
                viewModel.clearToast()
            }
        })
        // A null call info marks the end of a call, so refresh is called with 1000 to pull in the
        // new call-log entry.
        audioCallViewModel.callInfoLiveData.observe(viewLifecycleOwner, {
            // 呼叫结束
            if (it == null) {
                viewModel.refresh(1000)
            }
        })
        audioCallViewModel.calledPartyCancelForBusyLiveData.observe(viewLifecycleOwner, {
            viewModel.refresh(1000)
        })
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clTitleBar = view.findViewById(R.id.cl_title_bar)
        srlCallLogList = view.findViewById(R.id.srl_call_log_list)
        rvCallLogList = view.findViewById(R.id.rv_call_log_list)
        clChildCallLogTitle = view.findViewById(R.id.cl_child_call_log_title)
        clHelp = view.findViewById(R.id.cl_help)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        val tvRefresh = view.findViewById<TextView>(R.id.tv_refresh)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        val tvNoData = view.findViewById<TextView>(R.id.tv_no_data)
        // Grows the title bar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar and keeps its height.
        clTitleBar.layoutParams = (clTitleBar.layoutParams as ConstraintLayout.LayoutParams).apply {
            height += StatusBarUtils.getStatusBarHeight(attachedContext)
        }
        clTitleBar.setPadding(0, StatusBarUtils.getStatusBarHeight(attachedContext), 0, 0)
        ivBack.setOnClickListener(BlockClickListener {
            navigateUp2()
            TraceDot.Builder()
                .setItemClick("audio_call_back")
                .send()
            NlogReporter.reportView("F8J_004")
        })
        // A null childName yields a four-character title with no name.
        val titleStr = "与${args.childName ?: ""}的通话"
        // Titles longer than nine characters keep their first seven and gain "..."; a
        // six-character name gives ten characters, so the title becomes the prefix plus the name
        // and "...", dropping the trailing suffix.
        tvTitle.text = if (titleStr.length > 9) {
            titleStr.substring(0, 7) + "..."
        } else {
            titleStr
        }
        // 初始化列表
        srlCallLogList.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        // Pull-to-refresh calls refresh with no argument; the spinner is stopped by the
        // isRefreshingLiveData observer when it turns false.
        srlCallLogList.setOnRefreshListener {
            viewModel.refresh()
        }

        // Callbacks are passed in order: device tap, "show more devices", call-log tap and help
        // link.
        listAdapter = ChildDeviceAndCallLogListAdapter(
            args.parentId,
            {
                handleDeviceClick(it)
            },
            {
                // postValue lets the callback run from any thread; the observer above then expands
                // the list.
                viewModel.enableShowMoreDeviceLiveData.postValue(true)
            },
            {
                handleCallLogClick(it)
            },
            {
                openHelpCenter()
            }
        )
        // Fixed size tells RecyclerView that adapter changes do not resize the view itself; two
        // off-screen rows are cached.
        rvCallLogList.setHasFixedSize(true)
        rvCallLogList.itemAnimator = DefaultItemAnimator()
        rvCallLogList.setItemViewCacheSize(2)
        rvCallLogList.adapter = listAdapter
        rvCallLogList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Re-checked on every scroll so the floating call-log header tracks which kind of
                // row is on top.
                updateChildTitleVisibility(recyclerView)
            }
        })
        // An empty listener makes the header clickable, so taps on it are consumed instead of
        // reaching the rows beneath.
        clChildCallLogTitle.setOnClickListener(BlockClickListener {})
        clHelp.setOnClickListener(BlockClickListener {
            openHelpCenter()
        })
        // Only the network error overlay retries on tap; the server error and no-data overlays get
        // no listener here.
        clNetworkError.setOnClickListener(BlockClickListener {
            viewModel.refresh()
        })
    }

    /**
     * Checks run in priority order, and a null isAllowAudioCall counts as not allowed. Only the
     * offline-network case returns early and skips tracking; every other path, including a device
     * with a null id or name that silently places no call, still sends both tracking events.
     */
    private fun handleDeviceClick(device: Device) {
        if (device.isAllowAudioCall != true) {
            showFirmwareTooLowDialog()
        } else if (!DevicePageUtils.isOnline(device)) {
            showShortToast("该设备已离线")
        } else {
            if (NetworkHelper.isConnected(requireContext()).not()) {
                NormalDialogFragment.Builder()
                    .setContentText("当前网络不可用，请检查你的网络设置")
                    .setMiddleText("确定")
                    .setCancelOnTouchOutside(false)
                    .build()
                    .tryShow(this)
                return
            } else {
                val deviceId = device.id
                val deviceName = device.name
                val devicePhoto = device.currentChild?.photo
                if (deviceId != null && deviceName != null) {
                    requestAudioCallPermission(
                        args.parentId,
                        deviceId,
                        deviceName,
                        devicePhoto
                    )
                }
            }
        }
        // 打点
        TraceDot.Builder()
            .setItemClick("call_device_item")
            .setId(device.id?.toString())
            .send()
        // reportPv
        device.id?.let {
            NlogReporter.reportViewWithParams("F8J_002", "sn", it.toString())
        }
    }

    /**
     * The parent is matched against both ends of the log, and the other end is dialled: with
     * parentId 5, a log from 5 to 9 calls 9 using toProfile, and a log from 9 to 5 calls 9 using
     * fromProfile. If neither end matches, no call is made but tracking is still sent.
     */
    private fun handleCallLogClick(callLog: CallLog) {
        val childId = args.parentId

        when (childId) {
            callLog.fromId -> {
                checkDeviceAndCall(childId, callLog.toId, callLog.toProfile?.name, callLog.toProfile?.photo)
            }

            callLog.toId -> {
                checkDeviceAndCall(childId, callLog.fromId, callLog.fromProfile?.name, callLog.fromProfile?.photo)
            }

            else -> {}
        }
        // 打点
        TraceDot.Builder()
            .setItemClick("call_record_item")
            .send()
        // reportPv
        NlogReporter.reportView("F8J_003")
    }

    /**
     * The target is looked up in the currently loaded device list and must be bound to
     * args.childId; a null toId, an empty list or a missing match all end in the "unbound" toast.
     * It then applies the same three gates as a device tap, and a null toName skips the call
     * without a message.
     */
    private fun checkDeviceAndCall(fromId: Long, toId: Long?, toName: String?, toPhoto: String?) {
        val device = toId?.let { id ->
            viewModel.childDeviceAndCallLogListLiveData.value?.deviceList?.firstOrNull {
                it.id == id && it.bindChildIds?.contains(args.childId) == true
            }
        }
        if (device == null) {
            showShortToast("该设备已解绑")
            return
        }
        if (device.isAllowAudioCall != true) {
            showFirmwareTooLowDialog()
        } else if (!DevicePageUtils.isOnline(device)) {
            showShortToast("该设备已离线")
        } else if (NetworkHelper.isConnected(requireContext()).not()) {
            NormalDialogFragment.Builder()
                .setContentText("当前网络不可用，请检查你的网络设置")
                .setMiddleText("确定")
                .setCancelOnTouchOutside(false)
                .build()
                .tryShow(this)
        } else {
            if (toName != null) {
                // toId cannot be null here, because a matching device was found by that id above.
                requestAudioCallPermission(fromId, toId ?: return, toName, toPhoto)
            }
        }
    }

    /**
     * When the permission is missing, an explanation is shown first and the generated permission
     * check runs from its callback; when it is already granted, the check runs at once and goes
     * straight to callingPartyDial.
     */
    private fun requestAudioCallPermission(fromId: Long, toId: Long, toName: String, toPhoto: String?) {
        val isGranted = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)
        Logger.log("callPartyDialWithExplain:$isGranted")
        if (!isGranted) {
            val title = getString(R.string.audio_record_permission_title)
            val explainMessage = getString(R.string.audio_record_permission_explain)
            // 显示权限框，告知用户
            showPermissionWithExplain(title, explainMessage) {
                callingPartyDialWithPermissionCheck(fromId, toId, toName, toPhoto)
            }
        } else {
            callingPartyDialWithPermissionCheck(fromId, toId, toName, toPhoto)
        }
    }

    /**
     * Must stay public and keep this signature, because the generated
     * callingPartyDialWithPermissionCheck calls it once RECORD_AUDIO is granted.
     */
    @NeedsPermission(value = [Manifest.permission.RECORD_AUDIO])
    fun callingPartyDial(fromId: Long, toId: Long, toName: String, toPhoto: String?) {
        // The notification prompt is shown before dialling, so it can appear over the call screen.
        checkNotificationSwitch()
        audioCallViewModel.callingPartyDial(fromId, toId, Profile(args.childName, toPhoto, toName))
    }

    /**
     * Only on Android O and later, and only when the float-phone channel is not high importance,
     * does it prompt to open channel settings. It prompts at most once per 30 times
     * DateUtils.getDayMillis() since the stored last-shown time.
     */
    private fun checkNotificationSwitch() {
        val lastShowTime = UCache.instance.normalCache.notificationSwitchFloatLastShowTime
        val now = System.currentTimeMillis()
        // 检测小窗消息通知开关
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelBean = NotificationHelper.instance.getChannelById(NotificationChannel.FloatPhone.channelId)
            if (!ChannelHelper.isHighImportance(channelBean)) {
                if (now - lastShowTime > 30 * DateUtils.getDayMillis()) {
                    // The timestamp is saved before the dialog shows, so dismissing it with
                    // "known" still starts a new waiting period.
                    UCache.instance.normalCache.notificationSwitchFloatLastShowTime = System.currentTimeMillis()
                    NormalDialogFragment.Builder()
                        .setTitle(getString(R.string.dialog_title_open_notification_switch))
                        .setContentText(getString(R.string.dialog_content_open_notification_switch_4_video_call))
                        .setLeftText(getString(R.string.app_known))
                        .setRightText(getString(R.string.app_dialog_go_setting))
                        .setCallback {
                            // The left button only closes the dialog; only the right button opens
                            // the channel's system settings.
                            if (it is LeftBtn) {
                            } else if (it is RightBtn) {
                                ChannelHelper.openChannelSettings(requireContext(), channelBean)
                            }
                        }
                        .build()
                        .tryShow(this)
                }
            }
        }
    }

    private fun openHelpCenter() {
        // Opens the shared browser destination with a URL and title in the bundle keys it reads.
        findNavController().navigate(
            R.id.action_global_browserFragment,
            bundleOf(
                "arg_url" to VipUrls.instance.infoId18Url,
                "arg_title" to getString(R.string.app_more_help_center)
            )
        )
    }

    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    @SuppressLint("LongLogTag")
    fun onPermissionRationale(request: PermissionRequest) {
        Logger.debug("ChildDeviceAndCallLogListFragment", "showRationale")
        // Proceeds at once with no rationale UI, since requestAudioCallPermission has already
        // shown an explanation.
        request.proceed()
    }

    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    @SuppressLint("LongLogTag")
    fun onPermissionDenied() {
        Logger.debug("ChildDeviceAndCallLogListFragment", "permissionDenied")
        // Both denial and never-ask-again lead to the same settings dialog.
        showRequestPermissionsDialog()
    }

    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    @SuppressLint("LongLogTag")
    fun onPermissionNeverAskAgain() {
        Logger.debug("ChildDeviceAndCallLogListFragment", "neverAskAgain")
        showRequestPermissionsDialog()
    }

    private fun showFirmwareTooLowDialog() {
        // Shown whenever a device does not allow audio calls; only the right button leads on to
        // upgrade help.
        NormalDialogFragment.Builder()
            .setTitle(getString(R.string.app_device_dialog_pen_firmware_too_low))
            .setLeftText(getString(R.string.app_cancel))
            .setRightText(getString(R.string.app_device_dialog_how_upgrade))
            .setCallback {
                // 右侧按钮事件回调
                if (it is RightBtn) {
                    openFirmwareUpgradeHelp()
                }
            }
            .build()
            .tryShow(this)
    }

    private fun openFirmwareUpgradeHelp() {
        // Same browser destination as the help center, with another URL and the same help-center
        // title.
        findNavController().navigate(
            R.id.action_global_browserFragment,
            bundleOf(
                "arg_url" to VipUrls.instance.infoId3Url,
                "arg_title" to getString(R.string.app_more_help_center)
            )
        )
    }

    private fun showRequestPermissionsDialog() {
        Logger.debug("ChildDeviceAndCallLogListFragment", "showRequestPermissionsDialogFragment")
        val title = getString(R.string.audio_record_permission_never_ask_title)
        val rationale = getString(R.string.audio_record_permission_never_ask)
        val cancel = getString(R.string.app_dialog_cancel)
        val positive = getString(R.string.app_dialog_go_setting)
        // Shown through the activity's fragment manager, so it does not depend on this fragment's
        // own child manager.
        RequestPermissionsDialogFragment.newInstance(
            title,
            rationale,
            cancel,
            positive,
            Manifest.permission.RECORD_AUDIO
        ).show(requireActivity().supportFragmentManager, "RequestPermissionsDialogFragment")
    }

    /**
     * Hides the call-log header while a device row or the "more devices" row is on top, and shows
     * it otherwise. If the first position has no bound view holder, the result is null and the
     * header is shown; a layout manager that is not a LinearLayoutManager leaves the header
     * unchanged.
     */
    private fun updateChildTitleVisibility(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.run {
            val firstVisibleViewHolder = recyclerView.findViewHolderForAdapterPosition(findFirstVisibleItemPosition())
            if ((firstVisibleViewHolder is ChildDeviceViewHolder) || (firstVisibleViewHolder is ChildMoreDeviceViewHolder)) {
                // post defers the change until after the current scroll and layout pass.
                clChildCallLogTitle.post {
                    clChildCallLogTitle.visibility = View.GONE
                }
            } else {
                clChildCallLogTitle.post {
                    clChildCallLogTitle.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Each flag is applied on its own, so several overlays can be visible at once when more than
     * one flag is true.
     */
    private fun updateStateViews(isNoData: Boolean, isNetworkError: Boolean, isServerError: Boolean) {
        clNoData.visibility = if (isNoData) View.VISIBLE else View.GONE
        clNetworkError.visibility = if (isNetworkError) View.VISIBLE else View.GONE
        clServerError.visibility = if (isServerError) View.VISIBLE else View.GONE
    }

    /**
     * Reports a page view each time the fragment becomes visible; hidden transitions report
     * nothing.
     */
    private class ExposureListener : OnFragmentVisibilityListener {
        override fun onFragmentVisibilityChanged(visible: Boolean) {
            if (visible) {
                NlogReporter.reportView("F8J_001")
            }
        }
    }
}
