/*
 * Shows one tab of the message center as a pull-to-refresh list and turns taps on its rows into
 * navigation, share and merge replies, or call setup. initView maps the "index" argument to a tab
 * constant, and every refresh and load-more call to MessageInfoViewModel passes that constant
 * along. The view models answer through LiveData handlers that update the adapter and the page
 * state views. Rows that open device pages go through a device lookup, an identity check run by
 * ParentModeFlowHelper, and a pad config fetch. Across those async steps and activity results,
 * pendingItem holds the tapped row. Audio-call rows parse a call log, check pen firmware, then
 * offer video or voice calls behind runtime permission prompts.
 */
package com.syronix.iot.union.ui.message

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import h.p.a.utils.JsonUtils
import app.callinfo.Profile
import app.network.NetworkHelper
import app.navigation.directions.AppDirections
import app.analytics.EventTracker
import e.z.l.g.u.appcontext.ApplicationHolder
import e.z.l.g.u.appcontext.DebounceGuard
import app.ui.util2.navigateWithAnim
import app.ui.util2.showErrorToast2
import app.ui.util2.showShortToast
import dialog.IotPageUrls
import com.syronix.iot.union.call.R as CallR
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.chat.ChatPermissions
import app.common.log.Logger2
import app.net.model.ApiResult
import app.ui.util2.DensityUtils
import app.device.config.DeviceLookup
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import com.syronix.iot.union.lib_permission.ext.requestPermissionsWithExplain
import com.syronix.iot.union.mid.app_api.bean.AppPadConfigRespData
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.IdentityModeStatsBean
import com.syronix.iot.union.padconfig.PadConfigUtil
import com.syronix.iot.union.permission.PermissionExplain
import com.syronix.iot.union.permission.PermissionStateHelper
import app.util.PrefsStore
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsDialogFragment
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.manager.ParentModeFlowHelper
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.messagecenter.ClickListener
import com.syronix.iot.union.ui.messagecenter.MessageCenterAdapter
import com.syronix.iot.union.ui.more.viewmodel.MmjViewModel
import app.router2.RouterHelper
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import app.dialog.action.ActionSheetBtn
import app.dialog.action.RightBtn
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.model.BaseHybridParamsInfo
import com.brivolix.iot_lib_common_page.BaseCommonFragment
import com.brivolix.iot_lib_common_page.basic.IBaseCommonPage
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.OnShowRationale
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions

@RuntimePermissions
class MessageInfoFragment : BaseCommonFragment(), ClickListener {

    /**
     * Scoped to this fragment through Koin's viewModel(). It supplies the list, read-state,
     * head-status, pad config and identity results observed in bindViewModelObservers.
     */
    private val messageInfoViewModel: MessageInfoViewModel by viewModel()

    private val mmjViewModel: MmjViewModel by viewModel()

    private val identityModeManager: IdentityModeManager by inject()

    /**
     * Obtained with inject() rather than viewModel(), so its identity LiveData come from whatever
     * instance the Koin module provides, not one owned by this fragment.
     */
    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()

    /**
     * Lazy, so the helper and the callbacks it captures are built on first use. It is handed
     * messageInfoViewModel::updateIdentityStatusResult, startIdentityVerify, and
     * continueAfterIdentityVerified as the step to run once verification passes.
     */
    private val parentModeFlowHelper: ParentModeFlowHelper by lazy {
        ParentModeFlowHelper(
            messageInfoViewModel::updateIdentityStatusResult,
            { startIdentityVerify() },
            { continueAfterIdentityVerified() }
        )
    }

    /**
     * The three call view models are read in showCallOptionDialog to refuse a new call while any
     * of them reports isCalling. The audio and video ones also place the calls.
     */
    private val audioCallViewModel: AudioCallViewModel by inject()

    private val videoCallViewModel: VideoCallViewModel by inject()

    private val padVideoCallViewModel: PadVideoCallViewModel by inject()

    /**
     * Filled in bindViews from initView. Every use goes through ?., so a call before binding does
     * nothing instead of throwing.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null
    private var recyclerView: RecyclerView? = null

    /**
     * Set after an empty list or any failed load, and cleared after a non-empty load.
     * onRefreshTabList reloads only while it is true.
     */
    private var listEmptyFlag = false
    /**
     * Holds the last GO_NEXT row tapped, so the pad config result, the identity continuation and
     * onActivityResult can rebuild its URL after async steps. Nothing in this class resets it, so
     * later results act on the latest such tap.
     */
    private var pendingItem: MessageItem? = null
    /**
     * Set once in initView from DeviceLookup.currentChildId. agreeMergeClicked skips the merge
     * call while it is 0 or negative.
     */
    private var currentUserId = 0L
    private val adapter = MessageCenterAdapter()
    /**
     * Holds TAB_ALL, TAB_PASSIVE or TAB_ACTIVE (1, 2, 3), not the raw argument value.
     */
    private var tabIndex = TAB_ALL

    override fun getViewLayoutId(): Int {
        return R.layout.fragment_message_info
    }

    /**
     * Hides the title bar and enables the loading and empty state views. The state views sit 60dp
     * below the top, converted to pixels for the attached context.
     */
    override fun configPage(config: IBaseCommonPage.PageConfig) {
        super.configPage(config)
        config.setShowTitleBar(false)
        config.setShowLoading(true)
        config.setShowEmpty(true)
        config.setStateViewMarginTop(DensityUtils.dp2px(attachedContext, 60f))
    }

    override fun initView(view: View) {
        super.initView(view)
        // Argument 1 maps to TAB_PASSIVE (2) and argument 2 to TAB_ACTIVE (3). Null arguments, a
        // missing key (getInt gives 0) or any other value give TAB_ALL (1).
        when (arguments?.getInt(PARAM_INDEX)) {
            1 -> tabIndex = TAB_PASSIVE
            2 -> tabIndex = TAB_ACTIVE
            else -> tabIndex = TAB_ALL
        }

        // Views must be bound before initRecyclerView. Otherwise its ?. calls would find null and
        // silently skip the adapter and listener setup.
        bindViews(view)
        initRecyclerView()

        //消息中心tab展示埋点
        TraceDot.EventBuilder().apply {
            itemClick("msg_center")
            send()
        }
        EventTracker.trackView("F8M_001")
        // Read only here, so a change of current child is not seen until the view is created
        // again.
        currentUserId = DeviceLookup.currentChildId
    }

    override fun setListener() {
        super.setListener()

        // Every observer below uses the fragment itself as lifecycle owner, so delivery stops once
        // it is destroyed.
        bindViewModelObservers()

        // Three bus channels drive this tab from outside. "message_center_refresh" reloads the
        // list. "message_all_read" marks all rows read in the adapter only, with no server call.
        // "message_refresh_tab_list" reloads only when this tab's list is empty and the posted
        // value matches its argument.
        LiveEventBus.get("message_center_refresh")
            .observe(this, Observer(::onMessageCenterRefresh))

        LiveEventBus.get("message_all_read")
            .observe(this, Observer { markAllRead() })

        LiveEventBus.get("message_refresh_tab_list")
            .observe(this, Observer(::onRefreshTabList))

        // A successful identity action asks the helper for verification. The action LiveData is
        // then reset, so the same success is not handled again.
        globalIdentityViewModel.identityInfoLiveData.observe(this, Observer(::onIdentityChanged))
        globalIdentityViewModel.identityActionLiveData.observe(this, Observer(::onIdentityStatusChanged))

        // On a successful merge, shows a toast and posts an empty string on "king_kong" for other
        // listeners.
        mmjViewModel.syncMmjLiveData.observeDataResult {
            onSuccess {
                showShortToast("合并成功")
                LiveEventBus.get("king_kong").post("")
            }
        }

        // Delivers a (message id, status) pair, applied to the matching adapter row the same way
        // as updateStatus.
        mmjViewModel.cancelMmjMsgBindLiveData.observe(this, Observer(::onUnreadCountChanged))
    }

    /**
     * First load passes 400 as the first argument. Pull-to-refresh passes 0 and the bus-driven
     * reloads pass 50.
     */
    override fun onRequestData() {
        super.onRequestData()
        messageInfoViewModel.refreshData(400, tabIndex)
    }

    private fun initRecyclerView() {
        recyclerView?.adapter = adapter
        recyclerView?.itemAnimator = DefaultItemAnimator()
        recyclerView?.layoutManager = LinearLayoutManager(attachedContext)

        // Pull-to-refresh goes through onPullRefresh. The spinner is stopped in
        // onMessageListResult when any list result arrives.
        swipeRefreshLayout?.let {
            it.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
            it.setOnRefreshListener { onPullRefresh() }
        }
        recyclerView?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Load-more fires only when scrolling stops with nothing further below, the list
                // can still scroll up, and hasMore is true. A list shorter than the screen never
                // triggers it, and a null hasMore counts as false.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE &&
                    recyclerView.canScrollVertically(-1) && messageInfoViewModel.hasMore.value == true) {
                    messageInfoViewModel.loadMore(tabIndex)
                }
            }
        })
        // The fragment is the adapter's ClickListener. onDestroy clears it.
        adapter.setClickListener(this)
    }

    override fun itemClicked(item: MessageItem) {
        // Every tap requests read status and sends analytics before the type check, so even
        // unsupported rows are marked read.
        markItemRead(item)
        TraceDot.EventBuilder().apply {
            itemClick("msg_center_item")
            withId(item.id)
            send()
        }
        item.id?.let { EventTracker.trackEvent("F8M_002", "id", it) }

        if (!item.isKnownType()) {
            showShortToast(R.string.toast_op_not_support_please_upgrade_app)
            return
        }

        when (item.msgType) {
            MessageType.AUDIO_CALL -> {
                if (item.jumpUrl?.startsWith("iotunion://") == true) {
                    RouterHelper.instance.handleUrl(activity, item.jumpUrl)
                    return
                }

                // Otherwise jumpUrl is treated as a JSON object whose "audioChat" string holds a
                // CallLog. A null jumpUrl becomes "", which makes JSONObject throw. Any exception
                // is logged and the tap goes no further.
                try {
                    val jsonObj = JSONObject(item.jumpUrl ?: "")
                    val jsonStr = if (jsonObj.has("audioChat")) jsonObj.getString("audioChat") else null
                    val callLog = JsonUtils.fromJson(jsonStr, CallLog::class.java)
                    Logger2.info("callLog :$callLog")
                    goToAudioCall(callLog)
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }

            MessageType.GO_NEXT -> {
                // Set before branching, because both handleUnionScheme's later steps and the pad
                // config callbacks read it. URLs that handleUnionScheme rejects open at once
                // through openPadConfig.
                pendingItem = item
                if (handleUnionScheme(item.jumpUrl)) {
                    return
                }
                openPadConfig(item)
            }

            else -> {
            }
        }
    }

    override fun agreeShareClicked(item: MessageItem) {
        markItemRead(item)
        messageInfoViewModel.agreeShare(item.id)
        // The flag is written as soon as the agree request is sent, without waiting for its
        // result. The !! throws if ApplicationHolder holds no application.
        PrefsStore.getInstance(ApplicationHolder.instance.application!!, "device")
            .putBoolean("padChildSharedSuccess", true)
    }

    override fun refuseShareClicked(item: MessageItem) {
        markItemRead(item)
        messageInfoViewModel.refuseShare(item.id)
    }

    override fun agreeMergeClicked(item: MessageItem) {
        // Runs only with a positive current child id. The 4 is passed through to syncMmj
        // unchanged, and the outcome arrives on syncMmjLiveData.
        if (currentUserId > 0) {
            mmjViewModel.syncMmj(currentUserId, 4, item.id)
        }
    }

    override fun refuseMergeClicked(item: MessageItem) {
        // A null message id is sent as "". The result comes back on cancelMmjMsgBindLiveData and
        // is applied in onUnreadCountChanged.
        mmjViewModel.cancelMmjBind(item.id ?: "")
    }

    private fun bindViewModelObservers() {
        messageInfoViewModel.messageListData.observe(this, Observer(::onMessageListResult))

        messageInfoViewModel.messageStatus.observe(this, Observer(::onReadResult))

        messageInfoViewModel.updateStatus.observe(this, Observer(::onHeadDataUpdated))

        // Despite the name, this LiveData only carries failures, which onStatsRefreshed shows as
        // toasts.
        messageInfoViewModel.toastLiveData.observe(this, Observer(::onStatsRefreshed))

        mmjViewModel.toastLiveData.observe(this, Observer(::onPromptResult))

        messageInfoViewModel.padConfigResult.observe(this, Observer(::onPadConfigResult))

        messageInfoViewModel.identityStatusResult.observe(this, Observer(::onIdentityStatsResult))
    }

    private fun bindViews(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.swRefreshLayout)
        recyclerView = view.findViewById(R.id.rc_message_list)
    }

    // Event handlers
    private fun onMessageListResult(
            result: ApiResult<List<MessageItem>>
    ) {
        // Stopped for every result, success or failure, so the pull-to-refresh spinner never stays
        // on after a response.
        swipeRefreshLayout?.isRefreshing = false

        when (result) {
            is ApiResult.Success -> {
                // 填充消息中心列表
                val list = result.value ?: emptyList<MessageItem>()
                if (list.isEmpty()) {
                    showEmpty()
                    listEmptyFlag = true
                } else {
                    showSuccess()
                    listEmptyFlag = false
                    adapter.setMessages(list, messageInfoViewModel.hasMore.value ?: false)
                }
            }
            is ApiResult.Failure -> {
                listEmptyFlag = true
                // Network and server errors both show the no-network state. Other failures show a
                // toast and ask the view model to clear the list. The flag is set in every failure
                // case, so a later tab tap can retry.
                when {
                    result.isNetworkError -> showNoNetWork()
                    result.hasServerError -> showNoNetWork()
                    else -> {
                        showErrorToast2(result)
                        messageInfoViewModel.clearMessageList()
                    }
                }
            }
        }
    }

    /**
     * A success carries the message id. That row is marked read in the adapter, and
     * "message_refresh_red" is posted so listeners refresh their unread badge. A failure shows a
     * toast, then asks the view model to clear its status.
     */
    private fun onReadResult(result: ApiResult<String>) {
        when (result) {
            is ApiResult.Success -> {
                val msgId = result.value
                adapter.markReadById(msgId)
                Logger2.info("message list set read success: $msgId")
                LiveEventBus.get("message_refresh_red").post(true)
            }
            is ApiResult.Failure -> {
                showErrorToast2(result)
                messageInfoViewModel.clearMessageStatus()
            }
        }
    }

    private fun onHeadDataUpdated(result: Pair<String, Int>?) {
        // Null is ignored. Otherwise the status is cleared first, the (id, status) pair is applied
        // to the adapter row, "update_head_data" is posted, and fetchCache is called.
        result?.apply {
            messageInfoViewModel.clearUpdateStatus()

            val (msgId, target) = this
            adapter.updateStatusById(msgId, target)

            LiveEventBus.get("update_head_data").post(true)

            messageInfoViewModel.fetchCache()
        }
    }

    private fun onStatsRefreshed(error: ApiResult.Failure<*>?) {
        // Null, as after clearToast, is ignored. A failure is cleared in the view model, then
        // shown as a toast.
        error?.let {
            messageInfoViewModel.clearToast()
            showErrorToast2(it)
        }
    }

    private fun onPromptResult(result: ApiResult.Failure<String>?) {
        // Merge-side failures are shown as toasts. Unlike onStatsRefreshed, nothing is cleared
        // here.
        result?.run {
            showErrorToast2(this)
        }
    }

    private fun onPadConfigResult(result: ApiResult<AppPadConfigRespData>?) {
        // On success, handlePadConfig receives the response and the pending row's URL, with
        // risk_content appended when present, or "" when nothing is pending. Any other value,
        // including failure or null, falls back to opening the pending row directly.
        when (result) {
            is ApiResult.Success -> {
                val respData: AppPadConfigRespData? = result.value
                PadConfigUtil.handlePadConfig(
                    requireActivity(),
                    this,
                    respData,
                    buildItemUrl(pendingItem) ?: "",
                    object : PadConfigUtil.OnPadConfigListener {
                        override fun jumpError() {
                            this@MessageInfoFragment.showShortToast(R.string.toast_op_not_support_please_upgrade_app)
                        }
                    })
            }
            else -> {
                pendingItem?.let { openPadConfig(it) }
            }
        }
    }

    private fun onIdentityStatsResult(result: ApiResult<IdentityModeStatsBean>) {
        // Only a success with a non-null body passes its identity on. Failures are ignored.
        if (result is ApiResult.Success) {
            result.value?.let { updateIdentity(it.identity) }
        }
    }

    private fun onIdentityChanged(info: GlobalIdentityViewModel.IdentityInfo?) {
        parentModeFlowHelper.updateIdentityStatus(info?.identity)
    }

    private fun onIdentityStatusChanged(action: GlobalIdentityViewModel.IdentityAction?) {
        action?.let {
            if (it.success) {
                parentModeFlowHelper.requestVerification()
                globalIdentityViewModel.resetIdentityActionLiveData()
            }
        }
    }

    private fun onUnreadCountChanged(pair: Pair<String, Int>) {
        adapter.updateStatusById(pair.first, pair.second)
    }

    private fun onRefreshTabList(any: Any?) {
        // Shadows the field: this is the raw argument (0 when arguments or key are missing), not
        // the tab constant. For example, a tab created with index 2 reloads only when 2 is posted
        // and its list is empty, and then refreshes with TAB_ACTIVE (3).
        val tabIndex = arguments?.getInt(PARAM_INDEX) ?: 0
        Logger2.info("click tab , if list empty , so refresh data : $tabIndex , $listEmptyFlag")
        // any : 指定某个 tab
        if (listEmptyFlag && any == tabIndex) {
            Logger2.info("click tab , if list empty , refresh data : $tabIndex")
            messageInfoViewModel.refreshData(50, this.tabIndex)
        }
    }

    private fun markAllRead() {
        adapter.markAllRead()
    }

    private fun onMessageCenterRefresh(any: Any?) {
        // Any post reloads, whatever the payload.
        messageInfoViewModel.refreshData(50, this.tabIndex)
    }

    private fun onPullRefresh() {
        // Besides reloading, asks listeners to refresh their unread state.
        messageInfoViewModel.refreshData(0, this.tabIndex)
        LiveEventBus.get("message_refresh_red").post(true)
    }

    private fun markItemRead(item: MessageItem) {
        // Read state only changes the log line. setHasRead is sent even for rows already read, and
        // its result reaches onReadResult through messageStatus.
        if (item.isRead) {
            Logger2.info("message list item click has read")
        } else {
            Logger2.info("message list item click no read , go to read")
        }
        messageInfoViewModel.setHasRead(item.id)
        Logger2.info("message list set read : " + item.id)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored. For 1008, a missing biometricResult defaults
        // to 2, and only 1 reopens the pending row. isMachineDetail is checked separately, so both
        // actions can run for one result. 1009 reopens the pending row with no extra check.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1008 -> {
                val biometricResult = data?.getIntExtra("biometricResult", 2) ?: 2
                val isMachineDetail = data?.getBooleanExtra("isMachineDetail", false) ?: false
                if (biometricResult == 1) {
                    pendingItem?.let { openPadConfig(it) }
                }
                if (isMachineDetail) {
                    PadConfigUtil.handleMachineDetailResult(this)
                }
            }
            1009 -> {
                pendingItem?.let { openPadConfig(it) }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the listener keeps the adapter from holding the destroyed fragment.
        adapter.setClickListener(null)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // The generated dispatcher maps the grant result to startPartyDial,
        // requestRecordPermission or requestRecordPermissionAgain.
        MessageInfoFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Reached through the dispatcher once RECORD_AUDIO is granted. callingProfile receives the
     * remote photo URL from callPartyDialWithExplain, and DebounceGuard drops rapid repeat taps
     * before dialing.
     */
    @NeedsPermission(Manifest.permission.RECORD_AUDIO)
    public fun startPartyDial(
            callingId: Long,
            selfId: Long,
            childName: String,
            deviceName: String,
            callingProfile: String?
    ) {
        Logger2.info("callingPartyDial fromId:$callingId,fromId:$callingId,deviceName:$deviceName,childName:$childName")
        if (DebounceGuard.instance.isRapidClick()) {
            return
        }

        audioCallViewModel.callingPartyDial(callingId, selfId, Profile(childName, callingProfile, deviceName))
    }

    /**
     * Shown both on plain denial and on never-ask-again, through the activity's fragment manager.
     */
    private fun showRequestPermissionsDialog() {
        val requestPermissionsDialogFragment = RequestPermissionsDialogFragment.newInstance(
                getString(R.string.audio_record_permission_never_ask_title),
                getString(R.string.audio_record_permission_never_ask),
                getString(R.string.app_dialog_cancel),
                getString(R.string.app_dialog_go_setting),
                Manifest.permission.RECORD_AUDIO
        )
        requestPermissionsDialogFragment.show(requireActivity().supportFragmentManager, "RequestPermissionsDialogFragment")
    }

    // 无权限的时候接着弹窗的回调
    @SuppressLint("LongLogTag")
    @OnShowRationale(Manifest.permission.RECORD_AUDIO)
    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Returns true only for host "union" with one of the listed paths. Its remaining work then
     * runs in a coroutine after the return, so the caller just stops. A null URL, another host or
     * another path returns false, and itemClicked opens the row through openPadConfig.
     */
    private fun handleUnionScheme(jumpUrl: String?): Boolean {
        jumpUrl?.let {
            val uri = Uri.parse(it)
            val host = uri.host
            val path = uri.path
            if ("union" == host && path != null) {
                when (path) {
                    "/pad/download",
                    "/parentTaskDetail",
                    "/parentTaskFlower",
                    "/pad/serectSectionReport",
                    "/pad/advanced",
                    "/pad/serectTrainingPlanDetail",
                    "/pad/remote/install",
                    "/pad/application",
                    "/pad/fileApprovalList",
                    "/pad/website",
                    "/pad/time",
                    "/pad/vision" -> {
                        // ignore
                    }
                    else -> return false
                }

                // The snake_case query key is tried first, and the camelCase key is used when it
                // is missing, non-numeric or 0. For example, "?deviceId=12" gives 12, and neither
                // key gives 0. Child id follows the same rule.
                val deviceIdLong = uri.getQueryParameter("device_id")?.toLongOrNull()
                var deviceId = deviceIdLong ?: 0L
                if (deviceId == 0L) {
                    val parseLongCamel = uri.getQueryParameter("deviceId")?.toLongOrNull()
                    deviceId = parseLongCamel ?: 0L
                }

                val childIdLong = uri.getQueryParameter("child_id")?.toLongOrNull()
                var childId = childIdLong ?: 0L
                if (childId == 0L) {
                    val parseLongCamel = uri.getQueryParameter("childId")?.toLongOrNull()
                    childId = parseLongCamel ?: 0L
                }

                // Tied to the fragment lifecycle. Context is checked after the suspending lookup,
                // so a detached fragment shows nothing.
                lifecycleScope.launch {
                    val findDevice = messageInfoViewModel.findDeviceWithChild(deviceId, childId)
                    val ctx = context ?: return@launch

                    if (findDevice == null) {
                        showShortToast("该设备已解绑")
                        return@launch
                    }

                    val isNetworkConnected = NetworkHelper.instance.isConnected(ctx)
                    // Gets the connectivity flag and a callback that marks identity as checked. A
                    // true result means the helper took over, and the fetch here is skipped. The
                    // flow can resume through continueAfterIdentityVerified.
                    val handled = parentModeFlowHelper.tryProceedWithIdentity(
                        isNetworkConnected,
                        { messageInfoViewModel.setIdentityChecked(true) }
                    )
                    if (handled) {
                        return@launch
                    }

                    messageInfoViewModel.fetchPadConfig(deviceId, childId)
                }

                return true
            }
        }
        return false
    }

    /**
     * Repeats handleUnionScheme's lookup-then-fetch steps under the helper's control. The URL
     * lambda reads pendingItem only when called, and the pad config result again lands in
     * onPadConfigResult.
     */
    private fun continueAfterIdentityVerified() {
        parentModeFlowHelper.continueWithPadConfig(
            lifecycleScope,
            { buildItemUrl(pendingItem) ?: "" },
            { deviceId, childId -> messageInfoViewModel.findDeviceWithChild(deviceId, childId) },
            { showShortToast("该设备已解绑") },
            { deviceId, childId -> messageInfoViewModel.fetchPadConfig(deviceId, childId) }
        )
    }

    private fun startIdentityVerify() {
        // Passes this fragment to the manager as the host for biometric verification.
        identityModeManager.startBiometricVerify(this)
    }

    private fun updateIdentity(identity: Int?) {
        parentModeFlowHelper.onIdentityStatusResult(identity)
    }

    private fun openPadConfig(item: MessageItem) {
        // A row without jumpUrl is passed as "". jumpError shows the upgrade toast.
        PadConfigUtil.jumpWithTrace(
            requireActivity(),
            buildItemUrl(item) ?: "",
            object : PadConfigUtil.OnPadConfigListener {
                override fun jumpError() {
                    this@MessageInfoFragment.showShortToast(
                        R.string.toast_op_not_support_please_upgrade_app
                    )
                }
            }
        )
    }

    /**
     * Appends risk_content as is, after "&". For example, jumpUrl "x?a=1" with risk_content "r"
     * gives "x?a=1&risk_content=r". A null row or null jumpUrl gives null, and no risk_content
     * leaves the URL unchanged.
     */
    private fun buildItemUrl(item: MessageItem?): String? {
        var url: String? = item?.jumpUrl
        val riskContent: String? = item?.extra?.risk_content

        if (riskContent != null && url != null) {
            url += "&risk_content=$riskContent"
        }
        return url
    }

    private fun showCallOptionDialog(
            fromChildId: Long,
            toDeviceId: Long,
            remoteChildName: String,
            localDeviceName: String,
            remotePhotoUrl: String
    ) {
        // Refuses to open the menu while any audio, video or pad call is active, logging which
        // one. The menu indexes are 0 video, 1 voice, 2 cancel, and cancel has no branch.
        if (audioCallViewModel.isCalling()) {
            Logger2.info("handle click device , but audio is calling")
            return
        }
        if (videoCallViewModel.isCalling()) {
            Logger2.info("handle click device , but video is calling")
            return
        }
        if (padVideoCallViewModel.isCalling()) {
            Logger2.info("handle click device , but pad is calling")
            return
        }

        val lists = arrayListOf(
                "视频通话",
                "语音通话",
                "取消"
        )

        val actionSheetDialog = ActionSheetDialogFragment.ActionSheetBuilder().apply {
            setItems(lists)
            setClickListener { btn ->
                when (btn) {
                    is ActionSheetBtn -> {
                        when (btn.index) {
                            0 -> {
                                // 视频通话需要相机和录音权限，按缺少的权限选择提示文案
                                val act = requireActivity()
                                // Prompt texts follow which permissions are missing: both missing
                                // gives the combined strings, a missing microphone alone gives the
                                // audio ones, and any other case gives the camera ones. For
                                // example, camera granted and microphone denied gives
                                // audio_record_permission_title with
                                // video_record_permission_explain.
                                val noCamera = !PermissionStateHelper.isGranted(act, Manifest.permission.CAMERA)
                                val noRecordAudio = !PermissionStateHelper.isGranted(act, Manifest.permission.RECORD_AUDIO)
                                val lackBoth = noCamera && noRecordAudio
                                val title = act.getString(
                                    when {
                                        lackBoth -> CallR.string.audio_record_camera_permission_title
                                        noRecordAudio -> CallR.string.audio_record_permission_title
                                        else -> CallR.string.camera_permission_title
                                    }
                                )
                                val explain = act.getString(
                                    when {
                                        lackBoth -> CallR.string.audio_record_camera_permission_explain
                                        noRecordAudio -> CallR.string.video_record_permission_explain
                                        else -> CallR.string.video_camera_permission_explain
                                    }
                                )
                                val titleStr = when {
                                    lackBoth -> CallR.string.camera_audio_record_permission_never_title
                                    noRecordAudio -> CallR.string.audio_record_permission_never_ask_title
                                    else -> CallR.string.camera_permission_never_ask_title
                                }
                                val contentStr = when {
                                    lackBoth -> CallR.string.camera_audio_record_permission_never
                                    noRecordAudio -> CallR.string.video_record_permission_never_ask
                                    else -> CallR.string.video_camera_permission_never_ask
                                }
                                // Video call permissions are requested with forceRequest false. On
                                // grant, the video call is dialed with the same Profile order as
                                // the voice path. The denial callback does nothing.
                                act.requestPermissionsWithExplain(
                                    ChatPermissions.videoCallPermissions(),
                                    PermissionExplain(
                                        title = title,
                                        content = explain,
                                        neverAskTitle = act.getString(titleStr),
                                        neverAskContent = act.getString(contentStr),
                                        forceRequest = false
                                    ),
                                    {
                                        videoCallViewModel.callingPartyDial(
                                            fromChildId, toDeviceId,
                                            Profile(remoteChildName, remotePhotoUrl, localDeviceName)
                                        )
                                    },
                                    { }
                                )
                            }
                            1 -> {
                                // Voice takes the RECORD_AUDIO dispatcher path instead of
                                // requestPermissionsWithExplain.
                                callPartyDialWithExplain(fromChildId, toDeviceId, remoteChildName, localDeviceName, remotePhotoUrl)
                            }
                        }
                    }
                }
            }
        }.build()
        actionSheetDialog.tryShowFragment(this)
    }

    private fun showFirmwareTooLowDialog() {
        // Only the right button opens the upgrade help page. The left button has no action in the
        // callback.
        val newNormalDialog = NewNormalDialogFragment.Builder().apply {
            setGravity(Gravity.BOTTOM)
            setTitleText(getString(R.string.app_device_dialog_pen_firmware_too_low))
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_device_dialog_how_upgrade))
            setClickCallback { btn ->
                if (btn is RightBtn) {
                    openUpgradeHelperPage()
                }
            }
        }.build()
        newNormalDialog.tryShowFragment(this)
    }

    private fun openUpgradeHelperPage() {
        // Wraps the info page URL in hybrid params and navigates to the hybrid page with
        // animation.
        val nativeHybridSchemeUrl = BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.instance.infoPage3Url())
        val navDirection = AppDirections.factory.hybridAction(nativeHybridSchemeUrl)
        navigateWithAnim(navDirection)
    }

    private fun callPartyDialWithExplain(
            fromChildId: Long,
            toDeviceId: Long,
            remoteChildName: String,
            localDeviceName: String,
            remotePhotoUrl: String
    ) {
        // Without microphone permission, an explanation comes first, and the dispatcher runs only
        // from its callback. With the permission, the dispatcher runs directly and calls
        // startPartyDial right away.
        val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)
        Logger2.info("callPartyDialWithExplain:$hasPermission")
        if (!hasPermission) {
            showPermissionWithExplainForFragment(
                    getString(R.string.audio_record_permission_title),
                    getString(R.string.audio_record_permission_explain)) {
                MessageInfoFragmentPermissionsDispatcher.
                startPartyDialWithPermissionCheck(this@MessageInfoFragment,
                        fromChildId, toDeviceId, remoteChildName, localDeviceName, remotePhotoUrl
                )
            }
        } else {
            MessageInfoFragmentPermissionsDispatcher.startPartyDialWithPermissionCheck(this,
                    fromChildId, toDeviceId, remoteChildName, localDeviceName, remotePhotoUrl)
        }
    }

    @SuppressLint("LongLogTag")
    @OnPermissionDenied(Manifest.permission.RECORD_AUDIO)
    fun requestRecordPermission() {
        // Plain denial leads to the same go-to-settings dialog as never-ask-again.
        showRequestPermissionsDialog()
    }

    @SuppressLint("LongLogTag")
    @OnNeverAskAgain(Manifest.permission.RECORD_AUDIO)
    public fun requestRecordPermissionAgain() {
        showRequestPermissionsDialog()
    }

    private fun goToAudioCall(callLog: CallLog) {
        // Missing chat data or device id only logs, and nothing is shown. A pen with firmware too
        // low gets the upgrade dialog instead of the call menu.
        lifecycleScope.launch {
            val chatData = callLog.audioChatData
            val deviceId = chatData?.device_id
            if (chatData == null || deviceId == null) {
                Logger2.info("goToAudioCall error , $callLog")
                return@launch
            }

            if (messageInfoViewModel.isPenFirmwareTooLow(deviceId)) {
                showFirmwareTooLowDialog()
                return@launch
            }

            // from_id becomes the caller child id and device_id the callee. from_name is the
            // remote name and to_name the local device name. Missing values become 0 or "".
            showCallOptionDialog(
                chatData.from_id ?: 0L,
                deviceId,
                chatData.from_name ?: "",
                chatData.to_name ?: "",
                chatData.from_photo ?: ""
            )
        }
    }

    companion object {

        /**
         * Read in initView and in onRefreshTabList.
         */
        private const val PARAM_INDEX = "index"
        private const val TAB_ALL = 1
        private const val TAB_PASSIVE = 2
        private const val TAB_ACTIVE = 3

        /**
         * Stores the raw index. initView maps it to a tab constant, so newInstance(1) gives
         * TAB_PASSIVE.
         */
        fun newInstance(index: Int): MessageInfoFragment {
            val args = Bundle().apply {
                putInt(PARAM_INDEX, index)
            }

            return MessageInfoFragment().apply {
                arguments = args
            }
        }
    }

}
