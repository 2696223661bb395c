/*
 * Maps the helper's own type codes 1 to 6 onto AudioManager streams (voice call, system, ring,
 * music, alarm, notification) and reads or changes their volume and the ringer mode. Every call
 * goes through one lazily fetched AudioManager; when it is unavailable, setters do nothing and
 * getters return 0 or null. dynamicChangeVolume combines the maximum and current readers with the
 * absolute setter, and the two enable methods turn the ringer mode into ring and vibrate
 * decisions.
 */
package com.syronix.iot.union.bellsvibrations

import android.content.Context
import android.media.AudioManager
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * @description 根据音量计算音量操作
 **/
class AudioVolumeHelper(private val context: Context): IAudioVolume {

    @Retention(AnnotationRetention.SOURCE)
    annotation class VolumeDefaults {
        /**
         * getDefaultStream returns a type code for the when branches below, not an AudioManager
         * stream constant.
         */
        companion object {
            // 默认类型对应 AudioManager.STREAM_MUSIC
            private var defaultType = 4

            fun getDefaultStream() = defaultType
        }
    }

    override fun setMediaVolume(type: Int, volume: Int) {
        when (type) {
            // Codes outside 1 to 6 fall to the empty branch and change nothing; each change
            // requests the system volume UI and a feedback sound.
            1 -> getAudioManager()?.setStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            2 -> getAudioManager()?.setStreamVolume(AudioManager.STREAM_SYSTEM, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            3 -> getAudioManager()?.setStreamVolume(AudioManager.STREAM_RING, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            4 -> getAudioManager()?.setStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            5 -> getAudioManager()?.setStreamVolume(AudioManager.STREAM_ALARM, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            6 -> getAudioManager()?.setStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            else -> {}
        }
    }

    override fun setAdjustStreamVolume(type: Int, volume: Int) {
        // Unlike setMediaVolume, volume is passed to adjustStreamVolume as a direction such as
        // AudioManager.ADJUST_RAISE, not a level.
        when (type) {
            1 -> getAudioManager()?.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            2 -> getAudioManager()?.adjustStreamVolume(AudioManager.STREAM_SYSTEM, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            3 -> getAudioManager()?.adjustStreamVolume(AudioManager.STREAM_RING, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            4 -> getAudioManager()?.adjustStreamVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            5 -> getAudioManager()?.adjustStreamVolume(AudioManager.STREAM_ALARM, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            6 -> getAudioManager()?.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, volume, AudioManager.FLAG_SHOW_UI or AudioManager.FLAG_PLAY_SOUND)
            else -> {}
        }
    }

    override fun dynamicChangeVolume(type: Int, rate: Float) {
        // Raises the stream to rate times its maximum but never lowers it: with max 15 and rate
        // 0.6 the target is 9.0, so a current 5 becomes 9 while a current 10 stays.
        val max = getMediaMaxVolume(type)
        val origin = getMediaVolume(type)
        val current: Float = (max.toFloat() * rate)
        if (origin < current) {
            // toInt truncates: with max 15 and rate 0.5 the target is 7.5, so a current 7 passes
            // the test and is set to 7 again.
            setMediaVolume(type, current.toInt())
        }
    }

    /**
     * 获取对应音量需要类型的音量
     */
    override fun getMediaVolume(type: Int): Int {
        // Unknown codes read the music stream here, while the setters ignore them.
        return when (type) {
            1 -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_VOICE_CALL) ?: 0
            2 -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_SYSTEM) ?: 0
            3 -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_RING) ?: 0
            4 -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
            5 -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_ALARM) ?: 0
            6 -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_NOTIFICATION) ?: 0
            else -> getAudioManager()?.getStreamVolume(AudioManager.STREAM_MUSIC) ?: 0
        }
    }


    /**
     * 获取对应音量需要类型的音量最大值
     */
    override fun getMediaMaxVolume(type: Int): Int {
        // Same mapping and fallback as getMediaVolume; dynamicChangeVolume scales this value by
        // its rate.
        return when (type) {
            1 -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) ?: 0
            2 -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) ?: 0
            3 -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_RING) ?: 0
            4 -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
            5 -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_ALARM) ?: 0
            6 -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION) ?: 0
            else -> getAudioManager()?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0
        }
    }

    override fun setRingerMode(mode: Int) {
        getAudioManager()?.setRingerMode(mode)
    }

    override fun getRingerMode(): Int? {
        return getAudioManager()?.ringerMode
    }

    fun getAudioManager(): AudioManager? = audioManagerLazy.value

    /**
     * Fetched once from the application context on first use; the safe cast yields null instead of
     * throwing if the service is not an AudioManager.
     */
    private val audioManagerLazy = lazy {
        context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * 根据设置的铃声模式判断是否需要开启铃声，EXTRA_RINGER_MODE_SILENT&&EXTRA_RINGER_MODE_VIBRATE 不开启铃声
     */
    override fun enableRingtone(): Boolean {
        val ringerMode = getRingerMode()
        // Only RINGER_MODE_NORMAL allows ringing; silent, vibrate and a null mode from a missing
        // AudioManager all return false.
        return when {
            ringerMode != null && ringerMode == AudioManager.RINGER_MODE_SILENT -> {
                false
            }
            ringerMode != null && ringerMode == AudioManager.RINGER_MODE_VIBRATE -> {
                false
            }
            ringerMode != null && ringerMode == AudioManager.RINGER_MODE_NORMAL -> {
                true
            }
            else -> false
        }
    }

    /**
     * 根据设置的铃声模式判断是否需要开启震动，EXTRA_RINGER_MODE_SILENT 不开启震动
     */
    override fun enableVibrate(): Boolean {
        val ringerMode = getRingerMode()
        // Vibration is allowed in vibrate and normal modes and refused in silent mode or when the
        // mode cannot be read.
        return when {
            ringerMode != null && ringerMode == AudioManager.RINGER_MODE_SILENT -> {
                false
            }
            ringerMode != null && ringerMode == AudioManager.RINGER_MODE_VIBRATE -> {
                true
            }
            ringerMode != null && ringerMode == AudioManager.RINGER_MODE_NORMAL -> {
                true
            }
            else -> false
        }
    }
}
