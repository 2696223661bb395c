/*
 * Wraps the system vibrator, looking the service up lazily on first use. Both vibrate and
 * cancelVibration do nothing when the service is unavailable.
 */
package com.syronix.iot.union.ui.audiocall

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibratorHelper(val context: Context) {

    @Suppress("DEPRECATION")
    private val vibratorLazy = lazy {
        context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }

    /**
     * repeat is the index in pattern to loop from, or -1 to play once. Devices without a vibrator
     * are skipped. API 26 and later use a waveform effect, and older versions use the pattern
     * call.
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        getVibrator()?.let {
            if (it.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    it.vibrate(
                        VibrationEffect.createWaveform(
                            pattern,
                            repeat
                        )
                    )
                } else {
                    it.vibrate(pattern, repeat)
                }
            }
        }
    }

    fun cancelVibration() {
        getVibrator()?.cancel()
    }

    @Suppress("DEPRECATION")
   private fun getVibrator(): Vibrator? {
        return vibratorLazy.value
    }

}
