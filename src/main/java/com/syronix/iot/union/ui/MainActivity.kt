/*
 * Hosts the app's single navigation graph and routes incoming events into calls, dialogs,
 * notifications and navigation. Those events are TCP messages, event-bus posts, view-model
 * LiveData, push intents and activity results. A device-call request from the "click_new_call"
 * event goes through go2PadCall: unbound-device, network and busy checks first, then either an
 * action sheet or a chain of overlay, camera and microphone permission steps before
 * padVideoCallViewModel dials. Parent-mode gating is delegated to parentModeFlowHelper, which
 * calls back into showIdentityModeDialog and continueAfterIdentityVerified and reads the shared
 * url field. Push links are handled only once MainPagerFragment has appeared, and onDestroy undoes
 * the callback registrations made in onCreate.
 */
package com.syronix.iot.union.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.FragmentNavigator
import com.google.android.exoplayer2.Player
import com.syronix.impl.CallPhoneReporterImpl
import com.syronix.iot.mid.tcp.MonitorActivityManager
import com.syronix.iot.mid.tcp.bean.receive.MessageGetHomeOperationPop
import com.syronix.iot.mid.tcp.bean.receive.TcpCommonDialog
import com.syronix.iot.mid.tcp.bean.receive.TcpDeviceStatusChanged
import com.syronix.iot.mid.tcp.bean.receive.TcpKickOff
import com.syronix.iot.union.base.ui.BaseActivity
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.call.R as CallR
import com.syronix.iot.union.call.VideoCallLifecycleObserver
import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.ext.floatWindowPermissionResult
import com.syronix.iot.union.ext.jumpPermissionPage
import com.syronix.iot.union.ext.showPermissionWithExplain
import com.syronix.iot.union.ext.showPermissionNeverAskAgainDialog
import com.syronix.iot.union.mid.app_api.api.BatchSearchAPI
import com.syronix.iot.union.mid.app_api.bean.CallLog
import com.syronix.iot.union.mid.app_api.bean.Device
import com.syronix.iot.union.mid.app_api.bean.PDialogInfo
import com.syronix.iot.union.mod.player.viewmodel.MallAudioPlayerViewModel
import com.syronix.iot.union.mod.tools.notification.NotificationChannel as AppNotificationChannel
import com.syronix.iot.union.notifymessage.CustomNotification
import com.syronix.iot.union.padconfig.PadConfigUtil
import com.syronix.iot.union.repo.UserRepository
import com.syronix.iot.union.sdk.SdkInitWorker
import com.syronix.iot.union.ui.audiocall.dialogfragment.RequestPermissionsDialogFragment
import com.syronix.iot.union.ui.audiocall.lifecycleobserver.AudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.audiocall.pad.lifecycleobserver.PadAudioCallActivityLifecycleObserver
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import com.syronix.iot.union.ui.cloudfile.viewmodel.UploadListViewModel
import com.syronix.iot.union.ui.dialog.ActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.CallActionSheetDialogFragment
import com.syronix.iot.union.ui.dialog.NewNormalDialogFragment
import com.syronix.iot.union.ui.dialog.PadAudioDeviceSelectorDialog
import com.syronix.iot.union.ui.home.utils.HomePageUtils
import com.syronix.iot.union.ui.identitymode.manager.IdentityModeManager
import com.syronix.iot.union.ui.identitymode.manager.ParentModeFlowHelper
import com.syronix.iot.union.ui.identitymode.viewModel.GlobalIdentityViewModel
import com.syronix.iot.union.ui.main.device.DevicePageUtils
import com.syronix.iot.union.ui.main.fragment.MainPagerFragment
import com.syronix.iot.union.ui.mallaudio.viewhelper.MiniPlayerViewHelper
import com.syronix.iot.union.ui.other.viewhelper.InnerDevelopHelperViewHelper
import com.syronix.iot.union.ui.other.viewmodel.DevelopHelperViewModel
import com.syronix.iot.union.ui.start.fragment.SplashFragment
import com.syronix.iot.union.ui.videocall.PadVideoCallLifecycleObserver
import com.syronix.iot.union.ui.videocall.PadVideoCallViewModel
import com.syronix.iot.union.ui.view.HomeAdvertView
import com.syronix.iot.union.ui.view.MessageNotifyView
import com.syronix.iot.union.ui.viewmodel.MainViewModel
import com.syronix.iot.union.ui.vocabulary.viewmodel.TulingViewModel
import com.syronix.iot.union.zoomimagelib2.R
import com.syronix.page.activity.BaseCacheHybridActivity
import com.syronix.page.model.BaseHybridParamsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions.dispatcher.PermissionRequest
import app.permission.PermissionChecker
import shared.base.network.cert.CertificateStore
import app.support.ErrorReporter
import app.support.delay.Delayed2
import liveeventbus.api.EventBus
import app.navigation.directions.AppDirections
import app.navigation.directions.GlobalSwitch
import app.net.model.ApiResult
import app.common.log.Logger2
import app.notification.channel.ChannelHelper
import app.notification.channel.UnionNotifier
import app.time.TimeFormatter
import shared.union.iot.app.base.tts.TtsListPlayer
import com.syronix.iot.union.chat.ChatPermissions
import app.util5.RtcGate
import app.device.config.DeviceLookup
import app.device.config.isSeries7xx
import shared.union.iot.app.helper.click.FastClickChecker
import app.ui.util2.navigateWithAnim
import app.ui.util2.showShortToast
import app.ui.util2.showToastRes
import dialog.IotPageUrls
import lifecycle.LifecycleManager
import com.syronix.iot.union.fragmentlifecycle.FragmentLifecycleListener
import app.schedule.TaskExecutorManager
import shared.union.iot.app.tts.config.TtsConfig
import app.audio.TtsPlaybackManager
import app.permission3.onRequestPermissionsResult
import app.permission3.requestAudioThenCall
import app.permission3.requestCameraThenProceed
import app.dialog.action.ActionSheetBtn
import app.dialog.action.LeftBtn
import app.dialog.action.RightBtn
import app.notify.view.NotifyDialogView
import app.router2.RouterHelper
import app.util.OnceInvoker
import union.tcp.TcpFacade
import app.callinfo.Profile
import h.p.a.utils.JsonUtils
import app.network.NetworkHelper
import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

/**
 * No Player.EventListener method is overridden in this body, so that interface's default methods
 * apply.
 */
@Delayed2
class MainActivity : BaseActivity(),
    Player.EventListener {

    /**
     * Becomes true at the first destination whose class is not SplashFragment; after that the
     * window background is never touched again.
     */
    private var splashBackgroundSet: Boolean = false
    /**
     * Assigned in onCreate. onKeyDown reads it inside a try, so an early back key logs a warning
     * instead of crashing.
     */
    lateinit var navController: NavController
    /**
     * Set the first time MainPagerFragment becomes the destination and never cleared. It gates
     * push-link handling both in the destination listener and in onNewIntent.
     */
    private var mainPagerShown: Boolean = false
    /**
     * The fragment found at nav_host_fragment in onCreate. Its view serves only as a handler for
     * the delayed steps in showKickOffDialog and goToLogin; if it or its view is null, those
     * delayed steps silently do not run.
     */
    private var currentFragment: Fragment? = null
    /**
     * The last non-live TCP dialog built by dealWithTcpCommonDialog. It is kept so the next one
     * can dismiss it while it is still showing, leaving at most one such dialog tracked at a time.
     */
    private var normalDialog: NewNormalDialogFragment? = null
    /**
     * The last device-status message seen. A new message equal to it is dropped, so a repeated
     * identical push neither reopens the firmware dialog nor calls getFuncUrl again.
     */
    private var deviceStatusChanged: TcpDeviceStatusChanged? = null

    private val identityModeManager: IdentityModeManager by inject()
    private val globalIdentityViewModel: GlobalIdentityViewModel by inject()

    /**
     * Guards kick-off handling under the key "KickOff", so repeated kick-offs run goToLogin once
     * until the guard is reset 1500 ms later.
     */
    private var ttsHelper: OnceInvoker = OnceInvoker()

    /**
     * Read once when the activity is constructed; a later change to GlobalSwitch does not affect
     * this instance.
     */
    private var backKeyEnabled = GlobalSwitch.isEnabled()
    /**
     * Registered with LifecycleManager in onCreate and unregistered in onDestroy with the same
     * instance.
     */
    private val fragmentListener = MyFragmentListener()

    /**
     * Counter shared by the message notifications and the type-5 TCP notifications;
     * getAndIncrement gives each one a new type. Example: after two message notifications (types 0
     * and 1) it holds 2, so the next TCP notification cancels type 1 and shows as type 2.
     */
    private val notificationId = AtomicInteger(0)

    /**
     * The four call observers below are added in onCreate and removed explicitly in onDestroy.
     */
    private val audioCallObserver = AudioCallActivityLifecycleObserver()
    private val videoCallObserver = VideoCallLifecycleObserver()
    private val padAudioCallObserver = PadAudioCallActivityLifecycleObserver()
    private val padVideoCallObserver = PadVideoCallLifecycleObserver()

    private val userRepository: UserRepository by inject()

    /**
     * Scoped to this activity through viewModel(). The three call view models below come from
     * inject(), so their lifetime follows their Koin definitions, not this activity's
     * ViewModelStore.
     */
    private val mainViewModel: MainViewModel by viewModel()
    private val videoCallViewModel: VideoCallViewModel by inject()
    private val padVideoCallViewModel: PadVideoCallViewModel by inject()
    private val audioCallViewModel: AudioCallViewModel by inject()

    private val uploadListViewModel: UploadListViewModel by viewModel()
    private val developHelperViewModel: DevelopHelperViewModel by viewModel()

    /**
     * Link the pad-config and identity flow works on. It starts empty and is set when a type-1
     * message is clicked. The pad-config observer, navigateToUpgradeHelperPad and
     * continueAfterIdentityVerified read it, and the identity-action observer goes on only when it
     * is non-empty.
     */
    private var url = ""

    /**
     * Built lazily from three function references: fetch identity status, show the identity-mode
     * switch, and continue once verified. Nothing touches mainViewModel until the helper is first
     * used.
     */
    private val parentModeFlowHelper by lazy {
        ParentModeFlowHelper(
            mainViewModel::getIdentityStatus,
            ::showIdentityModeDialog,
            ::continueAfterIdentityVerified
        )
    }

    /**
     * Captured the first time it is read and then fixed for the activity's life, so later device
     * or child changes are not seen. It is 0 when there is no current device or child.
     */
    private val dstChildId: Long by lazy {
        DeviceLookup.getCurrentDevice()?.currentChild?.childId ?: 0L
    }

    /**
     * Registered in onCreate and removed in onDestroy. Each return to the foreground re-requests
     * the latest message, whose result reaches the latestMessageLiveData observer in initObserve.
     */
    private val frontBackCallback = object : MonitorActivityManager.FrontBackCallback {
        override fun onChanged(front: Boolean) {
            if (front) {
                mainViewModel.readLatestMessage()
            }
        }
    }

    /**
     * On each ACTION_DOWN, hides the soft keyboard when the focused view is an EditText and the
     * touch lands outside it. The event always continues to super, so the touch is never consumed
     * here, and any exception is only logged.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            try {
                val v = currentFocus
                if (isTouchOutsideEditText(v, ev)) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // v!! cannot fail here, because isTouchOutsideEditText returns true only when
                    // v is an EditText.
                    imm.hideSoftInputFromWindow(v!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                }
            } catch (e: Exception) {
                Logger2.debug("main activity dispatch touch event : $e")
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * An offline device gets a toast from checkDeviceOnline and the call stops; otherwise the
     * audio permission and dial path begins.
     */
    private fun go2PadAudioCall(padCallData: HomeAdvertView.AdvertInfo) {
        if (!checkDeviceOnline(padCallData)) {
            return
        }
        startPadAudioCall(padCallData)
    }

    /**
     * Checks run in a fixed order: a null sn shows the unbound-device toast, a missing network
     * shows a network toast. Dispatch on callType happens only when neither RtcGate check is
     * active and no pad call is in progress. callType 0 opens the action sheet, 1 starts video, 2
     * starts audio, and any other value does nothing but still returns.
     */
    private fun go2PadCall(padCallData: HomeAdvertView.AdvertInfo, showCallingToast: Boolean = true) {
        if (padCallData.sn == null) {
            showShortToast(this, "该设备已解绑")
            return
        }
        if (!NetworkHelper.isConnected(this)) {
            showShortToast(this, "当前网络不可用，请检查你的网络设置")
            return
        }
        // The return at the end of this block means the busy log and toast below are reached only
        // when an RTC gate is active or a pad call is already in progress.
        if (!RtcGate.isPrimaryActive() && !RtcGate.isTertiaryActive()) {
            if (!padVideoCallViewModel.isCalling()) {
                when (padCallData.callType) {
                    0 -> callChatPadBottomDialog(padCallData)
                    1 -> {
                        if (!checkDeviceOnline(padCallData)) {
                            return
                        }
                        // May show a bottom dialog about the notification channel, but it does not
                        // block: the permission chain below starts regardless.
                        checkNotificationSwitch()
                        // String choice example: camera granted and microphone denied gives
                        // bothDenied false and audioDenied true, so the audio-record title,
                        // video-record explanation and audio never-ask texts are used. Camera
                        // denied alone, or nothing denied, falls to the camera strings in the
                        // final else.
                        val cameraDenied = !PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
                        val audioDenied = !PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                        val bothDenied = cameraDenied && audioDenied
                        val rationaleTitle = getString(
                            if (bothDenied) R.string.audio_record_camera_permission_title
                            else if (audioDenied) R.string.audio_record_permission_title
                            else R.string.camera_permission_title
                        )
                        val rationaleMessage = getString(
                            if (bothDenied) R.string.audio_record_camera_permission_explain
                            else if (audioDenied) R.string.video_record_permission_explain
                            else R.string.video_camera_permission_explain
                        )
                        val contentStr = if (bothDenied) R.string.camera_audio_record_permission_never
                        else if (audioDenied) R.string.video_record_permission_never_ask
                        else R.string.video_camera_permission_never_ask
                        val neverAskTitle = getString(
                            if (bothDenied) R.string.camera_audio_record_permission_never_title
                            else if (audioDenied) R.string.audio_record_permission_never_ask_title
                            else R.string.camera_permission_never_ask_title
                        )
                        val neverAskMessage = getString(contentStr)
                        val info = PDialogInfo(rationaleTitle, rationaleMessage, neverAskTitle, neverAskMessage, false)
                        // The overlay permission comes first, then camera and microphone
                        floatWindowPermissionResult(
                            PDialogInfo(
                                "",
                                "",
                                "开启悬浮窗权限",
                                "为确保示例应用切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
                            ),
                            {
                                // Runs only from the overlay step's success callback. On grant it
                                // dials the pad with true in the fourth argument, where
                                // padCallingPartyDial passes false; a denial or never-ask shows
                                // the camera never-ask dialog.
                                jumpPermissionPage(
                                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                                    info,
                                    {
                                        padVideoCallViewModel.callingPartyDial(
                                            Profile(padCallData.childName, padCallData.photo, padCallData.deviceName),
                                            padCallData.childId,
                                            padCallData.sn,
                                            true,
                                            padCallData.fromRemoteSupervise
                                        )
                                    },
                                    { onCameraPermissionDeny() },
                                    { onCameraPermissionNeverAsk() }
                                )
                            },
                            { Logger2.debug("overlay permission denied: ${padCallData.sn}") },
                            { Logger2.debug("overlay permission never ask: ${padCallData.sn}") }
                        )
                    }
                    // Unlike callType 0, this skips the action sheet and the device selector and
                    // goes straight to the online check and audio dial.
                    2 -> go2PadAudioCall(padCallData)
                }
                return
            }
        }
        // Only the busy case reaches this point; showCallingToast is false on the refreshed-device
        // path, so only the log line is written there.
        Logger2.debug("handle click device , but pad is calling")
        if (showCallingToast) {
            showShortToast(this, "正在通话中")
        }
    }

    /**
     * Called from the identityStatus observer; a null identity is forwarded unchanged.
     */
    fun updateIdentity(identity: Int?) {
        parentModeFlowHelper.updateIdentityStatus(identity)
    }

    /**
     * Called once at the end of onCreate. Every observer here is bound to this activity's
     * lifecycle, so none outlive it.
     */
    fun initObserve() {
        mainViewModel.latestMessageLiveData.observe(this) { message ->
            if (message != null) {
                val messageNotifyView = MessageNotifyView(this)
                messageNotifyView.setItemClickListener { url, type ->
                    if (type == 1) {
                        // The lambda's url parameter shadows the field, so the field is written
                        // through this and this@MainActivity.
                        this.url = url
                        lifecycleScope.launch {
                            this@MainActivity.url = url
                            navigateToUpgradeHelperPad()
                        }
                    } else {
                        // The router branch returns before setHasRead, so only type-1 clicks and
                        // JSON clicks mark the message read.
                        if (url != null && url.startsWith("iotunion://")) {
                            RouterHelper.handleUrl(this, url)
                            return@setItemClickListener
                        }
                        // Only failures thrown while parsing are caught here; answerCall runs in a
                        // coroutine launched by go2AudioCall, outside this try.
                        try {
                            val obj = JSONObject(url)
                            val callLog = JsonUtils.fromJson(
                                if (obj.has("audioChat")) obj.getString("audioChat") else null,
                                CallLog::class.java
                            )
                            Logger2.debug("callLog :$callLog")
                            go2AudioCall(callLog)
                        } catch (e: Exception) {
                            Logger2.error(e)
                        }
                    }
                    mainViewModel.setHasRead(message.msgId)
                }
                // Its type comes from the shared counter, so postTcpCommonDialog may later cancel
                // this notification if it was the most recent one issued.
                val customNotification = CustomNotification<BatchSearchAPI.LatestMessage>()
                customNotification.setType(notificationId.getAndIncrement())
                customNotification.setAutoDismiss(true)
                customNotification.setDelay(5000)
                customNotification.setData(message)
                customNotification.setHost(messageNotifyView)
                customNotification.show()
            }
        }

        // A Success result applies the pad config against the current url, and an unsupported jump
        // shows the upgrade-app toast. Any other result falls back to navigateToUpgradeHelperPad
        // with the same url.
        mainViewModel.getPadConfigResult.observe(this) { result ->
            if (result is ApiResult.Success) {
                PadConfigUtil.handlePadConfig(this, null, result.data, url, object : PadConfigUtil.OnPadConfigListener {
                    override fun jumpError() {
                        showToastRes(this@MainActivity, R.string.toast_op_not_support_please_upgrade_app)
                    }
                })
            } else {
                navigateToUpgradeHelperPad()
            }
        }

        // Only a Success with non-null data updates the helper; failures leave the current
        // identity state as it is.
        mainViewModel.identityStatus.observe(this) { result ->
            if (result is ApiResult.Success) {
                val bean = result.data
                if (bean != null) {
                    updateIdentity(bean.identity)
                }
            }
        }

        // Each certificate is logged with its expiry, saved, and then the SDK is initialised;
        // saving happens before initSdk. If parseNotAfter fails, the log shows null but saving and
        // initialisation still run.
        mainViewModel.oaidCertLiveData.observe(this) { cert ->
            Logger2.infoWithTag(
                "MainActivity",
                "getFuncUrl ==cert=== $cert ===notAfter=== ${parseNotAfter(cert)}"
            )
            CertificateStore.save(cert)
            SdkInitWorker.initSdk(applicationContext)
        }

        // A boolean answer from the "machine_answer_result" bus sets the helper's identity status
        // directly.
        EventBus.getTyped("machine_answer_result", Boolean::class.java).observe(this) {
            parentModeFlowHelper.setIdentityStatus(it)
        }

        // A null identity-info value forwards a null identity to the helper.
        globalIdentityViewModel.getIdentityInfoLiveData().observe(this) {
            parentModeFlowHelper.updateIdentityStatus(it?.identity)
        }

        globalIdentityViewModel.getIdentityActionLiveData().observe(this) {
            if (it?.success == true) {
                // Only a link this screen holds goes on; a switch made elsewhere (a device card's entry) has none and
                // went on to "该设备已解绑".
                if (url.isNotEmpty()) parentModeFlowHelper.onIdentityStatusResult(1)
                // Resetting keeps the same success from being delivered again, since LiveData
                // replays its last value to a new observer.
                globalIdentityViewModel.resetIdentityActionLiveData()
            }
        }

        // When no device refresh is needed, the call proceeds with the posted data and the busy
        // toast allowed. Otherwise the current device's name, sn and online flag are overlaid on
        // the main thread and the busy toast is suppressed. With no current device, the posted
        // data is used unchanged.
        EventBus.getTyped("click_new_call", HomeAdvertView.AdvertInfo::class.java).observe(this) {
            if (!it.needRefreshDevice) {
                go2PadCall(it)
            } else {
                lifecycleScope.launch(Dispatchers.Main) {
                    val device = DeviceLookup.getCurrentDevice()
                    go2PadCall(if (device != null) updatePadCallData(it, device) else it, false)
                }
            }
        }
    }

    /**
     * Initialises the shared TTS manager with queuing disabled and a listener that overrides
     * nothing; onStop stops any playback it is doing.
     */
    fun initTts() {
        val config = TtsConfig.Builder().setTtsDeque(false).setTtsListener(object : TtsConfig.TtsListener {
        }).build()
        TtsPlaybackManager.getInstance().init(this, config)
    }

    /**
     * In Activity.dispatchTouchEvent, event x and y are relative to the window, matching
     * getLocationInWindow. The bounds are strict, so an edge counts as outside. Example: an
     * EditText at (100, 200) sized 300x50 gives right 400 and bottom 250, so a touch at (400, 220)
     * returns true. Focus on anything that is not an EditText returns false.
     */
    fun isTouchOutsideEditText(v: View?, event: MotionEvent): Boolean {
        if (v is EditText) {
            val l = intArrayOf(0, 0)
            val w: EditText = v
            w.getLocationInWindow(l)
            val left: Int = l[0]
            val top: Int = l[1]
            val bottom: Int = top + w.height
            val right: Int = left + w.width
            val isInTheScope = event.x > left && event.x < right && event.y > top && event.y < bottom
            return !isInTheScope
        }
        return false
    }

    /**
     * Hands the current url to PadConfigUtil.jumpWithTrace; if the jump is unsupported, the
     * upgrade-app toast is shown. The url is whatever was last stored, possibly empty.
     */
    fun navigateToUpgradeHelperPad() {
        PadConfigUtil.jumpWithTrace(this, url, object : PadConfigUtil.OnPadConfigListener {
            override fun jumpError() {
                showToastRes(this@MainActivity, R.string.toast_op_not_support_please_upgrade_app)
            }
        })
    }

    /**
     * Shows a three-item sheet of video, audio and cancel. Index 0 runs the same overlay, camera
     * and microphone chain as callType 1 in go2PadCall. Index 1 opens the audio device selector.
     * Cancel and any other index do nothing. The call-log link navigates to the child's call
     * history.
     */
    fun callChatPadBottomDialog(padCallData: HomeAdvertView.AdvertInfo) {
        val texts = listOf(
            getString(R.string.app_video_call),
            getString(R.string.app_audio_call),
            getString(R.string.app_dialog_cancel)
        )
        val icons = listOf(R.drawable.ic_video_call, R.drawable.ic_audio_call, 0)
        val builder = CallActionSheetDialogFragment.Builder()
        builder.setItems(texts)
        builder.setIcons(icons)
        builder.setTitle(getString(R.string.app_call_child_title, padCallData.childName.orEmpty()))
        builder.setListener(object : CallActionSheetDialogFragment.OnCallLogClickListener {
            override fun onCallLogClick() {
                // A childId that is null or not numeric becomes 0 in the navigation arguments.
                findNavController(R.id.nav_host_fragment)
                    .navigate(AppDirections.childNameAction(mainViewModel.getUserId(), padCallData.childId?.toLongOrNull() ?: 0L, padCallData.childName))
            }
        })
        builder.setCallback { actionItem ->
            if (actionItem is ActionSheetBtn) {
                when (actionItem.index) {
                    0 -> {
                        if (!checkDeviceOnline(padCallData)) {
                            return@setCallback
                        }
                        checkNotificationSwitch()
                        val cameraDenied = !PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
                        val audioDenied = !PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                        val bothDenied = cameraDenied && audioDenied
                        val rationaleTitle = getString(
                            if (bothDenied) R.string.audio_record_camera_permission_title
                            else if (audioDenied) R.string.audio_record_permission_title
                            else R.string.camera_permission_title
                        )
                        val rationaleMessage = getString(
                            if (bothDenied) R.string.audio_record_camera_permission_explain
                            else if (audioDenied) R.string.video_record_permission_explain
                            else R.string.video_camera_permission_explain
                        )
                        val contentStr = if (bothDenied) R.string.camera_audio_record_permission_never
                        else if (audioDenied) R.string.video_record_permission_never_ask
                        else R.string.video_camera_permission_never_ask
                        val neverAskTitle = getString(
                            if (bothDenied) R.string.camera_audio_record_permission_never_title
                            else if (audioDenied) R.string.audio_record_permission_never_ask_title
                            else R.string.camera_permission_never_ask_title
                        )
                        val neverAskMessage = getString(contentStr)
                        val info = PDialogInfo(rationaleTitle, rationaleMessage, neverAskTitle, neverAskMessage, false)
                        // The overlay permission comes first, then camera and microphone
                        floatWindowPermissionResult(
                            PDialogInfo(
                                "",
                                "",
                                "开启悬浮窗权限",
                                "为确保示例应用切换到系统后台时，您仍可正常使用视频通话功能，请开启悬浮窗权限"
                            ),
                            {
                                jumpPermissionPage(
                                    arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                                    info,
                                    {
                                        padVideoCallViewModel.callingPartyDial(
                                            Profile(padCallData.childName, padCallData.photo, padCallData.deviceName),
                                            padCallData.childId,
                                            padCallData.sn,
                                            true,
                                            padCallData.fromRemoteSupervise
                                        )
                                    },
                                    { onCameraPermissionDeny() },
                                    { onCameraPermissionNeverAsk() }
                                )
                            },
                            { Logger2.debug("overlay permission denied") },
                            { Logger2.debug("overlay permission never ask") }
                        )
                    }

                    // Audio goes through the device selector, which may dial either the study
                    // machine or a companion device.
                    1 -> showPadAudioDeviceSelector(padCallData)
                }
            }
        }
        builder.build().show(this)
    }

    /**
     * Refuses to open while any call is in progress, checking audio, then video, then pad, and
     * only logging. Otherwise the video item requests the video-call permissions and starts a
     * video call on grant, and the audio item goes through callPartyDialWithExplain.
     */
    private fun callChatWritCaseBottomDialog(
        fromId: Long,
        toId: Long,
        childName: String,
        deviceName: String,
        photo: String?
    ) {
        if (audioCallViewModel.isCalling()) {
            Logger2.debug("handle click device , but audio is calling")
            return
        }
        if (videoCallViewModel.isCalling()) {
            Logger2.debug("handle click device , but video is calling")
            return
        }
        if (padVideoCallViewModel.isCalling()) {
            Logger2.debug("handle click device , but pad is calling")
            return
        }
        val callDialogList = arrayListOf(
            "视频通话",
            "语音通话",
            "取消"
        )
        val dialog = ActionSheetDialogFragment.ActionSheetBuilder()
        dialog.setItems(callDialogList)
        dialog.setClickListener {
            if (it is ActionSheetBtn) {
                when (it.index) {
                    0 -> {
                        // Same string selection as in go2PadCall, but the resources come from the
                        // call module's R (CallR).
                        val cameraDenied = !PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
                        val audioDenied = !PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)
                        val bothDenied = cameraDenied && audioDenied
                        val rationaleTitle = getString(
                            if (bothDenied) CallR.string.audio_record_camera_permission_title
                            else if (audioDenied) CallR.string.audio_record_permission_title
                            else CallR.string.camera_permission_title
                        )
                        val rationaleMessage = getString(
                            if (bothDenied) CallR.string.audio_record_camera_permission_explain
                            else if (audioDenied) CallR.string.video_record_permission_explain
                            else CallR.string.video_camera_permission_explain
                        )
                        val titleStr = if (bothDenied) CallR.string.camera_audio_record_permission_never_title
                        else if (audioDenied) CallR.string.audio_record_permission_never_ask_title
                        else CallR.string.camera_permission_never_ask_title
                        val contentStr = if (bothDenied) CallR.string.camera_audio_record_permission_never
                        else if (audioDenied) CallR.string.video_record_permission_never_ask
                        else CallR.string.video_camera_permission_never_ask
                        val permissions = ChatPermissions.videoCallPermissions()
                        val neverAskTitle = getString(titleStr)
                        val neverAskMessage = getString(contentStr)
                        // This variant passes only grant and deny callbacks, with an empty deny,
                        // so a refusal shows nothing from this method.
                        jumpPermissionPage(
                            permissions,
                            PDialogInfo(rationaleTitle, rationaleMessage, neverAskTitle, neverAskMessage, false),
                            {
                                videoCallViewModel.startVideoCall(
                                    fromId,
                                    toId,
                                    Profile(childName, photo, deviceName)
                                )
                            },
                            { }
                        )
                    }

                    1 -> callPartyDialWithExplain(fromId, toId, childName, deviceName, photo)
                }
            }
        }
        dialog.build().show(this)
    }

    /**
     * When the microphone is missing, an explanation is shown first and requestAudioThenCall runs
     * from its confirm callback. When it is granted, requestAudioThenCall still runs, and its
     * result comes back through onRequestPermissionsResult.
     */
    private fun callPartyDialWithExplain(
        fromId: Long,
        toId: Long,
        childName: String,
        deviceName: String,
        photo: String?
    ) {
        val hasPermission = PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)
        Logger2.debug("callPartyDialWithExplain:$hasPermission")
        if (!hasPermission) {
            val title = getString(R.string.audio_record_permission_title)
            val message = getString(R.string.audio_record_permission_explain)
            showPermissionWithExplain(title, message) {
                requestAudioThenCall(
                    fromId, toId, childName, deviceName, photo
                )
            }
        } else {
            requestAudioThenCall(
                fromId, toId, childName, deviceName, photo
            )
        }
    }

    /**
     * A tap that FastClickChecker reports as too fast is dropped without any message.
     */
    fun callingPartyDial(
        fromId: Long,
        toId: Long,
        childName: String,
        deviceName: String,
        photo: String?
    ) {
        Logger2.debug("callingPartyDial fromId:$fromId,toId:$toId,deviceName:$deviceName,childName:$childName")
        if (!FastClickChecker.isFastClick()) {
            audioCallViewModel.callingPartyDial(fromId, toId, Profile(childName, photo, deviceName))
        }
    }

    /**
     * Behaves the same as onRecordAudioPermissionNeverAsk: both open the go-to-settings dialog for
     * the microphone.
     */
    @SuppressLint("LongLogTag")
    fun onRecordAudioPermissionDenied() {
        showRequestPermissionsDialog()
    }

    /**
     * Applies only on API 26 and above, where notification channels exist. It shows when the
     * floating-call channel is not high importance and more than 30 days have passed since the
     * last showing. Example: shown 31 days ago shows again; shown 29 days ago does not.
     */
    private fun checkNotificationSwitch() {
        val notificationSwitchFloatLastShowTime =
            UCache.settings().notificationSwitchFloatLastShowTime
        val currentTimeMillis = System.currentTimeMillis()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = UnionNotifier.getNotificationChannel(AppNotificationChannel.FloatPhone.channelId)
            // Shown at most once every 30 days while the channel is off
            if (!ChannelHelper.isHighImportance(channel)
                && currentTimeMillis - notificationSwitchFloatLastShowTime > 30 * TimeFormatter.getDayMillis()
            ) {
                // The time is stored before the dialog appears, so closing it without a choice
                // still starts a new 30-day wait.
                UCache.settings().notificationSwitchFloatLastShowTime = System.currentTimeMillis()
                val builder = NewNormalDialogFragment.Builder()
                builder.setGravity(Gravity.BOTTOM)
                builder.setTitleText(getString(R.string.dialog_title_open_notification_switch))
                builder.setContentText(getString(R.string.dialog_content_open_notification_switch_4_video_call))
                builder.setLeftText(getString(R.string.app_known))
                builder.setRightText(getString(R.string.app_dialog_go_setting))
                builder.setClickCallback {
                    when (it) {
                        is LeftBtn -> {
                        }
                        is RightBtn -> {
                            // Only the right button has an action, opening that channel's system
                            // settings; the left branch is empty.
                            ChannelHelper.openChannelSettings(this, channel)
                        }
                    }
                }
                builder.build().show(this)
            }
        }
    }

    /**
     * Shows the same camera never-ask dialog as onCameraPermissionNeverAsk, with an empty confirm
     * callback.
     */
    fun onCameraPermissionDeny() {
        val title = getString(R.string.camera_permission_never_ask_title)
        val message = getString(R.string.camera_permission_never_ask)
        showPermissionNeverAskAgainDialog(title, message) {
        }
    }

    /**
     * Relies only on the isOnline flag carried in the AdvertInfo and shows the offline toast when
     * it is false.
     */
    private fun checkDeviceOnline(data: HomeAdvertView.AdvertInfo): Boolean {
        if (data.isOnline) {
            return true
        }
        showToastRes(this, R.string.app_call_device_offline)
        return false
    }

    fun onCameraPermissionNeverAsk() {
        val title = getString(R.string.camera_permission_never_ask_title)
        val message = getString(R.string.camera_permission_never_ask)
        showPermissionNeverAskAgainDialog(title, message) {
        }
    }

    /**
     * A null intent or one without data does nothing. The link is routed in a lifecycle coroutine,
     * so it runs on the main thread and is dropped if the activity is destroyed first.
     */
    fun checkPushJump(intent: Intent?) {
        if (intent == null) {
            return
        }
        lifecycleScope.launch {
            intent.dataString?.let { RouterHelper.handleUrl(this@MainActivity, it) }
        }
    }

    /**
     * Proceeds at once without showing any rationale UI; showRationaleForCamera does the same.
     */
    fun showRationaleForAudio(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * The continuation given to parentModeFlowHelper. It reads url through a lambda so the helper
     * sees its value at call time, and shows the unbound-device toast when the device lookup
     * fails. It requests the pad config, whose result lands in the getPadConfigResult observer.
     */
    private fun continueAfterIdentityVerified() {
        parentModeFlowHelper.continueWithPadConfig(
            lifecycleScope,
            { url },
            mainViewModel::findDeviceById,
            { showShortToast(this, "该设备已解绑") },
            { deviceId: Long, childId: Long -> mainViewModel.getPadConfig(deviceId, childId) }
        )
    }

    /**
     * Unpacks the fields of the AdvertInfo; its online flag is not checked here, since callers do
     * that first.
     */
    fun startPadAudioCall(data: HomeAdvertView.AdvertInfo) {
        padCallPartyDialWithExplain(
            data.childName,
            data.deviceName,
            data.photo,
            data.childId,
            data.sn,
            data.fromRemoteSupervise
        )
    }

    /**
     * Without the microphone, it asks for RECORD_AUDIO with a PDialogInfo of four strings (no
     * trailing flag) and dials on grant; denial and never-ask only log. With the permission
     * already granted, it dials directly.
     */
    fun padCallPartyDialWithExplain(
        childName: String?,
        deviceName: String?,
        photo: String?,
        childId: String?,
        sn: String?,
        fromRemoteSupervise: Boolean
    ) {
        val hasAudioPermission = PermissionChecker.hasPermission(this, Manifest.permission.RECORD_AUDIO)
        Logger2.debug("padCallPartyDialWithExplain:$hasAudioPermission")
        if (!hasAudioPermission) {
            val rationaleTitle = getString(R.string.audio_record_permission_title)
            val rationaleMessage = getString(R.string.video_record_permission_explain)
            val permissions = arrayOf(Manifest.permission.RECORD_AUDIO)
            val neverAskTitle = getString(R.string.audio_record_permission_never_ask_title)
            val neverAskMessage = getString(R.string.video_record_permission_never_ask)
            jumpPermissionPage(
                permissions,
                PDialogInfo(rationaleTitle, rationaleMessage, neverAskTitle, neverAskMessage),
                {
                    padCallingPartyDial(childName, deviceName, photo, childId, sn, fromRemoteSupervise)
                },
                { Logger2.debug("record audio permission denied, fromRemoteSupervise:$fromRemoteSupervise") },
                { Logger2.debug("record audio permission never ask, fromRemoteSupervise:$fromRemoteSupervise") }
            )
        } else {
            padCallingPartyDial(childName, deviceName, photo, childId, sn, fromRemoteSupervise)
        }
    }

    /**
     * Fast repeated taps are dropped. The fourth argument is false here, where the video chain
     * passes true.
     */
    fun padCallingPartyDial(
        childName: String?,
        deviceName: String?,
        photo: String?,
        childId: String?,
        sn: String?,
        fromRemoteSupervise: Boolean
    ) {
        Logger2.debug("padCallingPartyDial,deviceName:$deviceName,childName:$childName")
        if (!FastClickChecker.isFastClick()) {
            padVideoCallViewModel.callingPartyDial(
                Profile(childName, photo, deviceName),
                childId,
                sn,
                false,
                fromRemoteSupervise
            )
        }
    }

    @SuppressLint("LongLogTag")
    fun onRecordAudioPermissionNeverAsk() {
        showRequestPermissionsDialog()
    }

    /**
     * Any result other than RESULT_OK is ignored. Code 10 opens the AI source list only for a
     * "result_key" of "GoToAICameraList". Code 1008 checks two extras independently, so both
     * actions can run. Code 1009 always opens the pad upgrade route.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            10 -> {
                val resultKey = data?.getStringExtra("result_key")
                Logger2.debugWithTag("MainActivity", "Returned data: $resultKey")
                if (resultKey != null && resultKey.isNotEmpty() && resultKey == "GoToAICameraList") {
                    findNavController(R.id.nav_host_fragment)
                        .navigate(AppDirections.sourceKeyAction(dstChildId, "AI"))
                }
            }

            1008 -> {
                // A missing intent or extra defaults to 2, which triggers no navigation; only 1
                // does.
                val biometricResult = data?.getIntExtra("biometricResult", 2) ?: 2
                val isMachineDetail = data?.getBooleanExtra("isMachineDetail", false) ?: false
                if (biometricResult == 1) {
                    navigateToUpgradeHelperPad()
                }
                if (isMachineDetail) {
                    PadConfigUtil.openHybridPage(this)
                }
            }

            1009 -> navigateToUpgradeHelperPad()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.Theme_IoTUnion_main)
        setContentView(R.layout.activity_main)
        lifecycle.addObserver(MiniPlayerViewHelper())
        lifecycle.addObserver(InnerDevelopHelperViewHelper())
        lifecycle.addObserver(audioCallObserver)
        lifecycle.addObserver(videoCallObserver)
        lifecycle.addObserver(padAudioCallObserver)
        lifecycle.addObserver(padVideoCallObserver)
        padVideoCallViewModel.initRtcListeners(this)

        // Installs the reporter into RtcGate before any call flow runs; go2PadCall queries RtcGate
        // later.
        RtcGate.setInstance(CallPhoneReporterImpl())

        // Counts launches up to 2 and then stops. Example: 0 becomes 1 on the first launch, 1
        // becomes 2 on the second, and it stays at 2 afterwards.
        if (UCache.settings().homeFirstInstall < 2) {
            UCache.settings().homeFirstInstall = UCache.settings().homeFirstInstall + 1
            Logger2.debug("main activity home install : " + UCache.settings().homeFirstInstall)
        }

        currentFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        navController = findNavController(R.id.nav_host_fragment)
        // The first destination that is not SplashFragment switches the window background once.
        // Reaching MainPagerFragment for the first time handles the activity's intent as a push
        // link; later visits only keep the flag set.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            Logger2.debug("onDestinationChanged:$destination")
            if (!splashBackgroundSet) {
                // A destination that is not a FragmentNavigator.Destination gives a null class
                // name, which also counts as "not splash".
                val nd = destination as? FragmentNavigator.Destination
                if (nd?.className != SplashFragment::class.java.name) {
                    window?.setBackgroundDrawableResource(R.color.window_background_color_splash)
                    splashBackgroundSet = true
                }
            }
            val nd = destination as? FragmentNavigator.Destination
            if (nd?.className == MainPagerFragment::class.java.name) {
                if (!mainPagerShown) {
                    Logger2.debug("main pager do push ,  onDestinationChanged:$destination")
                    checkPushJump(intent)
                }
                mainPagerShown = true
            }
        }

        // Each non-null list of TTS URLs is played; error messages from the same view model appear
        // as short toasts.
        TulingViewModel.getTtsUrlLiveData().observe(this) {
            if (it != null) {
                TtsListPlayer.playList(this, it)
                Logger2.debug("main activity live data , play tts : $it")
            }
        }

        TulingViewModel.getErrorMessageLiveData().observe(this) {
            if (it != null) {
                showShortToast(this, it)
                Logger2.info("main activity error message $it")
            }
        }

        // Registered under this activity and removed in onDestroy. runOnUiThread is used for
        // navigation because NavController must run on the main thread, so the log line below may
        // run before the pop. popBackStack with inclusive false keeps mainPagerFragment on top.
        TcpFacade.addMessageCallback(this) { tcpMessage ->
            if (tcpMessage is TcpCommonDialog) {
                val type = tcpMessage.dialogType
                if (type == 3 || type == 4) {
                    runOnUiThread {
                        navController.popBackStack(R.id.mainPagerFragment, false)
                    }
                    Logger2.debug("main activity pop back stack mainPagerFragment")
                } else if (type == 5) {
                    // Type 5 becomes an in-app notification, and dealWithTcpCommonDialog
                    // deliberately skips dialogs for that same type.
                    postTcpCommonDialog(tcpMessage)
                }
            } else if (tcpMessage is TcpDeviceStatusChanged) {
                if (deviceStatusChanged == tcpMessage) {
                    return@addMessageCallback
                }
                val device = DeviceLookup.getCurrentDevice()
                if (device?.id != null) {
                    if (tcpMessage.deviceId == device.id) {
                        // Only messages for the current device act. Status 1 on a device that is
                        // not series 7xx shows the firmware dialog; status 0 on a series-7xx
                        // device calls getFuncUrl again. Other combinations do nothing.
                        if (tcpMessage.status == 1 && !isSeries7xx(device)) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                showFirmWareTooLowDialog()
                            }
                        } else if (tcpMessage.status == 0 && isSeries7xx(device)) {
                            lifecycleScope.launch(Dispatchers.Main) {
                                mainViewModel.getFuncUrl()
                            }
                        }
                    }
                }
                // Recorded even when the message is for another device or there is no current
                // device, so an identical later message is still dropped.
                deviceStatusChanged = tcpMessage
            } else if (tcpMessage is MessageGetHomeOperationPop) {
                Logger2.info("operation pop: $tcpMessage")
                // Any type other than 2 opens the result page. Type 2 builds an intent for the
                // check page, which also carries deviceId and gradeId.
                if (tcpMessage.type != 2) {
                    IoTUnionHybridActivity.startWithUrl(
                        this,
                        IotPageUrls.courseDiversionResultUrl(tcpMessage.childId, tcpMessage.sn)
                    )
                } else {
                    val builder = BaseCacheHybridActivity.IntentBuilder(this, IoTUnionHybridActivity::class.java)
                    builder.setUrl(
                        IotPageUrls.courseDiversionCheckUrl(
                            tcpMessage.childId,
                            tcpMessage.deviceId,
                            tcpMessage.sn,
                            tcpMessage.gradeId
                        )
                    )
                    startActivity(builder.build())
                }
            }
        }

        Logger2.debugWithTag("MainActivity", "onCreate")

        // readLatestMessage is called before initObserve registers its observer. Its result is not
        // lost, because LiveData delivers its current value to a new observer.
        MonitorActivityManager.instance.addCallback(frontBackCallback)
        mainViewModel.getFuncUrl()
        mainViewModel.readLatestMessage()
        observeTcpEvents()
        LifecycleManager.getInstance()?.register(this, fragmentListener)
        initTts()
        initObserve()
        uploadListViewModel.initialize()
    }

    /**
     * Undoes the LifecycleManager, TCP, call-observer and foreground registrations from onCreate
     * before super.onDestroy.
     */
    override fun onDestroy() {
        Logger2.debugWithTag("MainActivity", "on destroy")
        LifecycleManager.getInstance()?.unregister(this, fragmentListener)
        TcpFacade.removeMessageCallback(this)
        lifecycle.removeObserver(audioCallObserver)
        lifecycle.removeObserver(videoCallObserver)
        lifecycle.removeObserver(padAudioCallObserver)
        lifecycle.removeObserver(padVideoCallObserver)
        MonitorActivityManager.instance.removeCallback(frontBackCallback)
        super.onDestroy()
    }

    /**
     * With the switch on, back on MainPagerFragment sends the task to the background instead of
     * finishing. moveTaskToBack(false) works only for the task root, so a non-root activity passes
     * true. Other destinations, or an exception, fall through to the default handling.
     */
    @SuppressLint("RestrictedApi")
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (backKeyEnabled && keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                val currentDestination = navController.currentDestination
                val n = currentDestination as? FragmentNavigator.Destination
                if (n?.className == MainPagerFragment::class.java.name) {
                    if (isTaskRoot) {
                        moveTaskToBack(false)
                    } else {
                        moveTaskToBack(true)
                    }
                    return true
                }
            } catch (e: Exception) {
                Logger2.warn("move to task", e)
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Before the main pager has appeared, a new intent's link is not handled here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (mainPagerShown) {
            checkPushJump(intent)
            Logger2.debugWithTag("MainActivity", "main pager fragment load , check push jump")
        }
    }

    /**
     * Forwards only the request code and grant results to the permission3 handler that
     * requestAudioThenCall and requestCameraThenProceed depend on.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Sends both bring-to-front broadcasts every time the activity restarts from the stopped
     * state.
     */
    override fun onRestart() {
        super.onRestart()
        sendBroadcast(Intent("action_take_chat_2_front"))
        sendBroadcast(Intent("pad_action_take_chat_2_front"))
    }

    override fun onStop() {
        super.onStop()
        // Stops TTS so speech does not continue while the activity is not visible.
        if (TtsPlaybackManager.getInstance().isPlaying) {
            TtsPlaybackManager.getInstance().stop()
        }
    }

    /**
     * Replaces only name, sn and the online flag, keeping every other field. The online flag
     * becomes isSeries7xx(device), whatever flag the incoming data carried.
     */
    private fun updatePadCallData(data: HomeAdvertView.AdvertInfo, device: Device): HomeAdvertView.AdvertInfo {
        return data.copy(
            deviceName = device.name,
            sn = device.sn,
            isOnline = isSeries7xx(device)
        )
    }

    /**
     * Posted to the main thread. If any notification has been issued, the most recent one (counter
     * minus one) is cancelled before the new one is shown for 3000 ms. Example: a counter of 3
     * cancels type 2, shows type 3 and leaves 4.
     */
    private fun postTcpCommonDialog(dialog: TcpCommonDialog) {
        TaskExecutorManager.getInstance().postToMainThread(Runnable {
            Logger2.debugWithTag("MainActivity", "sendNotification")
            if (notificationId.get() != 0) {
                CustomNotification.cancelNotification(notificationId.get() - 1)
            }
            val customNotification = CustomNotification<TcpCommonDialog>()
            customNotification.setType(notificationId.getAndIncrement())
            customNotification.setAutoDismiss(true)
            customNotification.setDelay(3000)
            customNotification.setData(dialog)
            customNotification.setHost(NotifyDialogView(this))
            customNotification.show()
        })
    }

    /**
     * Goes to login through the once-guard and then posts TcpKickOff with showDialog false on the
     * bus keyed by that class's simple name.
     */
    override fun dealWithKickOff() {
        Logger2.debug("dealWithKickOff")
        showKickOffDialog()
        Logger2.debug("main activity kick off go to login")
        EventBus.getTyped(TcpKickOff::class.java.simpleName, TcpKickOff::class.java)
            .post(TcpKickOff(showDialog = false))
    }

    /**
     * A null type or any type except 5 shows a dialog; type 5 only logs, since it is shown as a
     * notification elsewhere. A live dialog has one middle button, cannot be cancelled and is not
     * tracked. A non-live dialog replaces the tracked one, with a message-center link
     * short-circuited while that screen is already open.
     */
    override fun dealWithTcpCommonDialog(tcpDialog: TcpCommonDialog) {
        val type = tcpDialog.dialogType
        if (type == null || type != 5) {
            if (tcpDialog.isLive) {
                val builder = NewNormalDialogFragment.Builder()
                builder.setGravity(Gravity.BOTTOM)
                builder.setTitleText(tcpDialog.title)
                builder.setContentText(tcpDialog.content)
                builder.setMiddleText(tcpDialog.buttonText ?: getString(R.string.app_dialog_sure))
                builder.setCancelable2(false)
                builder.setClickCallback {
                    if (it is RightBtn) {
                        Logger2.debug("tcp common dialog confirm: ${tcpDialog.messageType}")
                    }
                    // The middle action receives every click; the RightBtn check above only adds a
                    // log line.
                    DealWithTcpCommonDialogMiddleAction(tcpDialog, this)(it)
                }
                builder.build().show(this)
            } else {
                if (normalDialog?.dialog?.isShowing == true) {
                    normalDialog?.dismissAllowingStateLoss()
                }
                // Held weakly and used only to read the current destination's label.
                val reference = WeakReference(this)
                val fragment: NewNormalDialogFragment
                if (!HomePageUtils.isMsgCenter(tcpDialog.url)) {
                    val builder = NewNormalDialogFragment.Builder()
                    builder.setGravity(Gravity.BOTTOM)
                    builder.setTitleText(tcpDialog.title)
                    builder.setContentText(tcpDialog.content)
                    builder.setLeftText(getString(R.string.app_dialog_cancel))
                    builder.setRightText(tcpDialog.buttonText ?: getString(R.string.message_center_dialog_check_now))
                    builder.setClickCallback {
                        if (it is RightBtn) {
                            Logger2.debug("tcp common dialog confirm: ${tcpDialog.messageType}")
                        }
                        DealWithTcpCommonDialogRightAction(tcpDialog, this)(it)
                    }
                    normalDialog = builder.build()
                    fragment = normalDialog ?: return
                } else {
                    val label = reference.get()?.navController?.currentDestination?.label
                    // While the message center is already showing, it is refreshed through the bus
                    // and no dialog is built.
                    if (label == "MessageCenterFragment") {
                        EventBus.get("message_center_refresh").post("")
                        return
                    }
                    val builder = NewNormalDialogFragment.Builder()
                    builder.setGravity(Gravity.BOTTOM)
                    builder.setTitleText(tcpDialog.title)
                    builder.setContentText(tcpDialog.content)
                    builder.setLeftText(getString(R.string.app_dialog_cancel))
                    builder.setRightText(tcpDialog.buttonText ?: getString(R.string.message_center_dialog_check_now))
                    builder.setClickCallback {
                        if (it is RightBtn) {
                            Logger2.debug("tcp common dialog confirm: ${tcpDialog.messageType}")
                        }
                        DealWithTcpCommonDialogRightAction(tcpDialog, this)(it)
                    }
                    normalDialog = builder.build()
                    fragment = normalDialog ?: return
                }
                fragment.show(this)
            }
            return
        }
        Logger2.debug("dealWithTcpCommonDialog notify")
    }

    /**
     * Only the right button acts, opening the upgrade-helper web page through
     * navigateToUpgradeHelper.
     */
    private fun showFirmWareTooLowDialog() {
        val builder = NewNormalDialogFragment.Builder()
        builder.setGravity(Gravity.BOTTOM)
        builder.setTitleText(getString(R.string.app_device_dialog_pen_firmware_too_low))
        builder.setLeftText(getString(R.string.app_cancel))
        builder.setRightText(getString(R.string.app_device_dialog_how_upgrade))
        builder.setClickCallback {
            if (it is RightBtn) {
                navigateToUpgradeHelper()
            }
        }
        builder.build().show(this)
    }

    /**
     * Passed to parentModeFlowHelper as the step that switches this activity to parent mode.
     */
    private fun showIdentityModeDialog() {
        identityModeManager.switchActivityToParentMode(this)
    }

    /**
     * OnceInvoker lets goToLogin run once per "KickOff". The reset is posted 1500 ms later on the
     * fragment's view; with no view it is never posted, so later kick-offs are ignored.
     */
    private fun showKickOffDialog() {
        Logger2.debug("showKickOffDialog called")
        ttsHelper.invokeOnce("KickOff") {
            goToLogin()
            currentFragment?.view?.postDelayed({
                ttsHelper.reset()
            }, 1500L)
        }
    }

    /**
     * Opens the device-file flow for the given device and child with "1"; a synchronous exception
     * shows a failure toast.
     */
    fun uploadAiProfile(dstSn: String, dstChildId: Long) {
        try {
            uploadListViewModel.openDeviceFileFromActivity(this, dstSn, dstChildId, "1")
        } catch (e: Exception) {
            Logger2.debugWithTag("UpdateUserProfileFragment", e.message)
            showShortToast(this, "AI拍练启动失败")
        }
    }

    /**
     * The child id comes from the call data, falling back to the current device's child. When both
     * the current device and a matching sub-device exist, the selector is shown. The sub-device's
     * current child is set before the dialog is shown. Otherwise audio goes straight out with the
     * original data.
     */
    private fun showPadAudioDeviceSelector(padCallData: HomeAdvertView.AdvertInfo) {
        val currentDevice = DeviceLookup.getCurrentDevice()
        val childId = padCallData.childId?.toLongOrNull() ?: currentDevice?.currentChild?.childId
        val childDevice = DeviceLookup.findSubDevice(currentDevice, childId)
        if (currentDevice != null && childDevice != null) {
            val childInfo = childId?.let { DeviceLookup.findChild(it) } ?: currentDevice.currentChild
            childDevice.currentChild = childInfo
            val dialog = PadAudioDeviceSelectorDialog.create(
                currentDevice,
                childDevice,
                getString(R.string.app_audio_call),
                getString(R.string.app_dialog_cancel)
            )
            dialog.setOnStudyMachineClick {
                // The study-machine choice keeps the call data and only recomputes the online flag
                // from the current device.
                go2PadAudioCall(padCallData.copy(isOnline = isSeries7xx(currentDevice)))
            }
            dialog.setOnCompanionClick {
                go2PadAudioCall(updatePadCallData(padCallData, childDevice))
            }
            dialog.show(this)
            return
        }
        go2PadAudioCall(padCallData)
    }

    /**
     * Runs answerCall in a lifecycle coroutine, so it is cancelled if the activity is destroyed.
     */
    fun go2AudioCall(callLog: CallLog) {
        lifecycleScope.launch {
            audioCallViewModel.answerCall(callLog)
        }
    }

    @SuppressLint("LongLogTag")
    fun showRationaleForCamera(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Uses the Activity's findNavController rather than the field, building hybrid params from the
     * upgrade-helper URL.
     */
    private fun navigateToUpgradeHelper() {
        val navController = findNavController(R.id.nav_host_fragment)
        val params = BaseHybridParamsInfo.buildHybridParamsInfo(IotPageUrls.getUrl4UpgradeHelperWebPage())
        navController.navigate(AppDirections.hybridAction(params))
    }

    /**
     * Opens the go-to-settings dialog for RECORD_AUDIO with a fixed fragment tag.
     */
    fun showRequestPermissionsDialog() {
        val title = getString(R.string.audio_record_permission_never_ask_title)
        val message = getString(R.string.audio_record_permission_never_ask)
        val cancel = getString(R.string.app_dialog_cancel)
        val goSetting = getString(R.string.app_dialog_go_setting)
        RequestPermissionsDialogFragment.newInstance(
            title,
            message,
            cancel,
            goSetting,
            Manifest.permission.RECORD_AUDIO
        ).show(supportFragmentManager, "RequestPermissionsDialogFragment")
    }

    private fun goToLogin() {
        Logger2.debugWithTag("MainActivity", "go to login")
        // The mall audio player is paused before leaving for login so playback does not continue
        // behind the login screen.
        MallAudioPlayerViewModel.pause()
        // The user is cleared with reason "kick_off" before navigating to login.
        userRepository.clearUser("kick_off")
        this.navigateWithAnim(R.id.nav_host_fragment, AppDirections.flagAction(false))
        // The kick-off toast follows 500 ms later on the fragment's view; without a view, it is
        // skipped.
        currentFragment?.view?.postDelayed({
            showShortToast(this, getString(R.string.app_more_kick_off))
        }, 500L)
    }

    /**
     * When the device sn is empty, the device is refreshed and the sn read again at once. With the
     * camera granted, the AI profile upload opens. Without it, an explanation comes first and then
     * requestCameraThenProceed. Both paths use the lazily fixed dstChildId.
     */
    fun startAICamera() {
        var sn = uploadListViewModel.device?.sn ?: ""
        if (sn.isEmpty()) {
            Logger2.infoWithTag("MainActivity", "ai camera jingangwei make sure init device param")
            uploadListViewModel.refreshDevice()
            sn = uploadListViewModel.device?.sn ?: ""
            Logger2.infoWithTag("MainActivity", "ai camera jingangwei make sure init device param $sn")
        }
        val hasPermission = PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
        Logger2.debug("go2CameraWithExplain:$hasPermission")
        if (!hasPermission) {
            val title = getString(R.string.camera_permission_title)
            val message = getString(R.string.camera_permission_explain)
            showPermissionWithExplain(title, message) {
                requestCameraThenProceed(sn, dstChildId)
            }
        } else {
            uploadAiProfile(sn, dstChildId)
        }
    }

    /**
     * Only logs each resumed fragment's simple class name.
     */
    private class MyFragmentListener : FragmentLifecycleListener {
        override fun onFragmentResumed(fragment: Fragment) {
            Logger2.debugWithTag("MainActivity", "fragment resumed: ${fragment.javaClass.simpleName}")
        }
    }

    companion object {

        /**
         * Encodes the string as UTF-8 and parses it as an X.509 certificate to return its notAfter
         * date. Any failure reports the error with the certificate text attached and returns null;
         * here the result is used only for logging.
         */
        fun parseNotAfter(certStr: String): Date? {
            return try {
                val charset = Charset.forName("utf-8")
                val bytes: ByteArray = certStr.toByteArray(charset)
                val stream = ByteArrayInputStream(bytes)
                val certificate = CertificateFactory.getInstance("X.509").generateCertificate(stream) as X509Certificate
                certificate.notAfter
            } catch (e: Exception) {
                ErrorReporter.report(RuntimeException(e.toString() + certStr))
                e.printStackTrace()
                null
            }
        }
    }
}
