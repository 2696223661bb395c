/*
 * Drives the ringing and vibration of a video call from the ringer mode. startListening stores
 * which side this device is on and registers a receiver for ringer-mode changes. Each broadcast
 * re-runs the receiver's decision, which asks AudioVolumeHelper whether ringing and vibration are
 * allowed, then starts or stops AudioCallPlayer, VibratorHelper, audio focus and the audio route
 * together. stopListening releases all of these and clears the side, so it is meant to follow
 * startListening.
 */
package com.syronix.iot.union.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import com.syronix.iot.audiofocus.OnAudioFocusChangeListener
import com.syronix.iot.union.bellsvibrations.AudioVolumeHelper
import com.syronix.iot.union.bellsvibrations.VibratorHelper
import com.syronix.iot.union.privacy.RegisterReceiverAdapter
import app.audio.focus.AudioFocusHelper
import app.audio.focus.AudioRouteController
import app.log.facade.TaggedLogWriter
import app.audio.player.AudioCallPlayer
import app.util5.AppUtils2

/**
 * @description: 来电响铃类
 */
class CallVolumeHelper(context: Context) {

    /**
     * Guards unregisterReceiver in stopListening, because unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    private var receiverRegistered: Boolean = false
    /**
     * true for the caller, false for the callee, null when not listening; the receiver chooses its
     * branch from this value.
     */
    private var callingParty: Boolean? = null

    private val appContext: Context = context
    private var ringtoneHelper: AudioCallPlayer? = AudioCallPlayer()
    private var vibratorHelper: VibratorHelper? = VibratorHelper(context)
    private var audioVolumeHelper: AudioVolumeHelper? = AudioVolumeHelper(context)
    private var notificationHelper: AudioRouteController? = AudioRouteController(context.applicationContext)
    /**
     * Focus callbacks: a transient loss pauses the ringtone, and regaining focus restarts its
     * mediaPlayer directly, while permanent loss and ducking only log.
     */
    private var audioFocusHelper: AudioFocusHelper? = AudioFocusHelper(context, object :
        OnAudioFocusChangeListener {
        override fun onLoss() {
            TaggedLogWriter.info("Log test AudioFocusHelper : 音频焦点永久性丢失（此时应暂停播放）")
        }

        /**
         * 当失去音频焦点时回调
         */
        override fun onLossTransient() {
            TaggedLogWriter.info("Log test AudioFocusHelper : 音频焦点暂时性丢失（此时应暂停播放）")
            ringtoneHelper?.pause()
        }

        override fun onLossTransientCanDuck() {
            TaggedLogWriter.info("Log test AudioFocusHelper : 音频焦点暂时性丢失（此时只需降低音量，不需要暂停播放）")
        }

        /**
         * 当恢复音频焦点时回调
         */
        override fun onGain(lossTransient: Boolean, lossTransientCanDuck: Boolean) {
            TaggedLogWriter.info("Log test AudioFocusHelper : 重新获取到音频焦点 , $lossTransient , $lossTransientCanDuck")
            ringtoneHelper?.mediaPlayer?.start()
        }
    })

    /**
     * Lazy, so that register and unregister get the same receiver object; a new instance could not
     * be unregistered.
     */
    private val broadcastReceiverLazy = lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent?) {
                TaggedLogWriter.infoWithTag("AudioCallMediaHelper", "isCallingParty = $callingParty, ringerMode = ${audioVolumeHelper?.getRingerMode()}")
                val enableRingtone = audioVolumeHelper?.enableRingtone()
                // Caller side: ring in call mode when the ringtone is allowed, otherwise drop
                // focus and stop; a null enableRingtone counts as not allowed.
                if (callingParty == true) {
                    if (enableRingtone == true) {
                        audioFocusHelper?.requestAudioFocus()
                        ringtoneHelper?.play(AudioCallPlayer.Config.ringtone(), R.raw.video_call_ring)
                        notificationHelper?.enableCallMode()
                    } else {
                        audioFocusHelper?.abandonAudioFocus()
                        ringtoneHelper?.stop()
                    }
                } else if (callingParty == false) {
                    // The callee side needs vibration allowed. For example, with notifications
                    // enabled and enableRingtone false, it skips the ringtone and only vibrates;
                    // with notifications disabled, it rings whatever enableRingtone says.
                    if (audioVolumeHelper?.enableVibrate() == true) {
                        val enableNotification =
                            AppUtils2.areNotificationsEnabled(context)
                        if (!enableNotification || enableRingtone == true) {
                            audioFocusHelper?.requestAudioFocus()
                            ringtoneHelper?.play(AudioCallPlayer.Config.ringtone(), R.raw.video_call_ring)
                            notificationHelper?.enableNormalMode()
                            TaggedLogWriter.infoWithTag("AudioCallMediaHelper", " 来电 areNotificationsEnabled = $enableNotification.")
                        }
                        // Vibration starts whether or not the ringtone played, using the 300 and
                        // 800 pattern with repeat index 0.
                        vibratorHelper?.vibrate(longArrayOf(300,800), 0)
                    } else {
                        audioFocusHelper?.abandonAudioFocus()
                        vibratorHelper?.cancelVibration()
                        ringtoneHelper?.stop()
                    }
                } else {
                    // No side set: stop ringing and vibration, but leave audio focus as it is.
                    vibratorHelper?.cancelVibration()
                    ringtoneHelper?.stop()
                }
            }
        }
    }

    fun getBroadcastReceiver() = broadcastReceiverLazy.value

    fun startListening(isCallingParty: Boolean) {
        callingParty = isCallingParty
        RegisterReceiverAdapter.registerReceiver3(appContext, getBroadcastReceiver(), IntentFilter(AudioManager.RINGER_MODE_CHANGED_ACTION))
        receiverRegistered = true
    }

    fun stopListening() {
        audioFocusHelper?.abandonAudioFocus()
        ringtoneHelper?.stop()
        vibratorHelper?.cancelVibration()

        if (receiverRegistered) {
            appContext.unregisterReceiver(getBroadcastReceiver())
            receiverRegistered = false
        }
        callingParty = null
    }
}
