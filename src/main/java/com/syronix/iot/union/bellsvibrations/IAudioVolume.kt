/*
 * Declares stream volume and ringer mode operations keyed by integer type code, so callers can
 * depend on it rather than on AudioVolumeHelper.
 */
package com.syronix.iot.union.bellsvibrations

/**
 * @description 音量操作接口
 **/
interface IAudioVolume {
    fun setMediaVolume(type: Int, volume: Int)
    fun setAdjustStreamVolume(type: Int, volume: Int)
    fun dynamicChangeVolume(type: Int, rate: Float)

    fun getMediaVolume(type: Int): Int
    fun getMediaMaxVolume(type: Int): Int

    fun setRingerMode(mode: Int)
    fun getRingerMode(): Int?

    fun enableRingtone(): Boolean
    fun enableVibrate(): Boolean
}
