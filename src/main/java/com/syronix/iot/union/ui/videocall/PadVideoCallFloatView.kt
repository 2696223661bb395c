/*
 * Drives a floating call window that shows either a video container or a small avatar with a
 * status text, depending on answer state, camera states and which side fills the big container.
 * Construction inflates the layout, binds the views and installs a listener on the engine
 * instance. If the view model reports the call as unanswered, it then shows the waiting state.
 * Engine callbacks switch between flBigImage and ivSmaleImage, and the camera and container
 * callbacks read the view model's current values and reload the avatar through initData. initData
 * only loads an avatar when the stored session equals the view model's call info session, so
 * setData must supply that session.
 */
package com.syronix.iot.union.ui.videocall

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.log.Logger2
import app.ui.util2.DensityUtils
import com.syronix.iot.union.roundcorner.view.RoundImageView
import com.syronix.iot.mod.roundcorners.RoundConstraintLayout
import com.syronix.iot.union.zoomimagelib2.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class PadVideoCallFloatView @JvmOverloads constructor(
    context: Context,  attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),KoinComponent {

    private val TAG_NAME = " View Float： "
    /**
     * Resolved lazily through Koin on first access, which happens during construction, so the Koin
     * graph must already be started when this view is created.
     */
    private val callViewModel: PadVideoCallViewModel by inject()
    //背景 父布局
    private var clFloatContainer: RoundConstraintLayout? = null

    //显示通话View布局
    private var flBigImage: FrameLayout? = null
    //显示通话View布局
    private var flSmallImage: FrameLayout? = null

    //显示图像1
    private var ivTopRightImage1: RoundImageView? = null

    //显示图像2
    private var ivTopRightImage2: RoundImageView? = null

    //显示小图像
    private var ivSmaleImage: RoundImageView? = null

    //通话状态
    private var tvFloatStates: TextView? = null

    var mContext: Context? = null

    /**
     * Stays null until setData runs; initData treats anything but true as the callee side and
     * loads the fromProfile photo.
     */
    private var isCallingParty: Boolean? = null //是否为启动方
    private var session: String? = null

    init {
        init(context)
    }

    /**
     * Views are bound before the listener is installed and before onIsAnsweredFalse runs, because
     * both write to these fields.
     */
    private fun init(context: Context) {
        mContext = context
        visibility = VISIBLE
        val inflate = LayoutInflater.from(mContext).inflate(R.layout.pad_float_window_view, this, true)
        initFindViewById(inflate)
        initListener()
        initObserve()
        // Runs with session still null, so it loads an avatar only if the call info's session is
        // also null.
        initData()

        // Only an explicit false shows the waiting state; a null value leaves the layout as
        // inflated.
        if (callViewModel.mutableAnswered.value == false) {
            onIsAnsweredFalse()
        }
        Logger2.d("VideoCall:" + TAG_NAME, "view init")
    }

    /**
     * With local video in the big container, the avatar shows the peer: toProfile photo for the
     * calling party, fromProfile otherwise. Otherwise it passes the engine's sessionName as the
     * image source, or an empty string if the engine or name is missing.
     */
    private fun initData(isBigContainerLocal: Boolean = false) {
        val callInfo = callViewModel.mutableCallInfo.value
        if (callInfo != null && callInfo.session == session) {
            if (isBigContainerLocal) {
                //设置小悬浮窗用户数据
                ivSmaleImage?.let {
                    PadVideoCallUtils.loadAvatar(it,
                        (if (isCallingParty == true) {
                            callInfo.toProfile?.photo
                        } else {
                            callInfo.fromProfile?.photo
                        }) ?: "")
                }
            } else {
                //设置小悬浮窗用户数据
                ivSmaleImage?.let {
                    PadVideoCallUtils.loadAvatar(it,
                        PadVideoRtcEngine.getInstance()?.sessionName ?: "")
                }
            }
            Logger2.d("VideoCall:" + TAG_NAME, " callInfo set user data")
        } else {
            Logger2.d("VideoCall:" + TAG_NAME, " callInfo else data")
        }
    }

    /**
     * Stores the call identity before loading, since initData compares session and reads
     * isCallingParty.
     */
    fun setData(session: String?, isCallingParty: Boolean?, isBigContainerLocal: Boolean = false) {
        this.session = session
        this.isCallingParty = isCallingParty
        initData(isBigContainerLocal)
    }

    private fun initFindViewById(view: View) {
        clFloatContainer = view.findViewById(R.id.cl_float_Container)
        flBigImage = view.findViewById(R.id.fl_big_image)
        flSmallImage = view.findViewById(R.id.fl_small_image)
        ivSmaleImage = view.findViewById(R.id.iv_smale_image)
        ivTopRightImage1 = view.findViewById(R.id.iv_top_right_image1)
        ivTopRightImage2 = view.findViewById(R.id.iv_top_right_image2)
        tvFloatStates = view.findViewById(R.id.tv_float_states)
        // Both top-right images start hidden and nothing in this class makes them visible again.
        ivTopRightImage1?.visibility = View.GONE
        ivTopRightImage2?.visibility = View.GONE
    }

    private fun initListener() {}
    /**
     * Replaces any listener already set on the engine; if getInstance returns null, this view
     * receives no callbacks.
     */
    private fun initObserve() {
        PadVideoRtcEngine.getInstance()?.floatListener = (object :
            PadVideoRtcEngine.IFloatListener {
            override fun callInfo(callInfo: PadVideoCallViewModel.CallInfo?) {
            }

            // Three states: false shows the waiting state, true shows the connecting text, and
            // null is treated as the call ending, which hides the avatar.
            override fun isAnswered(isAnswered: Boolean?) {
                if (isAnswered == false) { //呼叫方等待接听中
                    onIsAnsweredFalse()
                } else
                    if (isAnswered == true) {
                        tvFloatStates?.visibility = VISIBLE
                        tvFloatStates?.text = "接通中..."
                    } else {
                        //通话结束
                        ivSmaleImage?.visibility = View.GONE
                        tvFloatStates?.visibility = VISIBLE
                        tvFloatStates?.text = "通话结束"
                    }
                Logger2.d("VideoCall:" + TAG_NAME, " isAnswered $isAnswered")
            }

            override fun updateCallDuration(duration: Long?) {
                // Only a duration of exactly 0 passes, so the first tick reveals the video; for
                // example 0 hides the status and shows flBigImage, while 5 or null returns early.
                if (duration == null || duration != 0L) return
                tvFloatStates?.visibility = View.GONE
                tvFloatStates?.text = ""
                flBigImage?.visibility = VISIBLE
                ivSmaleImage?.visibility = View.GONE
            }

            override fun localCamera(cameraOpen: Boolean?) {
                if (cameraOpen == null) return
                // A missing value defaults to true. The local camera state is applied only when
                // local video is not in the big container, e.g. false with cameraOpen true shows
                // flBigImage.
                val isBigContainerLocal = callViewModel.bigContainerLiveData.value ?: true
                if (!isBigContainerLocal) {
                    switchLocalCamera(cameraOpen)
                }
                initData(isBigContainerLocal)
                Logger2.d("VideoCall:" + TAG_NAME, " localCameraLiveData $cameraOpen")
            }

            override fun remoteCamera(cameraOpen: Boolean?) {
                if (cameraOpen == null) return
                val isBigContainerLocal = callViewModel.bigContainerLiveData.value ?: true
                if (isBigContainerLocal) {
                    switchRemoteCamera(cameraOpen)
                }
                initData(isBigContainerLocal)
                Logger2.d("VideoCall:" + TAG_NAME, " remoteCameraLiveData $cameraOpen , $isBigContainerLocal")
            }

            // Applies the camera state of the side that is not in the big container; a null camera
            // value counts as closed.
            override fun bigContainerLocal(isBigContainerLocal: Boolean?) {
                if (isBigContainerLocal == null) return
                Logger2.d("VideoCall:" + TAG_NAME, " isBigContainerLocal $isBigContainerLocal")
                val remoteCamera = callViewModel.mutableRemoteCamera.value
                val localCamera = callViewModel.mutableLocalCamera.value
                if (isBigContainerLocal) {
                    switchRemoteCamera(remoteCamera == true)
                } else {
                    switchLocalCamera(localCamera == true)
                }
                initData(isBigContainerLocal)
            }

        })


    }

    /**
     * 呼叫方等待接听中
     */
    private fun onIsAnsweredFalse() {
        flBigImage?.visibility = INVISIBLE
        ivSmaleImage?.visibility = VISIBLE
        tvFloatStates?.let {
            it.visibility = VISIBLE
            val callInfo = callViewModel.mutableCallInfo.value
            // Null call info gives an empty text, the calling party sees "calling…", and the
            // callee sees "waiting to answer…".
            it.text = if (callInfo == null) {
                ""
            } else if (callInfo.isCallingParty) {
                "呼叫中..."
            } else {
                "等待接听..."
            }
        }
    }

    /**
     * An open camera shows the video container. A closed one shows the avatar, pushed 67dp down
     * once the channel is joined.
     */
    private fun switchLocalCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            flBigImage?.visibility = VISIBLE
            ivSmaleImage?.visibility = View.GONE
        } else {
            flBigImage?.visibility = View.GONE
            ivSmaleImage?.visibility = VISIBLE
            if (callViewModel.isInChannel) {//加入频道成功
                ivSmaleImage?.run {
                    layoutParams?.let {
                        if (it is MarginLayoutParams) {
                            it.topMargin = DensityUtils.dp2px(context, 67f)
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing after the channel is joined. Before that, it refreshes the avatar from current
     * call info, treating a null container value as false, unlike the listener callbacks.
     * backToFront true then shows the container, otherwise the avatar.
     */
    public fun switchRemoteCameraWhenNoEstablished(backToFront: Boolean =false) {
        if (callViewModel.isInChannel) return
        //更新远端view
        val callInfo = callViewModel.mutableCallInfo.value
        setData(callInfo?.session, callInfo?.isCallingParty,callViewModel.bigContainerLiveData.value == true)
        if (backToFront) {
            flBigImage?.visibility = VISIBLE
            ivSmaleImage?.visibility = View.GONE
        }else{
            flBigImage?.visibility = View.GONE
            ivSmaleImage?.visibility = VISIBLE
        }
    }

    /**
     * Same body as switchLocalCamera but public, so callers outside this view can drive it
     * directly.
     */
    fun switchRemoteCamera(isCameraOpen: Boolean) {
        if (isCameraOpen) {
            flBigImage?.visibility = VISIBLE
            ivSmaleImage?.visibility = View.GONE
        } else {
            flBigImage?.visibility = View.GONE
            ivSmaleImage?.visibility = VISIBLE
            if (callViewModel.isInChannel) {//加入频道成功
                ivSmaleImage?.run {
                    layoutParams?.let {
                        if (it is MarginLayoutParams) {
                            it.topMargin = DensityUtils.dp2px(context, 67f)
                        }
                    }
                }
            }
        }
    }


}
