/*
 * Shows a floating video-call window that switches between a large video frame and a small profile
 * image as call state changes. Construction inflates the layout, looks up the child views,
 * registers a listener on the VideoRtcEngine instance and loads an image once. From then on, that
 * listener's callbacks drive visibility: answer state, local and remote camera state, and which
 * side fills the large container. Each camera or container callback also reloads the small image
 * through initData. setData supplies the session and caller role that initData needs before it
 * loads anything.
 */
package com.syronix.iot.union.call

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.log.facade.TaggedLogWriter
import app.util5.AppUtils2
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VideoCallFloatView : FrameLayout, KoinComponent {
    var mContext: Context? = null
    private val TAG_NAME = " View Float： "

    private var session: String? = null
    private var isCallingParty: Boolean? = null

    // 父布局相关
    private var clFloatContainer: RoundConstraintLayout? = null
    private var flBigImage: FrameLayout? = null

    // 第三个显示
    private var ivSmaleImage: RoundImageView? = null

    // 第二个显示
    private var ivTopRightImage2: RoundImageView? = null

    // 第一个显示
    private var ivTopRightImage1: RoundImageView? = null

    // 状态显示
    private var tvFloatStates: TextView? = null

    /**
     * Resolved lazily by Koin on first access, which happens during construction when init calls
     * initData.
     */
    private val callViewModel: VideoCallViewModel by inject()

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Must run in this order: the listener callbacks and initData use the view fields that
     * initFindViewById sets.
     */
    private fun init(context: Context) {
        mContext = context
        visibility = VISIBLE
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.float_window_view, this, true)

        // 对组件初始化
        initFindViewById(view)
        // 点击事件接口拦截
        initListener()
        // 订阅接口管理类回调
        initObserve()
        initData()

        TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, "view init")
    }


    /**
     * Loads an image only when the view model's current call matches this view's session. Before
     * setData runs, session is null, so the call from init loads only if the sessionId is also
     * null. With the default false, the image source is the engine's token string, or empty if
     * there is no engine.
     */
    private fun initData(isBigContainerLocal: Boolean = false) {
        val callInfo = callViewModel.callInfoLiveData.value
        if (callInfo != null && callInfo.sessionId == session) {
            if (isBigContainerLocal) {
                // A null isCallingParty is treated like the callee side, so the caller's photo is
                // used.
                val iconUrl = if (isCallingParty == true) callInfo.calleeProfile?.photo
                else callInfo.callerProfile?.photo
                ivSmaleImage?.let { AppUtils2.loadProfileImage(it, iconUrl ?: "") }
            } else {
                ivSmaleImage?.let {
                    // An empty string is passed when the engine instance or its token is null.
                    val userInfo = VideoRtcEngine.getInstance()?.token ?: ""
                    AppUtils2.loadProfileImage(it, userInfo)
                }
            }
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, " callInfo set user data")
        } else {
            TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, " callInfo else data")
        }
    }

    private fun initFindViewById(view: View) {
        clFloatContainer = view.findViewById(R.id.cl_float_Container)
        flBigImage = view.findViewById(R.id.fl_big_image)
        ivSmaleImage = view.findViewById(R.id.iv_smale_image)
        ivTopRightImage2 = view.findViewById(R.id.iv_top_right_image2)
        ivTopRightImage1 = view.findViewById(R.id.iv_top_right_image1)
        tvFloatStates = view.findViewById(R.id.tv_float_states)
    }

    private fun initListener() {

    }

    private fun initObserve() {
        // Assigns this view's listener to the engine instance; nothing is registered if
        // getInstance() returns null.
        VideoRtcEngine.getInstance()?.floatListener = (object : VideoRtcEngine.IFloatListener {
            override fun callInfo(callInfo: VideoCallViewModel.CallInfo?) {

            }

            override fun isAnswered(isAnswered: Boolean?) {

                // Not answered: hides the large frame but keeps its space (INVISIBLE), shows the
                // small image and the waiting-to-answer text, and removes both top-right images.
                if (isAnswered == false) {
                    flBigImage?.visibility = INVISIBLE
                    ivSmaleImage?.visibility = VISIBLE
                    ivTopRightImage2?.visibility = GONE
                    ivTopRightImage1?.visibility = GONE
                    tvFloatStates?.visibility = VISIBLE
                    tvFloatStates?.text = "等待接听"
                } else if (isAnswered == true) {
                    flBigImage?.visibility = VISIBLE
                    ivSmaleImage?.visibility = GONE
                    ivTopRightImage2?.visibility = GONE
                    ivTopRightImage1?.visibility = GONE
                    tvFloatStates?.visibility = GONE
                } else {
                    tvFloatStates?.visibility = VISIBLE
                    ivSmaleImage?.setImageResource(R.drawable.icon_endcall_normal)
                    tvFloatStates?.text = "通话结束"
                }
                TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, " isAnswered $isAnswered")
            }

            override fun localCamera(cameraOpen: Boolean?) {
                if (cameraOpen == null) return

                // An unset container flag counts as true, meaning the local view fills the large
                // container.
                val bigContainerLocal = callViewModel.bigContainerLocal.value ?: true
                // Local camera state changes the frame swap only when the large container is not
                // local. Example: flag false, cameraOpen false → switchLocalCamera(false) hides
                // the large frame and shows the small image, then initData(false) reloads it.
                if (!bigContainerLocal) switchLocalCamera(cameraOpen == true)

                initData(bigContainerLocal)
                TaggedLogWriter.infoWithTag(
                    "VideoCall：" + TAG_NAME,
                    " localCameraLiveData " + cameraOpen
                )
            }

            override fun remoteCamera(cameraOpen: Boolean?) {
                if (cameraOpen == null) return

                val bigContainerLocal = callViewModel.bigContainerLocal.value ?: true
                val isBigContainerLocal = bigContainerLocal
                // The mirror case: remote camera state changes the swap only when the large
                // container is local.
                if (isBigContainerLocal) switchRemoteCamera(cameraOpen == true)

                initData(bigContainerLocal)
                TaggedLogWriter.infoWithTag(
                    "VideoCall：" + TAG_NAME,
                    " remoteCameraLiveData $cameraOpen , $bigContainerLocal"
                )
            }

            override fun bigContainerLocal(isBigContainerLocal: Boolean?) {
                if (isBigContainerLocal == null) return
                TaggedLogWriter.infoWithTag("VideoCall：" + TAG_NAME, " isBigContainerLocal $isBigContainerLocal")

                val remoteCameraLiveData = callViewModel.remoteCameraLiveData.value
                val localCameraLiveData = callViewModel.localCameraLiveData.value
                // Applies the stored camera state for the side picked by the new flag. A missing
                // (null) value counts as camera closed.
                if (isBigContainerLocal) switchRemoteCamera(remoteCameraLiveData == true)
                else switchLocalCamera(localCameraLiveData == true)

                initData(isBigContainerLocal)
            }

        })
    }

    /**
     * An open camera shows the large frame and removes the small image; a closed camera does the
     * reverse. GONE takes each view out of the layout rather than just hiding it.
     */
    private fun switchLocalCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            flBigImage?.visibility = VISIBLE
            ivSmaleImage?.visibility = GONE
        } else {
            flBigImage?.visibility = GONE
            ivSmaleImage?.visibility = VISIBLE
        }
    }

    private fun switchRemoteCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            flBigImage?.visibility = VISIBLE
            ivSmaleImage?.visibility = GONE
        } else {
            flBigImage?.visibility = GONE
            ivSmaleImage?.visibility = VISIBLE
        }
    }

    /**
     * Call after construction to bind this view to a call; it reloads the image with the default
     * flag of false.
     */
    fun setData(session: String?, isCallingParty: Boolean?) {
        this.session = session
        this.isCallingParty = isCallingParty
        initData()
    }
}
