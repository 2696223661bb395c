package com.syronix.iot.union.call

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.log.facade.TaggedLogWriter
import app.util5.AppUtils2
import app.util5.VideoCallManager
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** The called side of the video call screen: who calls, answer and hang up. */
class VideoCallReceiveView : VideoFrameLayout, KoinComponent {

    override val TAG_NAME = " View Receive："

    private val callViewModel: VideoCallViewModel by inject()
    private var ivPhoto: ImageView? = null
    private var tvFromName: TextView? = null
    private var session: String? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    private fun init(context: Context) {
        visibility = GONE
        val view = LayoutInflater.from(context).inflate(R.layout.call_receive_phone_view, this, true)
        ivPhoto = view.findViewById(R.id.iv_receive_child_photo)
        tvFromName = view.findViewById(R.id.tv_from_child_name)
        view.findViewById<TextView>(R.id.iv_receive_answer).setOnClickListener {
            VideoRtcEngine.getInstance()?.answerCall()
            TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", " calledPartyAnswer")
        }
        view.findViewById<TextView>(R.id.iv_receive_hangup).setOnClickListener {
            VideoRtcEngine.getInstance()?.hangupIncomingCall()
            TaggedLogWriter.infoWithTag("VideoCall：$TAG_NAME", " calledPartyCancel")
        }
        (context as? FragmentActivity)?.let { activity ->
            callViewModel.callInfo.observe(activity) {
                if (it == null || it.sessionId != session) return@observe
                tvFromName?.text = it.callerProfile?.name
                ivPhoto?.let { photo -> AppUtils2.loadProfileImage(photo, it.callerProfile?.photo ?: "") }
            }
        }
    }

    fun setData(session: String?) {
        this.session = session
    }

    /** Microphone and camera start on when the call is answered. */
    fun initCallData() {
        onLocalAudioMuteClicked(false)
        onLocalAudioCameraClicked(false)
    }

    fun onLocalAudioSpeakerClicked(initSpeaker: Boolean? = null) {
        if (visibility == GONE) return
        val engine = VideoCallManager.getOrCreateInstance()?.getRtcEngine()
        engine?.setEnableSpeakerphone(initSpeaker ?: !(engine.isSpeakerphoneEnabled))
    }
}
