package com.syronix.iot.union.ui

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.audio.SearchDetailVideoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import permissions.dispatcher.GrantableRequest
import app.permission3.onRequestPermissionsResult

/** Plays the video SearchDetailVideoPlayer was handed, full screen; "is_portrait_key" 1 keeps it upright. */
class VideoPlayerActivity : AppCompatActivity() {
    private var playerView: PlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = if (intent.getIntExtra("is_portrait_key", 0) == 1) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        playerView = PlayerView(this).also { setContentView(it) }
        SearchDetailVideoPlayer.attachView(playerView)
        SearchDetailVideoPlayer.startPlayback()
    }

    fun playVideo(url: String) {
        SearchDetailVideoPlayer.setVideoUrls(this, null, listOf(url))
        SearchDetailVideoPlayer.attachView(playerView)
        SearchDetailVideoPlayer.startPlayback()
    }

    fun showStorageRationale(request: GrantableRequest) {
        request.proceed()
    }

    fun onStoragePermissionDenied() {
        finish()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onPause() {
        super.onPause()
        SearchDetailVideoPlayer.pausePlayback()
    }

    override fun onDestroy() {
        playerView?.player = null
        super.onDestroy()
    }
}
