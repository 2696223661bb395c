/*
 * Holds endurance settings that Gson fills from snake_case JSON keys; currentTime and time are
 * longs, while the mode, auto and power fields are integer flags whose meanings sit beside them.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class LongEndurance(
    @SerializedName("current_time")
    var currentTime: Long,
    @SerializedName("time")
    var time: Long,
    //长效秒
    @SerializedName("long_minutes")
    var longMinutes: Long,
    //普通秒
    @SerializedName("normal_minutes")
    var normalMinutes: Long,
    //长效或者普通 1普通 0长效
    @SerializedName("normal_or_long")
    var normalOrLong: Int,
    //自动开启 0手动  1自动
    @SerializedName("auto_value")
    var autoValue: Int,
    @SerializedName("auto_or_hand")
    var autoOrHand: Int,
    //是否供电,0供电，1 不供电
    @SerializedName("power")
    var power: Int,
)
