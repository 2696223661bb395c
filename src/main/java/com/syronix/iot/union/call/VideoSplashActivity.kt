/*
 * Launch screen that puts the agora_app_id resource into the engine's sessionId, builds a
 * VideoRtcConfig for a fixed channel, starts the video chat activity and closes itself.
 */
package com.syronix.iot.union.call

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class VideoSplashActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appId = resources.getString(R.string.agora_app_id)
        // The !! means a null engine throws here, before any config is built.
        VideoRtcEngine.getInstance()!!.sessionId = appId
        val token = "YOUR_AGORA_TOKEN"
        val builder = VideoRtcConfig.Builder()
        builder.setToken(token)
        builder.setChannelName("demoChannel")
        builder.setOptionalInfo("Extra Optional Data")
        builder.setUid(0)
        builder.build()
        VideoRtcEngine.getInstance()!!.startVideoChatActivity(this, "", true)
        // Finishing removes this screen from the back stack, so leaving the call does not return
        // to it.
        finish()
    }

}
