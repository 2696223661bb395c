/*
 * Drives ringtone and vibration for an audio call. start records whether this side is the calling
 * party and registers a receiver for ringer-mode changes. On each such broadcast the receiver
 * re-reads the ringer settings and picks between ringing, vibrating or silencing. stop silences
 * both, unregisters the receiver if it was registered, and clears the role.
 */
package com.syronix.iot.union.ui.audiocall

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import app.audio.focus.AudioRouteController
import app.common.log.Logger2
import app.util5.AppUtils2 as NotificationHelper
import app.audio.player.AudioCallPlayer
import com.syronix.iot.union.bellsvibrations.AudioVolumeHelper
import com.syronix.iot.union.bellsvibrations.VibratorHelper
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import com.syronix.iot.union.zoomimagelib2.R

class AudioCallMediaHelper(private val context: Context, val audioCallPlayer: AudioCallPlayer, val vibratorHelper: VibratorHelper, val audioVolumeHelper: AudioVolumeHelper) {

    /**
     * Switched to call mode after the ring starts on the calling side, and to normal mode on the
     * called side.
     */
    private var ringPlayer: AudioRouteController? = AudioRouteController(context)

    /**
     * Guards unregisterReceiver in stop, which would throw for a receiver not currently
     * registered, for example if stop runs without start or runs twice.
     */
    private var receiverRegistered = false

    /**
     * true for the calling side, false for the called side, null while no call is active; the
     * receiver branches on it.
     */
    private var isCallingParty: Boolean? = null

    /**
     * Created once, so start and stop register and unregister the same instance.
     */
    private val broadcastReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                Logger2.log(TAG, "isCallingParty = $isCallingParty, ringerMode = ${audioVolumeHelper.getRingerMode()}")
                // Read fresh on every broadcast, so the new ringer mode decides whether the ring
                // plays.
                val isOn = audioVolumeHelper.enableRingtone()
                when (isCallingParty) {
                    true -> {
                        when {
                            isOn -> {
                                audioCallPlayer.play(
                                        AudioCallPlayer.Config.ringtone(),
                                        R.raw.audio_call_ring
                                )
                                // Calling side never vibrates; it only rings or goes quiet.
                                ringPlayer?.enableCallMode()
                            }
                            else -> {
                                audioCallPlayer.stop()
                            }
                        }
                    }

                    false -> {
                        when {
                            audioVolumeHelper.enableVibrate() -> {
                                val areNotificationsEnabled = NotificationHelper.areNotificationsEnabled(context)
                                // The ring plays when notifications are disabled even if the
                                // ringtone is off. Example: notifications off and isOn false gives
                                // ring plus vibration, while notifications on and isOn false gives
                                // vibration only.
                                if (!areNotificationsEnabled || isOn) {
                                    audioCallPlayer.play(
                                            AudioCallPlayer.Config.ringtone(),
                                            R.raw.audio_call_ring
                                    )
                                    ringPlayer?.enableNormalMode()
                                    Logger2.log(TAG, " 来电 areNotificationsEnabled = $areNotificationsEnabled.")
                                }
                                // Runs whether or not the ring played above.
                                vibratorHelper.vibrate(longArrayOf(300, 800), repeat = 0)
                            }
                            else -> {
                                // With vibration not allowed, the ring stops too, even if the
                                // ringtone is enabled.
                                vibratorHelper.cancelVibration()
                                audioCallPlayer.stop()
                            }
                        }
                    }

                    else -> {
                        // 未处于通话时停止铃声和振动
                        vibratorHelper.cancelVibration()
                        audioCallPlayer.stop()
                    }
                }
            }
        }
    }

    fun start(isCallingParty: Boolean) {
        // Set before registering so the receiver sees the role on its first call.
        this.isCallingParty = isCallingParty
        RegisterReceiverAdapter.registerReceiver3(context, broadcastReceiver, IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION))
        receiverRegistered = true
    }

    fun stop() {
        // Silences first, whether or not start was ever called.
        audioCallPlayer.stop()
        vibratorHelper.cancelVibration()
        if (receiverRegistered) {
            context.unregisterReceiver(broadcastReceiver)
            receiverRegistered = false
        }
        // Any later receiver call with no role lands in the silencing branch.
        isCallingParty = null
    }

}

private const val TAG = "AudioCallMediaHelper"
