/*
 * Shows the signed-in user's message list, with pull-to-refresh, paging at the bottom of the list,
 * per-item read marking, share accept and refuse, a read-all action, and starting an audio call
 * from a call message. Data flows one way: UI events call MessageCenterViewModel, and its LiveData
 * fields are observed by private observer classes that update MessageCenterAdapter and the error
 * panels. The first load is requested in onCreate before any view exists, and the observers attach
 * in onViewCreated against viewLifecycleOwner. An audio call from a message passes checks on the
 * device binding, firmware, online state, network and microphone permission, in that order.
 */
package com.syronix.iot.union.ui.messagecenter

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.syronix.iot.union.base.ui.OnFragmentVisibilityListener
import app.util2.BlockClickListener
import iot.config.VipUrls
import app.dialog.action.RightBtn
import app.log.init.Logger
import app.ui.message.MessageItem
import app.message.center.dialWithPermissionCheck
import app.message.center.handleRequestPermissionsResult
import app.net.model.ApiResult
import app.router2.RouterHelper
import app.stats.NlogReporter
import app.ui.extensions.hide
import app.ui.util2.navigateUp2
import app.ui.extensions.show
import app.ui.extensions.showShortToast
import app.statusbar.StatusBarUtils
import com.syronix.iot.union.base.ui.BaseFragment
import com.syronix.iot.union.dot.TraceDot
import com.syronix.iot.union.ext.showPermissionWithExplain
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsDialogFragment
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.dialog.NormalDialogFragment
import com.syronix.iot.union.ui.message.MessageType
import com.syronix.iot.union.ext.showPermissionWithExplainForFragment
import liveeventbus.api.EventBus
import com.syronix.iotunion.R
import h.p.a.utils.JsonUtils
import h.a0.k.c.b.profile.Profile
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import app.iot.union.tools.tcp.network.NetworkHelper

class MessageCenterFragment : BaseFragment(), ClickListener {

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSetAllRead: TextView
    private lateinit var swRefreshLayout: SwipeRefreshLayout
    private lateinit var rcMessageList: RecyclerView
    private lateinit var clNetworkError: ConstraintLayout
    private lateinit var clServerError: ConstraintLayout
    private lateinit var clNoData: ConstraintLayout
    private lateinit var tvRefresh: TextView
    private lateinit var tvNoData: TextView
    private lateinit var clNavigationBar: ConstraintLayout

    /**
     * Created with the fragment instance, so it outlives view recreation; its click listener is
     * attached in initListeners and released in onDestroy.
     */
    private val adapter = MessageCenterAdapter()
    private val viewModel by viewModel<MessageCenterViewModel>()
    /**
     * Obtained through Koin inject rather than the viewModel delegate, so it is not a ViewModel
     * scoped to this fragment; it is only used to start outgoing calls.
     */
    private val audioCallViewModel by inject<AudioCallViewModel>()
    /**
     * Registered in onAttach and removed in onDetach, so page-view reports fire only while the
     * fragment is attached.
     */
    private val exposureListener = ExposureListener()

    override fun getViewLayoutId(): Int = R.layout.fragment_message_center

    override fun onAttach(context: Context) {
        super.onAttach(context)
        addVisibilityListener(exposureListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance rather than once per view, so returning from the back
        // stack does not reload; the re-attached observers get the LiveData's latest value
        // instead.
        viewModel.refreshData(delayTime = 400)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
        initListeners()
        observeViewModel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the adapter's reference to this fragment, which initListeners set.
        adapter.clickListener = null
    }

    override fun onDetach() {
        super.onDetach()
        removeVisibilityListener(exposureListener)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // Forwards only the request code and grant results, without calling super, so the
        // permission dialing flow decides what happens after the system prompt.
        handleRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * The status bar inset is applied by hand to the navigation bar in initViews instead.
     */
    override fun isStatusBarPaddingEnabled(): Boolean = false

    private fun initViews(view: View) {
        ivBack = view.findViewById(R.id.iv_back)
        tvTitle = view.findViewById(R.id.tv_title)
        clNavigationBar = view.findViewById(R.id.cl_navigation_bar)
        tvSetAllRead = view.findViewById(R.id.tv_more)
        swRefreshLayout = view.findViewById(R.id.swRefreshLayout)
        rcMessageList = view.findViewById(R.id.rc_message_list)
        clNetworkError = view.findViewById(R.id.cl_network_error)
        clServerError = view.findViewById(R.id.cl_server_error)
        clNoData = view.findViewById(R.id.cl_no_data)
        tvRefresh = view.findViewById(R.id.tv_refresh)
        tvNoData = view.findViewById(R.id.tv_no_data)

        val lp = clNavigationBar.layoutParams as ConstraintLayout.LayoutParams
        // Grows the bar by the status bar height and pads its top by the same amount, so its
        // content sits below the status bar; for example, a 48 px bar with a 24 px status bar
        // becomes 72 px tall with 24 px top padding.
        lp.height += StatusBarUtils.getStatusBarHeight(attachedContext)
        clNavigationBar.layoutParams = lp
        clNavigationBar.setPadding(
            0, StatusBarUtils.getStatusBarHeight(attachedContext), 0, 0
        )
    }

    private fun initListeners() {
        ivBack.setOnClickListener {
            navigateUp2()
            NlogReporter.reportEvent("F8M_003")
            TraceDot.DotBuilder().apply {
                setItemClick("msg_center_back")
            }.send()
        }
        tvTitle.text = getString(R.string.message_center_title)
        tvSetAllRead.show()
        tvSetAllRead.text = getString(R.string.message_center_one_key_read)
        tvSetAllRead.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_color_141414))
        tvNoData.text = getString(R.string.message_center_no_data)

        // Wrapped in BlockClickListener, and the action only opens a confirmation dialog, so the
        // read-all request is sent only after the user confirms.
        tvSetAllRead.setOnClickListener(BlockClickListener {
            showOneKeyReadDialog()
        })

        rcMessageList.adapter = adapter
        rcMessageList.itemAnimator = DefaultItemAnimator()
        rcMessageList.layoutManager = LinearLayoutManager(requireContext())

        swRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_layout_color_theme_ff5528)
        swRefreshLayout.setOnRefreshListener {
            // The spinner shown by the gesture is turned off by MessageListObserver whenever a
            // list result arrives.
            viewModel.refreshData()
        }
        rcMessageList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Load the next page once the list has come to rest at its bottom
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    !recyclerView.canScrollVertically(1) &&
                    recyclerView.canScrollVertically(-1)
                ) {
                    // The canScrollVertically(-1) check means a list short enough to fit on screen
                    // never pages, because it cannot scroll up from the bottom either.
                    viewModel.loadMore()
                }
            }
        })

        tvRefresh.setOnClickListener {
            // Set by hand because the spinner only shows on its own for a user swipe;
            // MessageListObserver clears it again.
            swRefreshLayout.isRefreshing = true
            viewModel.refreshData()
        }

        // Set last, after the adapter is attached to the RecyclerView.
        adapter.clickListener = this
    }

    private fun observeViewModel() {
        viewModel.apply {
            // Each observer receives the view model and this fragment explicitly, and
            // viewLifecycleOwner stops delivery when the view is destroyed even if the fragment
            // lives on.
            messageListResult.observe(viewLifecycleOwner, MessageListObserver(this, this@MessageCenterFragment))
            hasReadResult.observe(viewLifecycleOwner, MessageRemovedObserver(this, this@MessageCenterFragment))
            statusLiveData.observe(viewLifecycleOwner, UpdateBottomObserver(this, this@MessageCenterFragment))
            oneKeyReadResult.observe(viewLifecycleOwner, NoUnreadObserver(this, this@MessageCenterFragment))
            noMoreData.observe(viewLifecycleOwner, AdapterRefreshObserver(this, this@MessageCenterFragment))
            toastLiveData.observe(viewLifecycleOwner, ErrorObserver(this, this@MessageCenterFragment))
        }
        // Lets other screens ask this one to reload; it refreshes with an argument of 50, compared
        // with 400 at creation.
        EventBus.get("message_center_refresh")
            .observe(viewLifecycleOwner, Observer<Any> {
                viewModel.refreshData(50)
            })
    }

    override fun itemClicked(messageItem: MessageItem) {
        // Runs before the type check, so even a message this app cannot handle is marked read.
        viewModel.setHasRead(messageItem.id)
        TraceDot.DotBuilder().apply {
            setItemClick("msg_center_item")
            setId(messageItem.id)
        }.send()
        messageItem.id?.let {
            NlogReporter.reportEvent("F8M_002", "id", it)
        }
        // Unknown types get a toast and no navigation; the click traces above have already been
        // sent.
        if (!messageItem.isKnownType) {
            showShortToast(R.string.toast_op_not_support_please_upgrade_app)
            return
        }
        when (messageItem.msgType) {
            MessageType.GO_NEXT -> {
                // When the router cannot handle the URL, the user is told the operation is
                // unsupported and the jump trace is not sent.
                if (!RouterHelper.handleUrl(activity, messageItem.jumpUrl)) {
                    showShortToast(R.string.toast_op_not_support_please_upgrade_app)
                    return
                }
                TraceDot.DotBuilder().apply {
                    setItemClick("msg_center_jump")
                    setUrl(messageItem.jumpUrl)
                }.send()
                messageItem.jumpUrl?.let {
                    NlogReporter.reportEvent("F8M_004", "url", it)
                }
            }
            MessageType.AUDIO_CALL -> {
                try {
                    // For call messages jumpUrl holds JSON; the string under "audioChat" is
                    // deserialized into a CallLog, and a missing key passes null to fromJson.
                    // Invalid JSON or any other exception is logged and the click does nothing
                    // more.
                    val json = JSONObject(messageItem.jumpUrl)
                    val callLog = JsonUtils.fromJson(
                        if (json.has("audioChat")) json.getString("audioChat") else null,
                        CallLog::class.java
                    )
                    Logger.debug("callLog :$callLog")
                    goToAudioCall(callLog)
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            else -> {
            }
        }
    }

    override fun refuseShareClicked(messageItem: MessageItem) {
        // Share decisions only forward the message id; the resulting status change comes back
        // through statusLiveData to UpdateBottomObserver.
        viewModel.refuseShare(messageItem.id)
    }

    override fun agreeShareClicked(messageItem: MessageItem) {
        viewModel.agreeShare(messageItem.id)
    }

    /**
     * Merge actions are part of ClickListener but do nothing on this screen.
     */
    override fun agreeMergeClicked(item: MessageItem) {}

    override fun refuseMergeClicked(item: MessageItem) {}

    private fun showFirmwareTooLowDialog() {
        NormalDialogFragment.Builder().apply {
            setTitle(getString(R.string.app_device_dialog_pen_firmware_too_low))
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_device_dialog_how_upgrade))

            // Only the right button opens the help center; any other button leads to no action
            // here.
            setCallback { dialogButton ->
                if (dialogButton is RightBtn) {
                    openHelpCenter()
                }
            }
        }.let {
            it.build().tryShow(this)
        }
    }

    private fun openHelpCenter() {
        val controller = findNavController()
        val bundle = Bundle().apply {
            // The help page is opened in the app's browser destination, which reads its URL and
            // title from these two keys.
            putString("arg_url", VipUrls.instance.infoId3Url)
            putString("arg_title", getString(R.string.app_more_help_center))
        }
        controller.navigate(R.id.action_global_browserFragment, bundle)
    }

    @SuppressLint("LongLogTag")
    fun showRecordPermissionDialog() {
        // Both entry points show the same settings dialog for the microphone permission.
        showNeverAskPermissionDialog()
    }

    @SuppressLint("LongLogTag")
    fun showRecordPermissionDialogAgain() {
        showNeverAskPermissionDialog()
    }

    @SuppressLint("LongLogTag")
    fun onPermissionRationale(request: PermissionRequest) {
        // Continues the permission request at once without showing a rationale first.
        request.proceed()
    }

    private fun showNeverAskPermissionDialog() {
        val title = getString(R.string.audio_record_permission_never_ask_title)
        val desc = getString(R.string.audio_record_permission_never_ask)
        val cancelText = getString(R.string.app_dialog_cancel)
        val goSettingText = getString(R.string.app_dialog_go_setting)
        RequestPermissionsDialogFragment.newInstance(
            title, desc, cancelText, goSettingText, Manifest.permission.RECORD_AUDIO
        ).show(requireActivity().supportFragmentManager, "RequestPermissionsDialogFragment")
    }

    private fun showOneKeyReadDialog() {
        NormalDialogFragment.Builder().apply {
            setTitle(getString(R.string.message_center_dialog_one_key_read))
            setLeftText(getString(R.string.app_cancel))
            setRightText(getString(R.string.app_dialog_sure))

            // Only a confirmation sends setOneKeyRead; its outcome is handled by NoUnreadObserver,
            // which marks every adapter row read on success.
            setCallback { dialogButton ->
                if (dialogButton is RightBtn) {
                    TraceDot.DotBuilder().apply {
                        setItemClick("msg_center_clear")
                    }.send()
                    NlogReporter.reportEvent("F8M_004")
                    viewModel.setOneKeyRead()
                }
            }
        }.let {
            it.build().tryShow(this)
        }
    }

    fun callingPartyDial(fromId: Long, toId: Long, childName: String, deviceName: String, childPortrait: String?) {
        Logger.debug("callingPartyDial fromId:$fromId,fromId:$fromId,deviceName:$deviceName,childName:$childName")
        // Packs the display data into a call profile; the call itself is started by
        // audioCallViewModel with the caller and callee ids.
        val profile = app.callinfo.Profile(childName, childPortrait, deviceName)
        audioCallViewModel.startCalling(fromId, toId, profile)
    }

    private fun callPartyDialWithExplain(fromId: Long, toId: Long, childName: String, deviceName: String, childPortrait: String?) {
        // When RECORD_AUDIO is missing, an explanation dialog comes first and dialing continues
        // only from its onAllow; otherwise dialing starts directly. Both paths go through
        // dialWithPermissionCheck.
        val hasPermission = PermissionUtils.hasSelfPermissions(requireActivity(), Manifest.permission.RECORD_AUDIO)
        Logger.debug("callPartyDialWithExplain:$hasPermission")
        if (!hasPermission) {
            showPermissionWithExplainForFragment(
                this, getString(R.string.audio_record_permission_title),
                getString(R.string.audio_record_permission_explain),
                onAllow = {
                    dialWithPermissionCheck(fromId, toId, childName, deviceName, childPortrait)
                },
            )
        } else {
            dialWithPermissionCheck(fromId, toId, childName, deviceName, childPortrait)
        }
    }


    private fun goToAudioCall(callLog: CallLog) {
        // Runs in lifecycleScope, so the device lookup and the dialogs that follow are cancelled
        // if the fragment's lifecycle is destroyed.
        lifecycleScope.launch {
            val fromId = callLog.fromId
            val fromName = callLog.fromProfile?.name
            val fromProfile = callLog.fromProfile?.photo
            val deviceName = callLog.fromProfile?.deviceId
            val userId = viewModel.currentUserId
            // A null fromId skips the lookup and leaves bindEntity null, which takes the first
            // toast branch below.
            val bindEntity = fromId?.let { viewModel.findDeviceById(it) }
            val childName = bindEntity?.currentChild?.name ?: ""
            if (null == bindEntity) {
                showShortToast("该设备已解绑")
            } else if (bindEntity.isAllowAudioCall != true) {
                showFirmwareTooLowDialog()
            } else if (!bindEntity.getOriginO()) {
                showShortToast("该设备已离线")
            } else {
                // The online check above is followed by a local connectivity check; without a
                // connection a non-cancelable one-button dialog is shown.
                if (!NetworkHelper.isConnected(requireContext())) {
                    NormalDialogFragment.Builder().apply {
                        setContentText("当前网络不可用，请检查你的网络设置")
                        setMiddleText("确定")
                        setCancelOnTouchOutside(false)
                    }.let {
                        it.build().tryShow(this@MessageCenterFragment)
                    }
                } else {
                    // fromId!! cannot fail here because a non-null bindEntity was only found
                    // through a non-null fromId; a null fromName skips the call without any
                    // message.
                    fromName?.let { callPartyDialWithExplain(userId, fromId!!, childName, it, fromProfile) }
                }
            }
        }
    }


    /**
     * Each call sets every panel explicitly, with unnamed flags defaulting to false, and the list
     * is shown only when all three are false; for example, updateErrorState(noData = true) shows
     * the empty panel and hides the other two panels and the list.
     */
    private fun updateErrorState(
        netWorkError: Boolean = false,
        serverError: Boolean = false,
        noData: Boolean = false
    ) {
        if (netWorkError) {
            clNetworkError.show()
        } else {
            clNetworkError.hide()
        }
        if (serverError) {
            clServerError.show()
        } else {
            clServerError.hide()
        }
        if (noData) {
            clNoData.show()
        } else {
            clNoData.hide()
        }
        if (netWorkError || serverError || noData) {
            rcMessageList.hide()
        } else {
            rcMessageList.show()
        }
    }

    private class MessageListObserver(
        private val model: MessageCenterViewModel,
        private val fragment: MessageCenterFragment
    ) : Observer<ApiResult<List<MessageItem>>> {

        override fun onChanged(result: ApiResult<List<MessageItem>>?) {
            // Stops the spinner for every delivered value, null included, so both swipe and
            // retry-button refreshes end here.
            fragment.swRefreshLayout.isRefreshing = false
            when (result) {
                is ApiResult.Success -> {
                    // A successful result with a null body is treated as an empty list and shows
                    // the empty panel.
                    val list = result.value ?: emptyList()
                    fragment.updateErrorState(noData = list.isEmpty())
                    fragment.adapter.setMessages(list, model.noMoreData.value ?: false)
                }
                is ApiResult.Failure -> {
                    // A network error takes priority over a server error; any other failure only
                    // shows a toast and asks the model to clear its list, leaving the panels
                    // unchanged.
                    if (result.isNetworkError()) {
                        fragment.updateErrorState(netWorkError = true)
                    } else if (result.hasServerError()) {
                        fragment.updateErrorState(serverError = true)
                    } else {
                        fragment.showShortToast(result)
                        model.clearMessageList()
                    }
                }
                null -> {}
            }
        }
    }

    private class MessageRemovedObserver(
        private val model: MessageCenterViewModel,
        private val fragment: MessageCenterFragment
    ) : Observer<ApiResult<String?>> {
        override fun onChanged(result: ApiResult<String?>?) {
            when (result) {
                is ApiResult.Success -> {
                    // The success value is used as the id of the row to mark read.
                    fragment.adapter.markReadById(result.value)
                }
                is ApiResult.Failure -> {
                    fragment.showShortToast(result)
                    model.clearHasRead()
                }
                null -> {}
            }
        }
    }

    private class NoUnreadObserver(
        private val model: MessageCenterViewModel,
        private val fragment: MessageCenterFragment
    ) : Observer<ApiResult<Any?>> {
        override fun onChanged(result: ApiResult<Any?>?) {
            when (result) {
                is ApiResult.Success -> {
                    // The rows are marked read locally from the success result, without reloading
                    // the list.
                    fragment.adapter.markAllRead()
                    fragment.showShortToast(R.string.message_center_no_unread)
                    // Cleared on both success and failure, once the toast has been shown.
                    model.clearOneKeyRead()
                }
                is ApiResult.Failure -> {
                    fragment.showShortToast(result)
                    model.clearOneKeyRead()
                }
                null -> {}
            }
        }
    }

    private class UpdateBottomObserver(
        private val model: MessageCenterViewModel,
        private val fragment: MessageCenterFragment
    ) : Observer<Pair<String?, Int>> {
        override fun onChanged(result: Pair<String?, Int>?) {
            // A null pair is ignored. Otherwise the status is cleared, then the row is updated,
            // other screens are notified through "update_bottom_List" and the model's cache is
            // fetched again.
            if (null != result) {
                model.clearStatus()
                // A null id becomes an empty string before the adapter looks up the row.
                fragment.adapter.updateStatusById(result.first.orEmpty(), result.second)
                EventBus.get("update_bottom_List").post(true)
                fragment.viewModel.fetchCache()
            }
        }
    }

    private class AdapterRefreshObserver(
        private val model: MessageCenterViewModel,
        private val fragment: MessageCenterFragment
    ) : Observer<Boolean> {
        override fun onChanged(result: Boolean?) {
            // The Boolean value itself is ignored; any change re-sends the model's current
            // messageList, so the adapter's end-of-list state follows noMoreData, with null read
            // as false.
            fragment.adapter.setMessages(
                fragment.viewModel.messageList,
                model.noMoreData.value ?: false
            )
        }
    }

    private class ErrorObserver(
        private val model: MessageCenterViewModel,
        private val fragment: MessageCenterFragment
    ) : Observer<ApiResult.Failure?> {
        override fun onChanged(result: ApiResult.Failure?) {
            result?.let {
                // Cleared before the toast, and a null value is ignored.
                model.clearToast()
                fragment.showShortToast(it)
            }
        }
    }

    private class ExposureListener : OnFragmentVisibilityListener {

        override fun onFragmentVisibilityChanged(visibility: Boolean) {
            // Only a change to visible is reported; becoming hidden sends nothing.
            if (visibility) {
                TraceDot.DotBuilder().apply {
                    setItemClick("msg_center")
                }.send()
                NlogReporter.reportView("F8M_001")
            }
        }
    }

}
