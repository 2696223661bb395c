/*
 * Shows the phone-screen side of a one-to-one video call. It inflates a layout with the local
 * video container and a profile photo, and later takes over the big and small containers of a
 * floating window from VideoRtcEngine when showFloat runs. An injected VideoCallViewModel holds
 * the shared camera, call and layout state. Its LiveData observers, tied to mContext, switch
 * between live video and the photo, and they finish mContext when the call's session no longer
 * matches. TextureViews created through RtcEngine and bound through VideoCallManager are moved
 * between containers by onLocalContainerClick, switchToFloatSmall and switchToMainBig, which keep
 * isBigContainerLocal in step. A broadcast registered on attach and the floating window's click
 * both lead to bring2Front, and detaching releases the canvases' surface textures.
 */
package com.syronix.iot.union.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.Toast
import app.state.AppStateMonitor
import core.union.iot.ui.floatwindow.CallVideoLayout as FloatDialog
import app.log.facade.TaggedLogWriter
import app.report.EventReporter
import app.transition.TransitionHelper
import app.util5.AppUtils2 as AppUtils
import app.util5.SurfaceTextureListenerProxy
import app.util5.VideoCallManager
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import com.syronix.iot.union.roundcorner.view.RoundImageView
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.video.CameraCapturerConfiguration
import io.agora.rtc2.video.VideoCanvas
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoCallBasicView : VideoFrameLayout, KoinComponent {

    /**
     * Appended to the "VideoCall：" tag in every log line this view writes.
     */
    override val TAG_NAME = " View Basic："

    /**
     * Comes from the inflated layout. setupLocalVideo puts the local TextureView here, and a swap
     * may put the remote view here instead.
     */
    private var localVideoViewContainer: FrameLayout? = null
    /**
     * Stays null until showFloat points it at the floating window's fl_big_image.
     * onLocalContainerClick and both switchTo methods return false while it is null.
     */
    private var remoteVideoViewContainer: FrameLayout? = null
    /**
     * The floating window's fl_small_image, also set by showFloat. Its visibility is the
     * picture-in-picture flag that isPicture2Picture reads.
     */
    private var remoteSmallVideoViewContainer: FrameLayout? = null


    private var logRecyclerView: LoggerRecyclerView? = null

    /**
     * Profile photo shown in place of video whenever the relevant camera is off; setPhotoData
     * chooses which picture it loads.
     */
    private var ivUserPhotoBg: RoundImageView? = null

    /**
     * Injected through Koin. Its LiveData values are the shared state: the observers here read
     * them, and onLocalContainerClick and setupLocalVideo write them.
     */
    private val callViewModel: VideoCallViewModel by inject()

    /**
     * Set by setData. A callInfo whose sessionId differs from this finishes the screen in the
     * observer and is ignored by setPhotoData, so a null session matches only a callInfo whose
     * sessionId is null.
     */
    private var session: String? = null
    /**
     * Built once, on the first attach, and reused on later attaches; onDetachedFromWindow
     * unregisters it.
     */
    private var frontReceiver: BroadcastReceiver? = null

    /**
     * setPhotoData treats null like false; showFloat passes the value on to the floating window.
     */
    private var isCallingParty: Boolean? = null


    /**
     * All three constructors run the same init, so the views are inflated and the observers
     * attached however the view is created.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context)
    }

    /**
     * 检查悬浮左右窗口切换，是否能切换
     */
    private fun checkChangeEnable(): Boolean {

        // True only when the model says the local video is big but the local canvas view is not
        // inside localVideoViewContainer. An example is after switchToFloatSmall has moved it into
        // the small container. A null view has a null parent, which also differs from a non-null
        // container.
        if (callViewModel.isBigContainerLocal.value == true) {
            val localCanvas =
                VideoCallManager.getOrCreateInstance()?.getLocalCanvas()
            val view: View? = localCanvas?.view
            val parent: ViewParent? = view?.parent
            if (parent != localVideoViewContainer) {
                return true
            }
        }
        return false
    }

    /**
     * Order matters here. The views must be found before the observers attach, because LiveData
     * can deliver its current value at once and the observers touch localVideoViewContainer and
     * ivUserPhotoBg. Inflation uses mContext, not the context parameter.
     */
    private fun init(context: Context?) {
        visibility = VISIBLE
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.call_video_phone_view, this, true)
        initFindViewById(view)
        initListener()
        initObserve()
        initData()
        TaggedLogWriter.infoWithTag(
            "VideoCall：$TAG_NAME",
            "VideoCallBasicView: init"
        )
    }

    /**
     * Runs on every attach. The receiver object is built only once, but the register call with the
     * "action_take_chat_2_front" filter runs each time.
     */
    private fun init2FrontBroad() {
        if (frontReceiver == null) {
            frontReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    // A broadcast is handled like a non-float click. bring2Front with isFloat
                    // false swaps the views only when checkChangeEnable agrees, or starts the call
                    // screen when there is no floating window.
                    bring2Front(
                        this@VideoCallBasicView.context,
                        VideoRtcEngine.getInstance()?.floatDialog,
                        false
                    )
                }
            }
        }
        context?.let {
            val intentFilter = IntentFilter("action_take_chat_2_front")
            RegisterReceiverAdapter.registerReceiver3(it, frontReceiver, intentFilter)
        }

    }

    /**
     * The starting state shows the video container and hides the photo until the camera observers
     * decide otherwise.
     */
    private fun initData() {
        localVideoViewContainer?.visibility = VISIBLE
        ivUserPhotoBg?.visibility = GONE
        TaggedLogWriter.infoWithTag(
            "VideoCall：$TAG_NAME",
            "initData"
        )
    }

    /**
     * Only views from this view's own layout are looked up here; the two remote containers come
     * from the floating window later.
     */
    private fun initFindViewById(view: View) {

        localVideoViewContainer = view.findViewById(R.id.local_video_view_container)
        logRecyclerView = view.findViewById(R.id.log_recycler_view)
        ivUserPhotoBg = view.findViewById(R.id.iv_user_photo_bg)
    }

    private fun initListener() {
    }

    /**
     * mContext is the lifecycle owner, so the observers stop with it. If mContext is null, no
     * observer is attached at all.
     */
    private fun initObserve() {
        mContext?.let {
            callViewModel.apply {
                // A null callInfo or one from another session finishes mContext. Otherwise the
                // photo is refreshed with the default isBigContainerLocal of false, which picks
                // the other party's avatar.
                callInfo.observe(it) { info ->
                    if (info == null || info.sessionId != session) {
                        mContext?.finish()
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：${TAG_NAME}",
                            " callInfo dismissAllowingStateLoss"
                        )
                    } else {
                        setPhotoData()
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：${TAG_NAME}",
                            " callInfo set user data"
                        )
                    }
                }
                isAnswered.observe(it) { answered ->
                    if (visibility == VISIBLE) {
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：$TAG_NAME",
                            "isAnswered ${if (answered == true) "接听中" else "等待接听"}"
                        )
                    }
                }
                // Acts only while not GONE and only for non-null values. A missing
                // isBigContainerLocal counts as local-big, so by default a local camera change
                // switches between video and photo. The photo is refreshed either way.
                localCamera.observe(it) { isCameraOpen ->
                    if (visibility != GONE) {
                        if (isCameraOpen != null) {
                            val isLocalBig = callViewModel.isBigContainerLocal.value ?: true
                            if (isLocalBig) {
                                switchLocalCamera(isCameraOpen == true)
                            }
                            this@VideoCallBasicView.setPhotoData(isLocalBig)
                            TaggedLogWriter.infoWithTag(
                                "VideoCall：$TAG_NAME",
                                "localCameraLiveData: $isCameraOpen"
                            )
                        }
                    }
                }

                // Mirrors the local observer. The remote camera changes the video/photo toggle
                // only when the remote video holds the big spot, meaning isBigContainerLocal is
                // false.
                remoteCamera.observe(it) { isCameraOpen ->
                    if (visibility != GONE) {
                        if (isCameraOpen != null) {
                            val isLocalBig = callViewModel.isBigContainerLocal.value ?: true
                            if (!isLocalBig) {
                                switchRemoteCamera(isCameraOpen == true)
                            }
                            this@VideoCallBasicView.setPhotoData(isLocalBig)
                            TaggedLogWriter.infoWithTag(
                                "VideoCall：$TAG_NAME",
                                "remoteCameraLiveData: $isCameraOpen"
                            )
                        }
                    }
                }
                isMinimized.observe(it) { isMinimized ->
                    if (visibility != GONE) {
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：$TAG_NAME",
                            "isMinimizedLiveData: $isMinimized"
                        )
                    }
                }

                // Reapplies the toggle after every swap, using the camera of whichever side is now
                // big. Example: a swap sets the flag to false while remoteCamera is false, so the
                // container is hidden and the other party's avatar is shown.
                isBigContainerLocal.observe(it) { isLocal ->
                    if (visibility != GONE && isLocal != null) {
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：$TAG_NAME",
                            "onLocalContainerClick: 切换大小屏幕 , ${if (isLocal == true) "大屏幕是本地视频" else "大屏幕是远端视频"}"
                        )
                        val remoteCamera1 = remoteCamera.value
                        val localCamera1 = localCamera.value
                        if (isLocal == true) {
                            switchLocalCamera(localCamera1 == true)
                        } else {
                            switchRemoteCamera(remoteCamera1 == true)
                        }
                        this@VideoCallBasicView.setPhotoData(isLocal == true)
                    }
                }

                // Shows a long toast each time true is delivered; false and null are ignored.
                remoteNetworkCongested.observe(it) { congested ->
                    if (congested == true) {
                        Toast.makeText(
                            mContext,
                            mContext?.getString(R.string.remote_network_congestion),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * The visibility of the small floating container is the only picture-in-picture marker.
     * switchToFloatSmall sets it and switchToMainBig clears it.
     */
    private fun isPicture2Picture(): Boolean {
        return remoteSmallVideoViewContainer?.visibility == View.VISIBLE
    }

    /**
     * 点击悬浮窗时，去替换
     */
    fun onLocalContainerClick(): Boolean {
        // Both containers are required, and only showFloat sets remoteVideoViewContainer, so this
        // returns false before the floating window is shown.
        if (remoteVideoViewContainer == null || localVideoViewContainer == null) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "switchView error ${remoteVideoViewContainer} , $localVideoViewContainer"
            )
            return false
        }
        val localCanvas = VideoCallManager.getOrCreateInstance()?.getLocalCanvas()
        val remoteCanvas = VideoCallManager.getOrCreateInstance()?.getRemoteCanvas()

        // Makes sure the remote TextureView has a proxy listener before either view is moved.
        checkTextureProxy(localCanvas?.view, remoteCanvas?.view)
        TaggedLogWriter.infoWithTag(
            "VideoCall：${TAG_NAME}",
            "switchView mLocalVideo ${localCanvas.hashCode()}"
        )
        TaggedLogWriter.infoWithTag(
            "VideoCall：${TAG_NAME}",
            "switchView mRemoteVideo ${remoteCanvas.hashCode()}"
        )
        // The local view goes first. Trace: local starts in localVideoViewContainer and remote in
        // the big float container. The local view moves into the big container. Then the remote
        // view, whose parent is still the big container, moves into localVideoViewContainer, so
        // the two trade places.
        switchView(localCanvas)
        switchView(remoteCanvas)

        // Flips the flag, treating null as true, so the first swap from an unset state stores
        // false. The isBigContainerLocal observer then reapplies the camera and photo state.
        callViewModel.isBigContainerLocal.let {
            val isLocal: Boolean = it.value ?: true
            it.value = !isLocal
        }

        return true
    }

    /**
     * Swaps only when both cameras are on, with missing values counting as off; otherwise it only
     * logs.
     */
    private fun onSwitchCameraClick() {
        val remoteCamera = callViewModel.remoteCamera.value ?: false
        val localCamera = callViewModel.localCamera.value ?: false
        TaggedLogWriter.infoWithTag(
            "VideoCall：${TAG_NAME}",
            "onSwitchCameraClick 摄像头 $remoteCamera , $localCamera"
        )
        if (remoteCamera && localCamera) {
            onLocalContainerClick()
        } else {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "onSwitchCameraClick 摄像头未开启，无法切换视频"
            )
        }
    }

    /**
     * The callInfo observer compares against session, so a value delivered before this runs is
     * checked against null. showFloat also forwards session. The videoEnabled check only picks a
     * log line.
     */
    fun setData(session: String?, isCallingParty: Boolean?) {
        this.session = session
        this.isCallingParty = isCallingParty
        val isRemote = VideoRtcEngine.getInstance()?.videoEnabled == true
        if (isRemote) {
            TaggedLogWriter.infoWithTag("VideoCall：${TAG_NAME}", "set data float is remote")
        } else {
            TaggedLogWriter.infoWithTag("VideoCall：${TAG_NAME}", "set data float is local")
        }
    }

    /**
     * Returns early for a missing call or one from another session. With the local side big, it
     * loads from VideoRtcEngine's token value, empty when absent. Otherwise it loads the other
     * party's photo as chosen below.
     */
    private fun setPhotoData(isBigContainerLocal: Boolean = false) {
        val callInfo = callViewModel.callInfo.value
        val isCaller = isCallingParty == true
        if (callInfo == null || callInfo.sessionId != session) {
            return
        }
        if (isBigContainerLocal) {
            ivUserPhotoBg?.let {
                AppUtils.loadProfileImage(it, VideoRtcEngine.getInstance()?.token.orEmpty())
            }
        } else {
            // isCallingParty true picks calleeProfile; false or null picks callerProfile.
            val profile = if (isCaller) callInfo.calleeProfile else callInfo.callerProfile
            val userAvatar = profile?.photo
            ivUserPhotoBg?.let {
                AppUtils.loadProfileImage(it, userAvatar.orEmpty())
            }
        }
    }

    /**
     * false maps to GONE, not INVISIBLE, because most observers and both setup methods check for
     * GONE and skip their work then.
     */
    fun setVisibility(show: Boolean) {
        this.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Skipped while GONE. Adds a new TextureView to localVideoViewContainer, binds it as the local
     * canvas, picks the front camera and starts the preview, whose return code is only logged.
     */
    fun setupLocalVideo() {
        if (visibility == View.GONE) {
            return
        }
        TaggedLogWriter.infoWithTag(
            "VideoCall：${TAG_NAME}",
            "setupLocalVideo"
        )
        val view = RtcEngine.CreateTextureView(context)
        localVideoViewContainer?.addView(view)
        TaggedLogWriter.infoWithTag(
            "VideoCall：${TAG_NAME}",
            "local ${localVideoViewContainer?.childCount}"
        )
        VideoCallManager.getOrCreateInstance()?.setupLocalVideo(view)
        VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.setCameraCapturerConfiguration(
            CameraCapturerConfiguration(
                CameraCapturerConfiguration.CAMERA_DIRECTION.CAMERA_FRONT,
                CameraCapturerConfiguration.CaptureFormat()
            )
        )
        val i = VideoCallManager.getOrCreateInstance()?.getRtcEngine()?.startPreview()
        TaggedLogWriter.infoWithTag(
            "VideoCall：${TAG_NAME}",
            "setupLocalVideo startPreview $i"
        )
        // Marks the local side as big, which fires the isBigContainerLocal observer to apply the
        // local camera state.
        callViewModel.isBigContainerLocal.value = true
        // Wraps only when the view already carries a listener. The proxy gets that listener plus a
        // callback that rebinds a surface that is not yet released. The SDK check exists because
        // SurfaceTexture.isReleased is available only from API 26.
        view.surfaceTextureListener?.let {
            view.setSurfaceTextureListener(
                SurfaceTextureListenerProxy(
                    it
                ) { surface ->
                    //surface未释放时重新绑定到TextureView
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        if (!surface.isReleased) {
                            TaggedLogWriter.infoWithTag(
                                "VideoCall：${TAG_NAME}",
                                "setupLocalVideo surface cache"
                            )
                            view.setSurfaceTexture(surface)
                        }
                    }
                })
        }
    }

    /**
     * Skipped while GONE, and also while a remote canvas already exists, so a repeated call adds
     * no second view.
     */
    fun setupRemoteVideo(uid: Int) {
        if (visibility == View.GONE) {
            return
        }
        val localCanvas = VideoCallManager.getOrCreateInstance()?.getLocalCanvas()
        val remoteCanvas = VideoCallManager.getOrCreateInstance()?.getRemoteCanvas()
        var canvasContainer = remoteVideoViewContainer
        // If the local view sits in the big float container after a swap, the remote view goes to
        // localVideoViewContainer instead, keeping one view per container. A null container falls
        // back to -1 through the elvis, and so does a null view, since indexOfChild finds no
        // match.
        if ((remoteVideoViewContainer?.indexOfChild(localCanvas?.view) ?: -1) > -1) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "setupRemoteVideo local是远端"
            )
            canvasContainer = localVideoViewContainer
        }
        if (remoteCanvas != null) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "setupRemoteVideo RemoteVideo is not null"
            )
            return
        }
        val view = RtcEngine.CreateTextureView(context)
        // videoEnabled becomes true only when the remote view lands in the big float container;
        // switchView sets it false when a view leaves localVideoViewContainer. If
        // remoteVideoViewContainer is still null, canvasContainer is null too, so this branch runs
        // and the addView below is skipped.
        if (canvasContainer == remoteVideoViewContainer) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "setupRemoteVideo remote悬浮窗是远端"
            )
            VideoRtcEngine.getInstance()?.videoEnabled = true
        }

        canvasContainer?.addView(view)
        VideoCallManager.getOrCreateInstance()?.setupRemoteVideo(view, uid)
        mContext?.let {
            // Passes a 10 dp radius for the big container's first child, which applies only if
            // that child is a SurfaceView.
            setSurfaceViewCorner(AppUtils.dpToPx(10f, it).toFloat())
        }
        // Unlike the local path, this proxy is built without the view's current listener, and it
        // replaces that listener on the view.
        view.setSurfaceTextureListener(
            SurfaceTextureListenerProxy { surface ->
                //surface未释放时重新绑定到TextureView
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if (!surface.isReleased) {
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：${TAG_NAME}",
                            "setupRemoteVideo surface cache"
                        )
                        view.setSurfaceTexture(surface)
                    }
                }
            })
    }

    /**
     * The click callback ignores rapid repeats and windows without a context. It then calls
     * bring2Front with isFloat true, so a live page always swaps views.
     */
    fun showFloat() {
        VideoRtcEngine.getInstance()
            ?.showFloatDialog { window, _ ->
                if (AppUtils.isRapidClick()) {
                    TaggedLogWriter.infoWithTag(
                        "VideoCall：${TAG_NAME}",
                        "floatWindow click fast double"
                    )
                    return@showFloatDialog
                }
                val context = window.context ?: return@showFloatDialog
                bring2Front(context, window,true)

            }
        // The floating window's big and small containers become this view's remote containers. If
        // floatDialog or its view is null, both stay null and the swap methods keep returning
        // false.
        val bigContainer = VideoRtcEngine.getInstance()?.floatDialog?.view?.findViewById<FrameLayout>(R.id.fl_big_image)
        bigContainer?.visibility = VISIBLE
        remoteVideoViewContainer = bigContainer
        // Passes session and isCallingParty to the floating window, so setData should already have
        // run.
        VideoRtcEngine.getInstance()?.updateFloatData(session, isCallingParty)
        remoteSmallVideoViewContainer =
            VideoRtcEngine.getInstance()?.floatDialog?.view?.findViewById<FrameLayout>(R.id.fl_small_image)

    }

    /**
     * Four outcomes. With no floating window it starts VideoChatActivity. With no callInfo it does
     * nothing. When the app is in the background or the page is destroyed, it restarts the chat
     * through VideoRtcEngine. Otherwise the live page swaps views.
     */
    private fun bring2Front(context: Context, floatDialog: FloatDialog?,isFloat:Boolean) {
        if (floatDialog == null) {
            val intent = Intent(this.context, VideoChatActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK allows the start from a context that is not an Activity, such
            // as the floating window's context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "floatWindow: null"
            )
            return
        }
        val info = callViewModel.callInfo.value
        if (info == null) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "floatWindow: callInfo null"
            )
            return
        }
        // While in the background it reports an event and starts through
        // startChatWithMainActivity. The transition parameters come from the floating view and its
        // layout params.
        if (!AppStateMonitor.getInstance().isInForeground) {
            EventReporter.report("后台回前台")
            val param =
                TransitionHelper.createParam(true, floatDialog.view, floatDialog.layoutParams)
            VideoRtcEngine.getInstance()?.startChatWithMainActivity(
                context,
                info.sessionId,
                info.isCallingParty,
                param
            )
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "floatWindow: 在后台开启页面"
            )
        } else {
            // mContext destroyed while the app is in front means the call page is gone, so the
            // page is started again with the session and caller flag from callInfo.
            if (mContext?.isDestroyed == true) {
                val param =
                    TransitionHelper.createParam(true, floatDialog.view, floatDialog.layoutParams)
                VideoRtcEngine.getInstance()?.startVideoChatActivity(
                    context,
                    info.sessionId,
                    info.isCallingParty,
                    param
                )
                TaggedLogWriter.infoWithTag(
                    "VideoCall：${TAG_NAME}",
                    "floatWindow: 页面不存在，开启页面"
                )
            } else {
                //页面存在
                TaggedLogWriter.infoWithTag(
                    "VideoCall：${TAG_NAME}",
                    "floatWindow: 页面存在，切换屏幕"
                )
                // A float click always swaps. A broadcast swaps only when checkChangeEnable finds
                // the local view outside localVideoViewContainer while the model says local is
                // big.
                if (isFloat) {
                    onLocalContainerClick()
                } else if (checkChangeEnable()) {
                    onLocalContainerClick()
                }
            }
        }
    }

    /**
     * Registering here and unregistering on detach ties the receiver to the window lifetime.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        init2FrontBroad()
    }

    override fun onDetachedFromWindow() {
        TaggedLogWriter.infoWithTag("VideoCall：${TAG_NAME}", "onDetachedFromWindow")
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this depends on the registration made in init2FrontBroad.
        context?.unregisterReceiver(frontReceiver)
        // Releases each canvas's SurfaceTexture and clears its listener before super runs, which
        // removes the proxy listeners from those views.
        val localCanvas = VideoCallManager.getOrCreateInstance()?.getLocalCanvas()
        localCanvas?.let {
            val view = it.view
            if (view is TextureView) {
                view.surfaceTexture?.release()
                view.surfaceTextureListener = null
            }
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "release surface local"
            )
        }
        val remoteCanvas = VideoCallManager.getOrCreateInstance()?.getRemoteCanvas()
        remoteCanvas?.let {
            val view = it.view
            if (view is TextureView) {
                view.surfaceTexture?.release()
                view.surfaceTextureListener = null
            }
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "release surface remote"
            )
        }
        super.onDetachedFromWindow()
    }

    /**
     * Writes one line each through logI, logW and logE. Does nothing if the layout has no
     * log_recycler_view.
     */
    fun showSampleLogs() {
        logRecyclerView?.logI("Welcome to Agora 1v1 video call")
        logRecyclerView?.logW("You will see custom logs here")
        logRecyclerView?.logE("You can also use this to show errors")
    }

    /**
     * Synchronized on this view, sharing the lock with switchToMainBig. Returns false when
     * picture-in-picture is already on or any container is missing. Otherwise it shows the small
     * container, moves the local view into it and rounds its corners by 5 dp.
     */
    @Synchronized
    fun switchToFloatSmall(): Boolean {
        if (isPicture2Picture()) {
            return false
        }
        if (localVideoViewContainer == null || remoteVideoViewContainer == null || remoteSmallVideoViewContainer == null) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "switchView error $localVideoViewContainer, $remoteVideoViewContainer, $remoteSmallVideoViewContainer"
            )

            return false
        }
        // The small container is shown before the moves, and true is returned once the containers
        // exist, whatever switchTwoView reports.
        remoteSmallVideoViewContainer?.visibility = VISIBLE
        // Local big: the local view leaves localVideoViewContainer for the small container. Remote
        // big: the views first trade back, remote from localVideoViewContainer to the big
        // container and local the other way. Then local moves to the small container, so
        // localVideoViewContainer ends empty in both cases.
        if (callViewModel.isBigContainerLocal.value == true) {
            //本地到小窗
            switchTwoView(
                VideoCallManager.getOrCreateInstance()?.getLocalCanvas(),
                localVideoViewContainer!!,
                null,
                remoteSmallVideoViewContainer!!
            )

        } else {
            //本地到小窗，远端去大窗
            switchTwoView(
                VideoCallManager.getOrCreateInstance()?.getRemoteCanvas(),
                localVideoViewContainer!!,
                VideoCallManager.getOrCreateInstance()?.getLocalCanvas(),
                remoteVideoViewContainer!!
            )
            switchTwoView(
                VideoCallManager.getOrCreateInstance()?.getLocalCanvas(),
                localVideoViewContainer!!,
                null,
                remoteSmallVideoViewContainer!!
            )
        }
        mContext?.let {
            setSmallSurfaceViewCorner(AppUtils.dpToPx(5f, it).toFloat())
        }
        return true
    }

    /**
     * The reverse of switchToFloatSmall, under the same lock. Returns false unless
     * picture-in-picture is active and all three containers exist.
     */
    @Synchronized
    fun switchToMainBig(): Boolean {
        if (!isPicture2Picture()) {
            return false
        }
        if (localVideoViewContainer == null || remoteVideoViewContainer == null || remoteSmallVideoViewContainer == null) {
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "switchView error $localVideoViewContainer, $remoteVideoViewContainer, $remoteSmallVideoViewContainer"
            )

            return false
        }
        // Local big: local returns from the small container to localVideoViewContainer. Remote
        // big: remote moves from the big container to localVideoViewContainer, then local moves
        // from the small container to the big one. After the round trip this matches
        // isBigContainerLocal false again.
        if (callViewModel.isBigContainerLocal.value == true) {
            //本地去大窗
            switchTwoView(
                VideoCallManager.getOrCreateInstance()?.getLocalCanvas(),
                remoteSmallVideoViewContainer!!,
                null,
                localVideoViewContainer!!
            )
        } else {
            //远端去大窗，本地去小窗
            switchTwoView(
                VideoCallManager.getOrCreateInstance()?.getRemoteCanvas(),
                remoteVideoViewContainer!!,
                null,
                localVideoViewContainer!!
            )
            switchTwoView(
                VideoCallManager.getOrCreateInstance()?.getLocalCanvas(),
                remoteSmallVideoViewContainer!!,
                null,
                remoteVideoViewContainer!!
            )
        }
        // Hidden last, which ends picture-in-picture for isPicture2Picture.
        remoteSmallVideoViewContainer?.visibility = View.GONE
        return true
    }

    /**
     * Moves canvas1's view from parent1 to parent2 and canvas2's view from parent2 to parent1, and
     * either canvas may be null. The reported former parent must equal the expected one. That
     * check runs after detachVideoCanvas, so a false return can leave the view outside any
     * container.
     */
    private fun switchTwoView(
        canvas1: VideoCanvas?,
        parent1: FrameLayout,
        canvas2: VideoCanvas?,
        parent2: FrameLayout
    ): Boolean {
        var flag: Boolean
        if (canvas1 != null) {
            flag = parent1 == AppUtils.detachVideoCanvas(canvas1)
            if (!flag) {
                return false
            }
            // Each moved TextureView gets a proxy listener before it is re-added.
            canvas1.view?.let { view -> checkTextureProxy(view) }
        }
        if (canvas2 != null) {
            flag = parent2 == AppUtils.detachVideoCanvas(canvas2)
            if (!flag) {
                return false
            }
            canvas2.view?.let { view -> checkTextureProxy(view) }
        }
        if (parent1.childCount > 0) {
            //假设小屏的数量要为0
            return false
        }
        if (parent2.childCount > 0) {
            //假设小屏的数量要为0
            return false
        }
        // Example from switchToFloatSmall with local big: canvas1 is local, parent1 is
        // localVideoViewContainer, canvas2 is null and parent2 is the small container. Local is
        // detached, both containers are empty, and local is added to the small container.
        if (canvas1 != null) {
            parent2.addView(canvas1.view)
        }
        if (canvas2 != null) {
            parent1.addView(canvas2.view)
        }
        return true
    }

    /**
     * Open shows localVideoViewContainer and hides the photo; closed does the opposite.
     */
    private fun switchLocalCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            localVideoViewContainer?.visibility = VISIBLE
            ivUserPhotoBg?.visibility = GONE
        } else {
            localVideoViewContainer?.visibility = GONE
            ivUserPhotoBg?.visibility = VISIBLE
        }
    }

    /**
     * The same toggle as switchLocalCamera, on localVideoViewContainer and ivUserPhotoBg. The
     * observers call it when the remote side is big.
     */
    private fun switchRemoteCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            localVideoViewContainer?.visibility = VISIBLE
            ivUserPhotoBg?.visibility = GONE
        } else {
            localVideoViewContainer?.visibility = GONE
            ivUserPhotoBg?.visibility = VISIBLE
        }
    }

    // 仅当本地和远端都是TextureView时，为远端包装SurfaceTextureListener代理
    private fun checkTextureProxy(local: View?, remote: View?) {
        if (local is TextureView && remote is TextureView) {
            // Three cases for the remote view's listener. An existing non-proxy listener is
            // wrapped so the proxy holds it. An existing proxy is left alone, so nothing is
            // wrapped twice. A missing listener gets a proxy with only the rebind callback. The
            // run block yields Unit for any non-null listener, so the elvis fires only when the
            // listener is null.
            remote.surfaceTextureListener?.run {
                if (this !is SurfaceTextureListenerProxy) {
                    remote.setSurfaceTextureListener(
                        SurfaceTextureListenerProxy(
                            remote.surfaceTextureListener
                        ) { surface ->
                            //surface未释放时重新绑定到TextureView
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                if (!surface.isReleased) {
                                    TaggedLogWriter.infoWithTag(
                                        "VideoCall：${TAG_NAME}",
                                        "checkTextureProxy surface cache"
                                    )
                                    remote.setSurfaceTexture(surface)
                                }
                            }
                        })
                }
            } ?: remote.setSurfaceTextureListener(SurfaceTextureListenerProxy { surface ->
                //surface未释放时重新绑定到TextureView
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if (!surface.isReleased) {
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：${TAG_NAME}",
                            "checkTextureProxy surface cache"
                        )
                        remote.setSurfaceTexture(surface)
                    }
                }
            })
        }
    }

    /**
     * The same three listener cases as the two-view overload, applied to any single TextureView;
     * switchTwoView calls it for each view it moves. Views that are not TextureViews are left
     * untouched.
     */
    private fun checkTextureProxy(remote: View) {
        if (remote is TextureView) {
            remote.surfaceTextureListener?.run {
                if (this !is SurfaceTextureListenerProxy) {
                    remote.setSurfaceTextureListener(
                        SurfaceTextureListenerProxy(
                            remote.surfaceTextureListener
                        ) { surface ->
                            //surface未释放时重新绑定到TextureView
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                                if (!surface.isReleased) {
                                    TaggedLogWriter.infoWithTag(
                                        "VideoCall：${TAG_NAME}",
                                        "switchTwoWindow surface cache"
                                    )
                                    remote.setSurfaceTexture(surface)
                                }
                            }
                        })
                }
            } ?: remote.setSurfaceTextureListener(SurfaceTextureListenerProxy { surface ->
                //surface未释放时重新绑定到TextureView
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    if (!surface.isReleased) {
                        TaggedLogWriter.infoWithTag(
                            "VideoCall：${TAG_NAME}",
                            "switchTwoWindow surface cache"
                        )
                        remote.setSurfaceTexture(surface)
                    }
                }
            })
        }
    }

    /**
     * Moves one canvas view across. A view leaving localVideoViewContainer goes to the big float
     * container and clears videoEnabled; a view leaving the big container goes to
     * localVideoViewContainer. A null parent only logs. A parent that is neither container, such
     * as the small container, leaves the view in neither.
     */
    private fun switchView(canvas: VideoCanvas?) {
        val parent = AppUtils.detachVideoCanvas(canvas)
        if (parent == null) {
            if (canvas == VideoCallManager.getOrCreateInstance()?.getLocalCanvas()) {
                TaggedLogWriter.infoWithTag(
                    "VideoCall：${TAG_NAME}",
                    "switchView mLocalVideo parent null "
                )
            }
        }
        if (parent == null) {
            if (canvas == VideoCallManager.getOrCreateInstance()?.getRemoteCanvas()) {
                TaggedLogWriter.infoWithTag(
                    "VideoCall：${TAG_NAME}",
                    "switchView mRemoteVideo parent null "
                )
            }
        }
        if (parent == localVideoViewContainer) {
            VideoRtcEngine.getInstance()?.videoEnabled = false
            val remoteVideoView: View? = canvas?.view
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "switchView remoteVideoView , ${remoteVideoView.hashCode()}"
            )
            remoteVideoViewContainer?.addView(remoteVideoView)
        } else if (parent == remoteVideoViewContainer) {
            val localVideoView: View? = canvas?.view
            TaggedLogWriter.infoWithTag(
                "VideoCall：${TAG_NAME}",
                "switchView localVideoView , ${localVideoView.hashCode()}"
            )
            localVideoViewContainer?.addView(localVideoView)
        }
    }

    /**
     * The elvis binds before the comparison, so a null container counts as zero children. Acts
     * only when the big container's first child is a SurfaceView.
     */
    private fun setSurfaceViewCorner(radius: Float) {
        if (remoteVideoViewContainer?.childCount ?: 0 > 0) {
            val view = remoteVideoViewContainer?.getChildAt(0)
            if (view is SurfaceView) {
                setSurfaceViewCorner2(view, radius)
            }
        }
    }


    /**
     * The same check for the small container, called from switchToFloatSmall with a 5 dp radius.
     */
    private fun setSmallSurfaceViewCorner(radius: Float) {
        if (remoteSmallVideoViewContainer?.childCount ?: 0 > 0) {
            val view = remoteSmallVideoViewContainer?.getChildAt(0)
            if (view is SurfaceView) {
                setSurfaceViewCorner2(view, radius)
            }
        }
    }

    /**
     * Returns the log list, or null when the layout has none.
     */
    fun getLogView(): LoggerRecyclerView? {
        return logRecyclerView
    }

}
