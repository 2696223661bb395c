/*
 * Holds the local and remote TextureViews of a video call in one lazily created, process-wide
 * instance. Views are registered with setLocalView and setRemoteView and torn down by
 * destroySurface, which detaches each through PadVideoCallUtils.removeFromParent and drops the
 * reference; destroyRtc logs and then does the same. The engine, channel and log-file methods only
 * write log lines.
 */
package app.video

import android.annotation.SuppressLint
import android.view.TextureView
import app.common.log.Logger2
import com.syronix.iot.union.ui.videocall.PadVideoCallUtils
import org.koin.core.component.KoinComponent

class VideoViewManager : KoinComponent {

    private val logTag: String = " View Manager："

    /**
     * The JvmName overrides rename the generated accessors so they do not clash on the JVM with
     * the explicit getLocalView and setLocalView functions below.
     */
    @get:JvmName("localViewRef") @set:JvmName("localViewRef")
    var localView: TextureView? = null

    @get:JvmName("remoteViewRef") @set:JvmName("remoteViewRef")
    var remoteView: TextureView? = null

    init {
        Logger2.log("VideoCall:" + logTag, "init")
    }

    fun disableVideo() {
        Logger2.log("VideoCall:" + logTag, "disableVideo: " + true)
    }

    fun destroyLocalVideo() {
        localView?.run {
            val removeFromParent = PadVideoCallUtils.removeFromParent(this)
            Logger2.log("VideoCall:" + logTag, "destroyLocalVideo: $removeFromParent")
        }
        // Cleared even when the view was already null, so repeated teardown calls change nothing
        // further.
        localView = null
    }

    fun destroyRemoteVideo() {
        remoteView?.run {
            val removeFromParent = PadVideoCallUtils.removeFromParent(this)
            Logger2.log("VideoCall:" + logTag, "destroyRemoteVideo: ${removeFromParent?.hashCode()}")
        }
        remoteView = null
    }

    fun destroyRtc() {
        Logger2.log("VideoCall:" + logTag, "destroyRtc:")
        disableVideo()
        destroySurface()
    }

    fun destroySurface() {
        destroyLocalVideo()
        destroyRemoteVideo()
        Logger2.log("VideoCall:" + logTag, "destroySurface")
    }

    fun getLocalView(): TextureView? {
        return localView
    }

    fun getRemoteView(): TextureView? {
        return remoteView
    }

    fun initializeEngine() {
        setLogFile()
        Logger2.log("VideoCall:" + logTag, "initializeEngine object ： ")
    }

    fun joinVideoChannel() {
        Logger2.log("VideoCall:" + logTag, "joinVideoChannel object ： ${"123"}")
    }

    fun leaveChannel() {
        Logger2.log("VideoCall:" + logTag, "leaveChannel ${true}")
    }

    fun setLogFile() {
        Logger2.log("VideoCall:" + logTag, "setLogFile log")
    }

    fun setLocalView(view: TextureView?) {
        localView = view
        Logger2.log("VideoCall:" + logTag, "setupLocalVideo: " + true)
    }

    fun setRemoteView(view: TextureView?) {
        remoteView = view
        Logger2.log("VideoCall:" + logTag, "setupRemoteVideo: " + true)
    }


    companion object {
        /**
         * Volatile makes the write in obtain() visible to threads reading instance outside the
         * lock; the lint suppression covers holding Views through a static field.
         */
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: VideoViewManager? = null

        fun getInstance(): VideoViewManager? = obtain()

        // Double-checked Locking 双重校验锁 获取单例
        fun obtain(): VideoViewManager? {
            // The unlocked check skips synchronization once created; the second check inside the
            // lock stops two racing threads from each building an instance, so the returned value
            // is never null.
            if (instance == null) {
                synchronized(VideoViewManager::class.java) {
                    if (instance == null) {
                        instance = VideoViewManager()
                    }
                }
            }
            return instance
        }
    }
}
