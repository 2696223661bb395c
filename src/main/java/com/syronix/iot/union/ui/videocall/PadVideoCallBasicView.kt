/*
 * Places the shared local and remote TextureViews kept by VideoViewManager into three containers:
 * a local container from its own layout, and a big container and a small container inside the
 * engine's floating window. It observes PadVideoCallViewModel LiveData to toggle container
 * visibility and the fallback photo and its URL, and it finishes mContext when the call info stops
 * matching the session given to setData. setupLocalVideo and setupRemoteVideo each create their
 * TextureView once and hand its SurfaceTexture to the view model. showFloat must run before
 * onLocalContainerClick, switchToMainBig or switchToFloatSmall, because it fills the two floating
 * containers; until then those methods log and return false. bigContainerLiveData is the shared
 * flag the observers read as "the big container is local", and the swap methods flip or branch on
 * it. While attached, a broadcast brings the call to the front, either through the floating window
 * or by starting an activity.
 */
package com.syronix.iot.union.ui.videocall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast

import core.union.iot.ui.floatwindow.CallVideoLayout
import app.common.log.Logger2
import app.state.AppStateMonitor
import app.report.EventReporter
import app.schedule.TaskExecutorManager
import app.transition.TransitionHelper
import app.video.ProxySurfaceTextureListener
import app.video.VideoViewManager

import com.syronix.iot.union.call.LoggerRecyclerView
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import com.syronix.iot.union.zoomimagelib2.R

import kotlin.jvm.JvmOverloads

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * KoinComponent is what lets callViewModel be resolved lazily through by inject() on first use.
 */
class PadVideoCallBasicView : PadVideoFrameLayout, KoinComponent {

    /**
     * Appended to "VideoCall:" to form the log tag for every Logger2 call in this class.
     */
    private val TAG_NAME = " View Basic："
    private val callViewModel: PadVideoCallViewModel by inject()

    /**
     * Set only by setData. The call-info observer compares it with each emitted session, and any
     * value that differs, including null against a non-null session, makes that observer call
     * finish on mContext.
     */
    private var session: String? = null
    /**
     * Chooses the profile for the fallback photo: true uses toProfile, while false or null use
     * fromProfile. It is also forwarded to updateFloatView.
     */
    private var isCallingParty: Boolean? = null
    /**
     * Stays null until showFloat assigns the floating window's fl_big_image frame.
     * onLocalContainerClick and both switch methods bail out while it is null.
     */
    private var remoteVideoViewContainer: FrameLayout? = null
    private var localVideoViewContainer: FrameLayout? = null
    /**
     * Assigned from the floating window's fl_small_image. Its visibility alone decides
     * isPicture2Picture.
     */
    private var remoteSmallVideoViewContainer: FrameLayout? = null
    private var logRecyclerView: LoggerRecyclerView? = null
    /**
     * Read by bring2Front only on the moved-to-back path while in channel: it posts
     * onLocalContainerClick once, 150 ms later, and then clears the flag.
     */
    var pendingLocalContainerClick: Boolean = false
    /**
     * Set by bring2Front when it starts an activity while not in channel. switchToMainBig consumes
     * it by dismissing the float dialog and resetting it.
     */
    private var pendingDismissFloat: Boolean = false
    /**
     * Created once on the first attach and reused on later attach cycles. It is registered in
     * onAttachedToWindow and unregistered in onDetachedFromWindow.
     */
    private var frontReceiver: BroadcastReceiver? = null

    val logView: LoggerRecyclerView?
        get() = logRecyclerView


    /**
     * True only when the small container exists and is VISIBLE, so null, INVISIBLE and GONE all
     * read as false. switchToMainBig needs it true and switchToFloatSmall needs it false.
     */
    private val isPicture2Picture: Boolean
        get() {
            remoteSmallVideoViewContainer?.let {
                if (it.visibility == View.VISIBLE) {
                    return true
                }
            }
            return false
        }

    /**
     * Each of the three constructors passes to its super constructor and then runs the same init.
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
     * Views are looked up before initObserve and initData run, because both use
     * localVideoViewContainer. The layout is attached directly to this view.
     */
    private fun init(context: Context) {
        visibility = View.VISIBLE
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.pad_call_video_phone_view, this, true)
        initFindViewById(view)
        initListener()
        initObserve()
        initData()
        Logger2.info("VideoCall:" + TAG_NAME, "VideoCallBasicView: init")

    }


    /**
     * Any broadcast with this action calls bring2Front with the engine's current floatDialog and
     * isClick false, so the big and small views are swapped only when checkChangeEnable allows it.
     */
    private fun init2FrontBroad() {
        if (frontReceiver == null) {
            frontReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    bring2Front(
                        this@PadVideoCallBasicView.context,
                        PadVideoRtcEngine.instance?.floatDialog,
                        false
                    )
                }
            }
        }
        context?.let {
            RegisterReceiverAdapter.registerReceiver3(
                it,
                frontReceiver,
                IntentFilter("pad_action_take_chat_2_front")
            )
        }
    }


    /**
     * Shows the local container up front. The camera and mute observers may hide it later.
     */
    private fun initData() {
        localVideoViewContainer?.visibility = View.VISIBLE
        Logger2.info("VideoCall:" + TAG_NAME, "initData")
    }

    /**
     * Every observer is bound to mContext as the lifecycle owner, so nothing is observed when
     * mContext is null.
     */
    private fun initObserve() {
        mContext?.let { owner ->
            callViewModel.mutableCallInfo.observe(owner) {
                // A matching session refreshes the photo with the default isBigContainerLocal of
                // false, which selects the profile photo. A null call info or any other session
                // finishes mContext instead.
                if (it != null && it.session == session) {
                    setPhotoData()
                    Logger2.info("VideoCall:" + TAG_NAME, " callInfo set user data")
                } else {
                    mContext?.finish()
                    Logger2.info(
                        "VideoCall:" + TAG_NAME,
                        " callInfo dismissAllowingStateLoss $it ${it?.session} $session"
                    )
                }
            }
            callViewModel.mutableAnswered.observe(owner) { isAnswered: Boolean? ->
                if (visibility == View.VISIBLE) {
                    Logger2.info(
                        "VideoCall:" + TAG_NAME,
                        "isAnswered " + if (isAnswered == true) "接通中..." else ""
                    )
                    // The photo is shown when the call is answered and the local camera is not on,
                    // or whenever the remote camera is not true. Example: answered true, local
                    // true, remote null gives true through the second clause, so the photo is
                    // shown.
                    if ((isAnswered == true && callViewModel.mutableLocalCamera.value != true) || callViewModel.mutableRemoteCamera.value != true) {
                        setPhotoVisible(true)
                    } else {
                        setPhotoVisible(false)
                    }
                }
            }

            callViewModel.mutableLocalCamera.observe(owner) { isCameraOpen: Boolean? ->
                if (isCameraOpen == true) {
                    // Preview and push start whenever the camera turns on, before the GONE check
                    // below, and target mContext's localVideoView.
                    callViewModel.startLocalPreviewAndPush(true, mContext?.localVideoView)
                }
                if (visibility != View.GONE && isCameraOpen != null) {
                    // An unset flag counts as local, so the local container follows this camera.
                    val isBigContainerLocal = callViewModel.bigContainerLiveData.value ?: true
                    if (isBigContainerLocal) {
                        switchLocalCamera(isCameraOpen)
                    }
                    setPhotoData(isBigContainerLocal)
                    Logger2.info(
                        "VideoCall:" + TAG_NAME,
                        "localCameraLiveData: " + isCameraOpen
                    )
                }
            }
            callViewModel.mutableRemoteCamera.observe(owner) { isCameraOpen: Boolean? ->
                if (visibility != View.GONE && isCameraOpen != null) {
                    val isBigContainerLocal = callViewModel.bigContainerLiveData.value ?: true
                    // Only a remote big container reacts to the remote camera here; the photo URL
                    // below is refreshed in both cases.
                    if (!isBigContainerLocal) {
                        switchRemoteCamera(isCameraOpen)
                    }
                    setPhotoData(isBigContainerLocal)
                    Logger2.info(
                        "VideoCall:" + TAG_NAME,
                        "remoteCameraLiveData: " + isCameraOpen
                    )
                }
            }
            callViewModel.mutableMinimized.observe(owner) {
                if (visibility == View.GONE) return@observe
                Logger2.info("VideoCall:" + TAG_NAME, "isMinimizedLiveData: " + it)
            }
            callViewModel.bigContainerLiveData.observe(owner) {
                if (visibility != View.GONE && it != null) {
                    Logger2.info(
                        "VideoCall:" + TAG_NAME,
                        "onLocalContainerClick: 切换大小屏幕 , " + if (it) "大屏幕是本地视频" else "大屏幕是远端视频"
                    )
                    val localCamera = callViewModel.mutableRemoteCamera.value
                    val remoteCamera = callViewModel.mutableLocalCamera.value
                    if (it) {
                        switchLocalCamera(remoteCamera == true)
                    } else {
                        switchRemoteCamera(localCamera == true)
                    }
                    // The new flag chooses the photo source: true uses the engine's sessionName,
                    // false uses the profile photo.
                    setPhotoData(it)

                }
            }

            callViewModel.remoteStateMutable.observe(owner) {
                // Only true shows the long toast; false and null are ignored.
                if (it == true) {
                    Toast.makeText(
                        mContext,
                        mContext?.getString(R.string.remote_network_congestion),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
            // While the big container is local, visibility follows mutableLocalCamera, not the mute
            // value delivered here.
            callViewModel.cameraMuteLiveData.observe(owner) {
                // An unset flag counts as a local big container here, as it does in the camera
                // observers.
                if (callViewModel.bigContainerLiveData.value ?: true) {
                    localVideoViewContainer?.visibility =
                        if (callViewModel.mutableLocalCamera.value == true) View.VISIBLE else View.GONE
                }
            }
        }
    }


    private fun initListener() {

    }

    /**
     * Only the local container and the log view come from this layout. The other two containers
     * come from the floating window in showFloat.
     */
    private fun initFindViewById(view: View) {
        localVideoViewContainer = view.findViewById(R.id.local_video_view_container)
        logRecyclerView = view.findViewById(R.id.log_recycler_view)
    }


    /**
     * The same frontReceiver instance is registered again on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        init2FrontBroad()
    }

    /**
     * Releases the SurfaceTextures of both shared views and clears their listeners. The views
     * themselves are not cleared from VideoViewManager here, so setupLocalVideo and
     * setupRemoteVideo create no new ones while those references remain.
     */
    override fun onDetachedFromWindow() {
        Logger2.info("VideoCall:" + TAG_NAME, "onDetachedFromWindow")
        context?.unregisterReceiver(frontReceiver)
        VideoViewManager.obtain()?.localView?.let { view ->
            view.surfaceTexture?.release()
            view.surfaceTextureListener = null
            Logger2.info("VideoCall:" + TAG_NAME, "release surface local")
        }
        VideoViewManager.obtain()?.remoteView?.let { view ->
            view.surfaceTexture?.release()
            view.surfaceTextureListener = null
            Logger2.info("VideoCall:" + TAG_NAME, "release surface remote")
        }
        super.onDetachedFromWindow()
    }

    /**
     * Stores the values without refreshing anything. They take effect on the next call-info
     * emission or the next setPhotoData call.
     */
    fun setData(session: String?, isCallingParty: Boolean?) {
        this.session = session
        this.isCallingParty = isCallingParty
    }


    /**
     * Uses GONE rather than INVISIBLE, and most observers and setupLocalVideo skip their work only
     * on GONE.
     */
    fun setVisibility(show: Boolean) {
        visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Does nothing while GONE or once a local view exists, so one TextureView is shared across
     * calls and survives swaps.
     */
    fun setupLocalVideo() {
        if (visibility == View.GONE) return

        if (VideoViewManager.obtain()?.localView == null) {
            Logger2.info("VideoCall:" + TAG_NAME, "setupLocalVideo")
            val textureView = TextureView(context)

            val layoutParams = textureView.layoutParams
            if (layoutParams is MarginLayoutParams) {
                layoutParams.height = MarginLayoutParams.MATCH_PARENT
                layoutParams.width = MarginLayoutParams.MATCH_PARENT
            }

            // When the surface becomes available, the view model gets the new texture. The second
            // callback receives a SurfaceTexture that is reattached to the view only on API 26+,
            // where isReleased exists, and only if it is not released.
            textureView.surfaceTextureListener =
                ProxySurfaceTextureListener(surfaceTextureAvailableCallback = {
                    textureView.surfaceTexture?.let {
                        callViewModel.changeLocalSurfaceTexture(it)
                    }
                }, callback = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !it.isReleased) {
                        Logger2.info("VideoCall:" + TAG_NAME, "setupLocalVideo surface cache")
                        textureView.setSurfaceTexture(it)
                    }
                })
            localVideoViewContainer?.addView(textureView)
            // Stored so that later setup calls reuse it and the swap methods can find it.
            VideoViewManager.obtain()?.localView = textureView

            Logger2.info("VideoCall:" + TAG_NAME, "local $localVideoViewContainer " + localVideoViewContainer?.childCount)

            Logger2.info("VideoCall:" + TAG_NAME, "setupLocalVideo startPreview " + (1))

            // Marks the big container as local, which also runs the bigContainerLiveData observer.
            callViewModel.bigContainerLiveData.value = true

            Logger2.info("VideoCall:" + TAG_NAME, "local $localVideoViewContainer " + localVideoViewContainer?.childCount)
        }

    }


    /**
     * Unlike setupLocalVideo, this runs even while GONE. It creates the remote view only when none
     * exists; otherwise it just warns.
     */
    fun setupRemoteVideo() {
        Logger2.info(
            "VideoCall:" + TAG_NAME,
            "setupRemoteVideo " + (visibility == View.GONE) + " " + (VideoViewManager.obtain()?.localView?.parent == remoteSmallVideoViewContainer)
        )
        val localVideoView: View? = VideoViewManager.obtain()?.localView
        val remoteVideoView: View? = VideoViewManager.obtain()?.remoteView
        var targetGroup: FrameLayout? = remoteVideoViewContainer

        // A local view that sits in the small container forces -1, so the remote view stays in the
        // floating big container. With no local view, indexOfChild returns -1.
        val index: Int = if (VideoViewManager.obtain()?.localView?.parent != remoteSmallVideoViewContainer) {
            targetGroup?.indexOfChild(localVideoView) ?: -1
        } else {
            -1
        }
        // Example: the local view is child 0 of remoteVideoViewContainer, so index is 0 and the
        // remote view goes into localVideoViewContainer.
        if (index > -1) {
            // The local view currently sits in the remote container, so the remote view goes to the local one
            Logger2.info("VideoCall:" + TAG_NAME, "setupRemoteVideo local是远端")
            targetGroup = localVideoViewContainer
        }

        if (remoteVideoView != null) {
            Logger2.warn("VideoCall:" + TAG_NAME, "setupRemoteVideo RemoteVideo is not null")
        } else {
            val textureView = TextureView(context)

            val layoutParams = textureView.layoutParams
            if (layoutParams is MarginLayoutParams) {
                layoutParams.height = MarginLayoutParams.MATCH_PARENT
                layoutParams.width = MarginLayoutParams.MATCH_PARENT
            }
            if (targetGroup === remoteVideoViewContainer)
                Logger2.info("VideoCall:" + TAG_NAME, "setupRemoteVideo remote悬浮窗是远端")

            Logger2.info("VideoCall:" + TAG_NAME, "setupRemoteVideo ${remoteVideoViewContainer.hashCode()} ${targetGroup.hashCode()}")
            targetGroup?.addView(textureView)

            VideoViewManager.obtain()?.remoteView = textureView

            mContext?.let {
                // Passes 10 dp converted to pixels as the radius. setSurfaceViewCorner rounds only
                // a SurfaceView found as the container's first child.
                setSurfaceViewCorner(PadVideoCallUtils.dpToPx(10f, it).toFloat())
            }
            textureView.surfaceTextureListener =
                ProxySurfaceTextureListener(surfaceTextureAvailableCallback = {
                    textureView.surfaceTexture?.let {
                        callViewModel.changeRemoteSurfaceTexture(it)
                    }
                }, callback = {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !it.isReleased) {
                        Logger2.info("VideoCall:" + TAG_NAME, "setupRemoteVideo surface cache")
                        textureView.setSurfaceTexture(it)
                    }
                })
        }
    }


    /**
     * The click handler ignores rapid double taps, and it also ignores taps whose binding has no
     * context. Otherwise it calls bring2Front with isClick true, which always swaps when the page
     * exists.
     */
    fun showFloat() {
        PadVideoRtcEngine.instance?.showFloatDialog { floatDialogBinding, _ ->
            if (PadVideoCallUtils.isRapidClick()) {
                Logger2.info(
                    "VideoCall:" + TAG_NAME,
                    "floatWindow click fast double"
                )
                return@showFloatDialog
            }
            val context: Context = floatDialogBinding.context ?: return@showFloatDialog
            bring2Front(context, floatDialogBinding, true)
        }
        val bigImage = PadVideoRtcEngine.instance?.floatDialog?.layout?.findViewById<FrameLayout>(R.id.fl_big_image)
        bigImage?.visibility = View.VISIBLE
        // The floating window's big image frame becomes the remote container, and it is made
        // visible first.
        remoteVideoViewContainer = bigImage

        Logger2.info("VideoCall:" + TAG_NAME, "showFloat ${remoteVideoViewContainer.hashCode()}")
        PadVideoRtcEngine.instance?.updateFloatView(session, isCallingParty)
        // The small container is resolved after updateFloatView has run on the floating layout.
        remoteSmallVideoViewContainer = PadVideoRtcEngine.instance?.floatDialog?.layout?.findViewById(R.id.fl_small_image)

    }

    /**
     * Works through the cases in order: with no float window it starts PadVideoChatActivity; with
     * no call info it does nothing; with the app in the background it starts the call activity
     * through startCallActivitySafely; with mContext moved to back it starts the video chat
     * activity. Otherwise it swaps views when clicked or when checkChangeEnable allows it.
     */
    private fun bring2Front(
        context: Context,
        floatWindow: CallVideoLayout?,
        isClick: Boolean
    ) {
        if (floatWindow == null) {
            val intent = Intent(getContext(), PadVideoChatActivity::class.java)
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context, such as the one a receiver gets.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            Logger2.info("VideoCall:" + TAG_NAME, "floatWindow: null")
            return
        }
        val callInfo = callViewModel.mutableCallInfo.value ?: run {
            Logger2.info("VideoCall:" + TAG_NAME, "floatWindow: callInfo null")
            return
        }

        if (!AppStateMonitor.getInstance().isInForeground) {
            EventReporter.report("后台回前台")
            // The transition starts from the floating window's layout and its layout params.
            val transitionParam = TransitionHelper.createParam(true, floatWindow.layout, floatWindow.layoutParams)
            PadVideoRtcEngine.instance?.startCallActivitySafely(
                context,
                callInfo.session,
                callInfo.isCallingParty,
                transitionParam
            )
            Logger2.info("VideoCall:" + TAG_NAME, "floatWindow: 在后台开启页面")

            // Dismissing the float window is deferred to switchToMainBig when the call is not yet
            // in channel.
            if (!callViewModel.isInChannel()) {
                pendingDismissFloat = true
            }
            return
        }

        if (mContext?.movedToBack == true) {
            val transitionParam = TransitionHelper.createParam(true, floatWindow.layout, floatWindow.layoutParams)
            PadVideoRtcEngine.instance?.startVideoChatActivity(
                context,
                callInfo.session,
                callInfo.isCallingParty,
                transitionParam
            )
            Logger2.info("VideoCall:" + TAG_NAME, "floatWindow: 页面不存在，开启页面")

            if (!callViewModel.isInChannel()) {
                pendingDismissFloat = true
            } else if (pendingLocalContainerClick) {
                // The click is posted 150 ms later, and the flag is cleared right away so it fires
                // only once.
                TaskExecutorManager.getInstance().postDelayed2({ onLocalContainerClick() }, 150)
                pendingLocalContainerClick = false
            }
            return
        }

        Logger2.info("VideoCall:" + TAG_NAME, "floatWindow: 页面存在，切换屏幕")
        if (isClick || checkChangeEnable()) {
            onLocalContainerClick()
        }
    }


    /**
     * Camera on shows the local container and hides the photo. Camera off hides the container, and
     * shows the photo only once the call is answered.
     */
    private fun switchLocalCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            localVideoViewContainer?.visibility = View.VISIBLE
            setPhotoVisible(false)
        } else {
            localVideoViewContainer?.visibility = View.GONE
            if (callViewModel.mutableAnswered.value == true) {
                setPhotoVisible(true)
            }
        }
    }

    private fun switchRemoteCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            localVideoViewContainer?.visibility = View.VISIBLE
            setPhotoVisible(false)
        } else {
            localVideoViewContainer?.visibility = View.GONE
            if (callViewModel.mutableAnswered.value == true) {
                setPhotoVisible(true)
            }
        }
    }

    /**
     * Writes one info, one warning and one error line to the log view; it does nothing if the
     * layout has no log view.
     */
    fun showSampleLogs() {
        logRecyclerView?.logI("Welcome to Acme 1v1 video call")
        logRecyclerView?.logW("You will see custom logs here")
        logRecyclerView?.logE("You can also use this to show errors")
    }

    //小屏切大屏
    @Synchronized
    fun switchToMainBig(): Boolean {
        // Returns from picture-in-picture to the normal layout, and fails with false when not in
        // picture-in-picture or when any container is null. @Synchronized shares the instance lock
        // with switchToFloatSmall.
        if (!isPicture2Picture) return false
        val localContainer = localVideoViewContainer
        val remoteContainer = remoteVideoViewContainer
        val smallContainer = remoteSmallVideoViewContainer
        if (localContainer == null || remoteContainer == null || smallContainer == null) {
            Logger2.info(
                "VideoCall:" + TAG_NAME,
                "switchToMainBig error $localVideoViewContainer, $remoteVideoViewContainer, $remoteSmallVideoViewContainer"
            )
            return false
        }

        // With a local big container, only the local view moves, from the small container to the
        // local container. Otherwise the remote view moves from the remote container to the local
        // container, and then the local view moves from the small container into the freed remote
        // container.
        if (callViewModel.bigContainerLiveData.value == true) {
            switchTwoView(VideoViewManager.obtain()?.localView, smallContainer, null, localContainer)
        } else {
            switchTwoView(VideoViewManager.obtain()?.remoteView, remoteContainer, null, localContainer)
            switchTwoView(VideoViewManager.obtain()?.localView, smallContainer, null, remoteContainer)
        }
        // Hiding the small container is what turns isPicture2Picture false again.
        smallContainer.visibility = View.GONE
        if (pendingDismissFloat) {
            PadVideoRtcEngine.instance?.dismissFloatDialog()
            pendingDismissFloat = false
        }
        return true
    }

    //大屏切小屏
    @Synchronized
    fun switchToFloatSmall(): Boolean {
        // The reverse of switchToMainBig: it refuses when already in picture-in-picture or when
        // any container is null.
        if (isPicture2Picture) return false
        val localContainer = localVideoViewContainer
        val remoteContainer = remoteVideoViewContainer
        val smallContainer = remoteSmallVideoViewContainer
        if (localContainer == null || remoteContainer == null || smallContainer == null) {
            Logger2.info(
                "VideoCall:" + TAG_NAME,
                "switchToFloatSmall error $localVideoViewContainer, $remoteVideoViewContainer, $remoteSmallVideoViewContainer"
            )
            return false
        }
        // Made visible before the moves, so isPicture2Picture is true afterwards even if a move
        // returns false.
        smallContainer.visibility = View.VISIBLE
        if (callViewModel.bigContainerLiveData.value == true) {
            switchTwoView(VideoViewManager.obtain()?.localView, localContainer, null, smallContainer)
        } else {
            // When the big container is remote, the remote view, expected in the local container,
            // and the local view, expected in the remote container, trade places. The next call
            // then moves the local view from the local container into the small one.
            switchTwoView(VideoViewManager.obtain()?.remoteView, localContainer, VideoViewManager.obtain()?.localView, remoteContainer)
            switchTwoView(VideoViewManager.obtain()?.localView, localContainer, null, smallContainer)
        }

        mContext?.let {
            // A 5 dp radius is applied, but only if the small container's first child is a
            // SurfaceView.
            setSmallSurfaceViewCorner(PadVideoCallUtils.dpToPx(5f, it).toFloat())
        }
        return true
    }

    // Swaps the local and remote views between the big and the small container
    fun onLocalContainerClick(): Boolean {
        // Only the two main containers are required here; the small container is not consulted.
        if (remoteVideoViewContainer == null || localVideoViewContainer == null) {
            Logger2.info(
                "VideoCall:" + TAG_NAME,
                "onLocalContainerClick error $remoteVideoViewContainer , $localVideoViewContainer"
            )
            return false
        }

        val localVideoView: TextureView? = VideoViewManager.obtain()?.localView
        val remoteVideoView: TextureView? = VideoViewManager.obtain()?.remoteView

        checkTextureProxy(localVideoView, remoteVideoView)

        Logger2.info(
            "VideoCall:" + TAG_NAME,
            "onLocalContainerClick mLocalVideo " + (localVideoView.hashCode())
        )
        Logger2.info(
            "VideoCall:" + TAG_NAME,
            "onLocalContainerClick mRemoteVideo " + (remoteVideoView.hashCode())
        )

        // Each view moves to the opposite main container. The flag is then inverted, and an unset
        // flag counts as true, so it becomes false.
        switchView(localVideoView)
        switchView(remoteVideoView)

        callViewModel.bigContainerLiveData.value = !(callViewModel.bigContainerLiveData.value ?: true)
        return true
    }

    /**
     * Detaches both views, and requires each one to have come from its expected container and both
     * containers to be empty. Then view goes into otherContainer and otherView into container.
     * Removal happens before the checks, so on a false return any view already removed is not
     * re-added. Example: local view in the local container, otherView null, an empty small
     * container: the local view moves into the small container.
     */
    private fun switchTwoView(view: View?, container: FrameLayout, otherView: View?, otherContainer: FrameLayout): Boolean {
        view?.let {
            val localParent = PadVideoCallUtils.removeFromParent(view)
            if (container !== localParent)
                return false
            checkTextureProxy(view)
        }
        otherView?.let {
            val localParent = PadVideoCallUtils.removeFromParent(otherView)
            if (otherContainer !== localParent)
                return false
            checkTextureProxy(otherView)
        }

        if (container.childCount != 0) {
            return false
        }

        if (otherContainer.childCount != 0) {
            return false
        }

        view?.let { otherContainer.addView(view) }
        otherView?.let { container.addView(otherView) }
        return true
    }


    /**
     * Uses the return of PadVideoCallUtils.removeFromParent as the former parent. A view from the
     * local container goes to the remote one and the reverse, while a view with any other parent,
     * or none, is removed and not re-added.
     */
    private fun switchView(view: View?) {
        val parent = PadVideoCallUtils.removeFromParent(view)
        if (parent == null && view == VideoViewManager.obtain()?.localView) {
            Logger2.info("VideoCall:" + TAG_NAME, "switchView mLocalVideo parent null ")
        }
        if (parent == null && view == VideoViewManager.obtain()?.remoteView) {
            Logger2.info("VideoCall:" + TAG_NAME, "switchView mRemoteVideo parent null ")
        }

        if (parent === localVideoViewContainer) {
            Logger2.info("VideoCall:" + TAG_NAME, "switchView localVideoViewContainer , ${view.hashCode()}")
            remoteVideoViewContainer?.addView(view)
        } else if (parent === remoteVideoViewContainer) {
            Logger2.info("VideoCall:" + TAG_NAME, "switchView remoteVideoViewContainer , ${view.hashCode()}")
            localVideoViewContainer?.addView(view)
        }
    }


    /**
     * Runs only when the stored call info matches this session. A big local container loads the
     * engine's sessionName; otherwise it loads the chosen profile's photo, and absent values
     * become an empty string.
     */
    private fun setPhotoData(isBigContainerLocal: Boolean = false) {
        callViewModel.mutableCallInfo.value?.let {
            if (it.session == session) {
                val callingParty = isCallingParty == true
                val user = if (callingParty) it.toProfile else it.fromProfile
                val url = if (isBigContainerLocal) PadVideoRtcEngine.instance?.sessionName ?: "" else  user?.photo ?: ""
                loadPhotoUrl(url)
            }
        }
    }

    /**
     * A null URL is passed on as an empty string.
     */
    private fun loadPhotoUrl(photoUrl: String?) {
        mContext?.loadPhotoUrl(photoUrl ?: "")
    }

    private fun setPhotoVisible(visible: Boolean) {
        mContext?.setPhotoVisible(visible)
    }

    /**
     * On detach it releases the SurfaceTexture held by its ProxySurfaceTextureListener and clears
     * both references. The cast throws if any other listener type is set.
     */
    class CustomVideoTextureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextureView(context, attrs) {
        override fun onDetachedFromWindow() {
            super.onDetachedFromWindow()
            (surfaceTextureListener as ProxySurfaceTextureListener?)?.let { listener ->
                val surface = listener.surfaceTexture
                surface?.release()
                listener.surfaceTexture = null
            }
            surfaceTextureListener = null
        }
    }

    /**
     * Only a SurfaceView as first child gets rounded corners; TextureView children are left
     * untouched.
     */
    private fun setSmallSurfaceViewCorner(radius: Float) {
        remoteSmallVideoViewContainer?.let {
            if (it.childCount != 0) {
                val view = it.getChildAt(0)
                if (view is SurfaceView) {
                    setSurfaceViewCorner2(view, radius)
                }
            }
        }

    }

    private fun setSurfaceViewCorner(radius: Float) {
        remoteVideoViewContainer?.let {
            if (it.childCount != 0) {
                val view = it.getChildAt(0)
                if (view is SurfaceView) {
                    setSurfaceViewCorner2(view, radius)
                }
            }
        }

    }

    /**
     * True only when the flag is true and the local view is not in the local container. Example:
     * local view in the small container, so its parent differs and the method returns true. No
     * local view gives a null parent, which also returns true.
     */
    private fun checkChangeEnable(): Boolean {
        if (callViewModel.bigContainerLiveData.value == true && VideoViewManager.obtain()?.localView?.parent != localVideoViewContainer) {
            return true
        }
        return false
    }

    private fun checkTextureProxy(localView: View?, remoteView: View?) {
        if(localView is TextureView && remoteView !is TextureView) {
        }
    }

    private fun checkTextureProxy(view: View?) {
        if(view !is TextureView) {
        }
    }
}
