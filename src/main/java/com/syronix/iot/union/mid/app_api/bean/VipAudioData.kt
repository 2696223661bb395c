/*
 * Holds an optional audio list plus a required, mutable device VIP flag.
 */
package com.syronix.iot.union.mid.app_api.bean

data class VipAudioData(
    val audio_info: List<AudioInfo>? = null,
    var isDeviceVip : Boolean
)
