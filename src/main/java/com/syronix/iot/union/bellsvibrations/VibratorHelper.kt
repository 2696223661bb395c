/*
 * Plays and cancels vibration patterns on the device vibrator, fetched once from the application
 * context.
 */
package com.syronix.iot.union.bellsvibrations

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * @description 振动控制
 **/
class VibratorHelper(private val context: Context) {


    /**
     * 取消震动
     */
    fun cancelVibration() {
        getVibrator()?.cancel()
    }

    /**
     * 执行震动逻辑
     * 数组型：根据参数来确定震动模式停止和震动时长
     */
    fun vibrate(pattern: LongArray, repeat: Int) {
        // Does nothing without a vibrator; repeat is the pattern index to loop from, or -1 for one
        // pass, and API 26 and up pass it through a VibrationEffect.
        if (getVibrator()?.hasVibrator() == true) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                getVibrator()?.vibrate(VibrationEffect.createWaveform(pattern, repeat))
            } else {
                getVibrator()?.vibrate(pattern, repeat)
            }
        }
    }

    fun getVibrator(): Vibrator? = vibratorLazy.value

    private val vibratorLazy = lazy {
        context.applicationContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
    }
}
