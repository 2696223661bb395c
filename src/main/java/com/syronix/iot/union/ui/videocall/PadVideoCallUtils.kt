/*
 * Collects static helpers for a video call screen: audio route detection and switching, volume
 * stream handling, permission checks, dp-to-pixel conversion, detaching views and loading avatars.
 * Audio work centres on getCurrentAudioRoute, which classifies the active output with checks
 * chosen by API level. applyPreferredAudioRoute feeds that result into the communication-device
 * API on Android 12 and later, or into SCO and speakerphone toggles on older releases, and
 * otherwise falls back to openSpeaker or closeSpeaker. Those two also set which stream the hosting
 * Activity's volume keys control. The only mutable state is the last accepted click time, shared
 * by every caller of the object.
 */
package com.syronix.iot.union.ui.videocall

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothHeadset
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Point
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.Glide
import com.syronix.iot.union.transition.TransitionParam
import com.syronix.iot.union.zoomimagelib2.R
import com.dradenor.nlog.core.Constants.ActionType
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.log.init.Logger
import app.permission.PermissionChecker
import app.analytics.EventTracker

object PadVideoCallUtils {

    /**
     * Both runtime permissions a call needs; getPermissions hands out this same array instance, so
     * a caller that writes into it changes the list for every later caller.
     */
    private val PERMISSIONS = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)

    /**
     * Time of the last click that was let through; it stays 0 until the first accepted click and
     * is shared across every caller.
     */
    private var lastClickTime: Long = 0

    /**
     * Log tag for route decisions and device add/remove events, so route changes can be followed
     * in the log.
     */
    private const val PAD_AUDIO_ROUTE_TAG = "PadAudioRoute"

    /**
     * Returns true when called again within 300 ms of the last accepted click.
     */
    fun isRapidClick(): Boolean {
        // The window runs from the last accepted click, not the last attempt: with an accepted
        // click at 1000 ms, a call at 1200 returns true and leaves the stamp at 1000, so a call at
        // 1350 is accepted.
        val time = System.currentTimeMillis()
        if (time - lastClickTime < 300) {
            return true
        }
        lastClickTime = time
        return false
    }
    
    private fun setVolumeControlStream(context: Context?, streamType: Int) {
        // Does nothing when no Activity can be reached through the context chain, for example when
        // given an application context.
        findActivity(context)?.volumeControlStream = streamType
    }

    fun dpToPxWithContext(context: Context, dp: Float): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (dp * density + 0.5f).toInt()
    }

    fun openSpeaker(context: Context): Unit {
        // Records the speaker-on click with state "1"; closeSpeaker records the same event with
        // "2". The event fires even when the audio change below fails.
        EventTracker.trackEvent(
            "K8V_004",
            ActionType.CLICK,
            "call_button_state",
            "1"
        )
        try {
            val audioManager: AudioManager =
                context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            // Volume is pushed to the voice-call maximum only when the speaker was off, so a
            // repeated call keeps whatever level the user set afterwards.
            if (!audioManager.isSpeakerphoneOn) {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.isSpeakerphoneOn = true
                audioManager.setStreamVolume(
                    AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(
                        AudioManager.STREAM_VOICE_CALL
                    ), 0
                )
            }
            // Hands the volume keys back to the system default stream.
            resetVolumeControlStream(context)
        } catch (e: java.lang.Exception) {
            Logger.error("VideoCall:", "openSpeaker: ", e)
        }
    }

    fun closeSpeaker(context: Context): Unit {
        EventTracker.trackEvent(
            "K8V_004",
            ActionType.CLICK,
            "call_button_state",
            "2"
        )
        try {
            // A missing audio service ends the method quietly after the analytics event has
            // already been sent.
            val audioManager =
                context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                    ?: return
            if (audioManager.isSpeakerphoneOn) {
                audioManager.isSpeakerphoneOn = false
            }
            audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
            // Leaving the speaker also raises the music stream to its minimum level and points the
            // volume keys at music.
            setDefaultCallVolume(audioManager)
            setMusicVolumeStream(context)
        } catch (e: java.lang.Exception) {
            Logger.error("VideoCall:", "closeSpeaker: ", e)
        }
    }

    /**
     * Keeps a connected bluetooth or wired headset route; otherwise switches to [fallbackRoute].
     */
    fun applyPreferredAudioRoute(context: Context, fallbackRoute: CallAudioRoute): CallAudioRoute {
        val audioManager =
            context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val currentRoute = getCurrentAudioRoute(context)
        val appliedRoute = try {
            // On Android 12 and later an already detected bluetooth route is kept by selecting the
            // first bluetooth communication device. If none is listed or selection is refused, the
            // detected route is still returned without any device being set.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && currentRoute == CallAudioRoute.BLUETOOTH) {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.availableCommunicationDevices
                    .firstOrNull { isBluetoothInfo(it) }
                    ?.let { device ->
                        if (audioManager.setCommunicationDevice(device)) {
                            CallAudioRoute.BLUETOOTH
                        } else {
                            currentRoute
                        }
                    } ?: currentRoute
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && currentRoute == CallAudioRoute.HEADSET) {
                audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                audioManager.availableCommunicationDevices
                    .firstOrNull { isWiredHeadsetInfo(it) }
                    ?.let { device ->
                        if (audioManager.setCommunicationDevice(device)) {
                            CallAudioRoute.HEADSET
                        } else {
                            currentRoute
                        }
                    } ?: currentRoute
            } else when (currentRoute) {
                // Before Android 12 the bluetooth route is kept by starting SCO and marking it on.
                CallAudioRoute.BLUETOOTH -> {
                    audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
                    audioManager.startBluetoothSco()
                    audioManager.isBluetoothScoOn = true
                    CallAudioRoute.BLUETOOTH
                }

                CallAudioRoute.HEADSET -> {
                    // A wired headset takes the audio once the speakerphone is off, so
                    // closeSpeaker is all that is needed.
                    closeSpeaker(context)
                    CallAudioRoute.HEADSET
                }

                else -> {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        // Clears any earlier explicit device so the speakerphone or earpiece
                        // setting below takes effect.
                        audioManager.clearCommunicationDevice()
                    }
                    when (fallbackRoute) {
                        CallAudioRoute.SPEAKER -> {
                            openSpeaker(context)
                            CallAudioRoute.SPEAKER
                        }

                        CallAudioRoute.EARPIECE -> {
                            closeSpeaker(context)
                            CallAudioRoute.EARPIECE
                        }

                        else -> fallbackRoute
                    }
                }
            }
        } catch (e: Exception) {
            Logger.error("VideoCall:", "applyPreferredCallAudioRoute: ", e)
            // A failure part way through can leave some audio settings changed, yet the caller is
            // still told the fallback route.
            fallbackRoute
        }

        Logger.info(
            PAD_AUDIO_ROUTE_TAG,
            "applyPreferredCallAudioRoute appliedRoute=$appliedRoute currentRoute=$currentRoute fallbackRoute=$fallbackRoute"
        )
        return appliedRoute
    }

    fun getCurrentAudioRoute(context: Context): CallAudioRoute {
        return try {
            val audioManager =
                context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Checks are ordered by priority: an explicitly selected device comes first, then any
            // bluetooth output, then any wired headset, then the speaker, and EARPIECE when
            // nothing matches.
            val currentRoute = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                    val communicationDevice = audioManager.communicationDevice
                    when {
                        communicationDevice != null && isBluetoothInfo(communicationDevice) -> CallAudioRoute.BLUETOOTH

                        communicationDevice != null && isWiredHeadsetInfo(communicationDevice) -> CallAudioRoute.HEADSET

                        // On Android 12 and later this also matches a bluetooth device that is
                        // only available and not selected, so an idle connected headset is
                        // reported as BLUETOOTH.
                        hasBluetoothOutput(audioManager) -> CallAudioRoute.BLUETOOTH

                        hasWiredHeadset(audioManager) -> CallAudioRoute.HEADSET

                        communicationDevice?.type == AudioDeviceInfo.TYPE_BUILTIN_SPEAKER -> CallAudioRoute.SPEAKER

                        audioManager.isSpeakerphoneOn -> CallAudioRoute.SPEAKER
                        else -> CallAudioRoute.EARPIECE
                    }
                }

                // Android 6 to 11 has device enumeration but no communication device, so only the
                // output device list and the speakerphone flag are used.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {

                    when {
                        hasBluetoothOutput(audioManager) -> CallAudioRoute.BLUETOOTH

                        hasWiredHeadset(audioManager) -> CallAudioRoute.HEADSET

                        audioManager.isSpeakerphoneOn -> CallAudioRoute.SPEAKER

                        else -> CallAudioRoute.EARPIECE
                    }
                }

                else -> when {
                    // Before Android 6 only the SCO and wired-headset flags exist, so an A2DP-only
                    // device is reported as the earpiece or speaker.
                    audioManager.isBluetoothScoOn -> CallAudioRoute.BLUETOOTH
                    audioManager.isWiredHeadsetOn -> CallAudioRoute.HEADSET
                    audioManager.isSpeakerphoneOn -> CallAudioRoute.SPEAKER
                    else -> CallAudioRoute.EARPIECE
                }
            }

            Logger.info(
                PAD_AUDIO_ROUTE_TAG,
                "getCurrentAudioRoute route=$currentRoute speakerOn=${audioManager.isSpeakerphoneOn} " +
                    "mode=${audioManager.mode} scoOn=${audioManager.isBluetoothScoOn} a2dpOn=${audioManager.isBluetoothA2dpOn}"
            )

            return currentRoute
        } catch (e: Exception) {
            Logger.error("VideoCall:", "getCurrentAudioRoute: ", e)
            // Any failure while reading the audio state reports EARPIECE.
            CallAudioRoute.EARPIECE
        }
    }

    fun isSpeakerRoute(context: Context): Boolean {
        return getCurrentAudioRoute(context) == CallAudioRoute.SPEAKER
    }

    /**
     * Returns the former parent so the caller can re-attach the view; null means the view was null
     * or already detached. The parent must be a ViewGroup, otherwise the cast throws.
     */
    fun removeFromParent(view: View?): ViewGroup? {
        if (view != null) {
            val parent = view.parent
            if (parent != null) {
                (parent as ViewGroup).removeView(view)
                return parent
            }
        }
        return null
    }

    fun setMusicVolumeStream(context: Context?): Unit {
        setVolumeControlStream(context, AudioManager.STREAM_MUSIC)
    }

    /**
     * USE_DEFAULT_STREAM_TYPE lets the system decide which stream the volume keys adjust.
     */
    fun resetVolumeControlStream(context: Context): Unit {
        setVolumeControlStream(context, AudioManager.USE_DEFAULT_STREAM_TYPE)
    }

    /**
     * Raises the music stream to at least 45% of its maximum volume.
     */
    fun setDefaultCallVolume(audioManager: AudioManager) {
        // Worked example: a maximum of 15 gives 15 * 45 / 100 = 6 with integer division, and a
        // maximum of 1 gives 0, lifted to 1 by maxOf. A zero or negative maximum leaves the volume
        // alone.
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        if (maxVolume <= 0) {
            return
        }
        val defaultVolume = maxOf(1, maxVolume * 45 / 100)
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < defaultVolume) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, defaultVolume, 0)
        }
    }

    /**
     * Counts SCO devices and, on Android 12 and later, BLE headsets; A2DP media outputs are not
     * treated as bluetooth call devices here.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun isBluetoothInfo(info: AudioDeviceInfo): Boolean {
        return info.type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
            (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && info.type == AudioDeviceInfo.TYPE_BLE_HEADSET)
    }

    fun hasWiredHeadset(audioManager: AudioManager): Boolean {
        // On Android 6 and later a listed wired output also counts, even when the older wired flag
        // reads false.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.isWiredHeadsetOn || hasWiredHeadsetDevices(audioManager)
        } else {
            @Suppress("DEPRECATION")
            audioManager.isWiredHeadsetOn
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasWiredHeadsetDevices(audioManager: AudioManager): Boolean {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { info ->
            isWiredHeadsetInfo(info)
        }
    }

    /**
     * USB headsets only count on Android 8 and later.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun isWiredHeadsetInfo(info: AudioDeviceInfo): Boolean {
        return info.type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
            info.type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                info.type == AudioDeviceInfo.TYPE_USB_HEADSET
            } else {
                false
            }
    }

    /**
     * Unwraps [ContextWrapper]s until an [Activity] is found.
     */
    fun findActivity(context: Context?): Activity? {
        // Walks the baseContext chain; it stops with null at the first context that is neither an
        // Activity nor a ContextWrapper.
        var current = context
        while (current != null) {
            if (current is Activity) {
                return current
            }
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }

    fun hasBluetoothOutput(audioManager: AudioManager): Boolean {
        return when {
            // Each tier uses the richest signal its API level offers, and the SCO flag is kept as
            // a final check at every level.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> {
                val communicationDevice = audioManager.communicationDevice
                communicationDevice != null && isBluetoothInfo(communicationDevice) ||
                    audioManager.availableCommunicationDevices.any { isBluetoothInfo(it) } ||
                    audioManager.isBluetoothScoOn
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                audioManager.isBluetoothScoOn || hasBluetoothDevices(audioManager)
            }

            else -> {
                @Suppress("DEPRECATION")
                audioManager.isBluetoothScoOn
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun hasBluetoothDevices(audioManager: AudioManager): Boolean {
        return audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).any { info ->
            isBluetoothInfo(info)
        }
    }

    /**
     * Each added or removed device of any kind triggers onRouteChanged, even one unrelated to
     * calls. The caller registers the callback with the AudioManager and decides whether to
     * re-check the route.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun createAudioRouteDeviceCallback(onRouteChanged: () -> Unit): AudioDeviceCallback {
        return object : AudioDeviceCallback() {
            override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
                Logger.info(
                    PAD_AUDIO_ROUTE_TAG,
                    "deviceCallback added=${addedDevices.joinToString { it.type.toString() }}"
                )
                onRouteChanged()
            }

            override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
                Logger.info(
                    PAD_AUDIO_ROUTE_TAG,
                    "deviceCallback removed=${removedDevices.joinToString { it.type.toString() }}"
                )
                onRouteChanged()
            }
        }
    }

    /**
     * Broadcast actions a receiver can listen to for headset, SCO and bluetooth connection
     * changes; a new array is built on every call.
     */
    fun getAudioRouteActions(): Array<String> {
        return arrayOf(
            Intent.ACTION_HEADSET_PLUG,
            AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED,
            AudioManager.ACTION_AUDIO_BECOMING_NOISY,
            BluetoothAdapter.ACTION_STATE_CHANGED,
            "android.bluetooth.adapter.action.CONNECTION_STATE_CHANGED",
            BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED,
            BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED,
            "android.bluetooth.a2dp.profile.action.PLAYING_STATE_CHANGED"
        )
    }

    fun logTransitionParam(p: TransitionParam): Unit {
        val x = p.left
        val y = p.top
        val w = p.width
        val h = p.height
        val tag = x.toString() + "..." + y.toString() + "..." + w.toString() + "..." + h.toString()
    }

    fun dpToPx(dp: Float, context: Context): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density + 0.5f).toInt()
    }

    /**
     * Defaults to 170 dp, for example 340 px at density 2.
     */
    fun dpToPxWidth(context: Context, dp: Float = 170f): Int {
        return dpToPx(dp, context)
    }

    /**
     * Defaults to 100 dp, for example 200 px at density 2.
     */
    fun dpToPxHeight(context: Context, dp: Float = 100f): Int {
        return dpToPx(dp, context)
    }

    @SuppressLint("ObsoleteSdkInt")
    fun getScreenWidth(context: Context): Int {
        // Falls back to the resource display metrics when no WindowManager is available.
        val windowManager = context.applicationContext
            .getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            ?: return context.resources.displayMetrics.widthPixels
        val screenSize = Point()
        // getRealSize includes the areas taken by system bars, so the width can exceed what the
        // app's window gets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.defaultDisplay.getRealSize(screenSize)
        } else {
            windowManager.defaultDisplay.getSize(screenSize)
        }
        return screenSize.x
    }

    fun getAvatarSizePx(): Int {
        // Needs the engine singleton's application for density; without it a fixed pixel size is
        // returned instead of a density-scaled one.
        if (PadVideoRtcEngine.Companion.getInstance()?.application != null) {
            return dpToPxWithContext(PadVideoRtcEngine.Companion.getInstance()?.application!!, 22f)
        }
        return 104
    }

    fun loadAvatar(view: ImageView, url: String) {
        // Shows the default profile drawable while loading and on failure, crops to a circle, and
        // caches both the source and the transformed image on disk.
        Glide.with(view)
            .load(url)
            .placeholder(R.drawable.icon_default_profile)
            .error(R.drawable.icon_default_profile)
            .fallback(R.drawable.icon_default_profile)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(view)
    }

    fun hasRecordAudioPermission(context: Context?): Boolean {
        // A null context counts as missing permission and logs a warning instead of throwing.
        if (context == null) {
            Logger.warn("VideoCall:", "invalid context")
            return false
        }
        return PermissionChecker.hasPermissions(
            context,
            Manifest.permission.RECORD_AUDIO,
        )
    }

    fun getPermissions(): Array<String> {
        return PERMISSIONS
    }

    fun hasRequiredPermissions(act: FragmentActivity): Boolean {
        // Both camera and microphone must be granted for this to return true.
        return PermissionChecker.hasPermissions(
            act,
            *getPermissions()
        )
    }

    fun hasCallPermissions(context: Context?): Boolean {
        if (context == null) {
            Logger.warn("VideoCall:", "invalid context")
            return false
        }
        // Each permission is checked on its own, and both must be granted.
        val cameraPermission =
            PermissionChecker.hasPermissions(context, Manifest.permission.CAMERA)
        val audioPermission =
            PermissionChecker.hasPermissions(context, Manifest.permission.RECORD_AUDIO)
        return cameraPermission && audioPermission
    }

    /**
     * Output a call can use; getCurrentAudioRoute reports EARPIECE whenever nothing else matches
     * or detection fails.
     */
    enum class CallAudioRoute {
        SPEAKER,
        BLUETOOTH,
        HEADSET,
        EARPIECE
    }
}
