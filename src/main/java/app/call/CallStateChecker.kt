package app.call

import com.syronix.iot.union.call.VideoCallViewModel
import com.syronix.iot.union.ui.audiocall.viewmodel.AudioCallViewModel
import org.koin.java.KoinJavaComponent

object CallStateChecker {
    fun isAudioCalling(): Boolean = KoinJavaComponent.get<AudioCallViewModel>(AudioCallViewModel::class.java).isCalling()

    fun isPhoneCalling(): Boolean = KoinJavaComponent.get<VideoCallViewModel>(VideoCallViewModel::class.java).isCalling()
}
