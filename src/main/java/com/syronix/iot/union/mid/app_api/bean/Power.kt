/*
 * Maps snake_case power settings JSON onto mutable Int and Long fields, so a parsed object can be
 * changed in place before reuse.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class Power(
    @SerializedName("auto_or_hand")
    var autoOrHand: Int,
    @SerializedName("auto_value")
    var autoValue: Int,
    @SerializedName("normal_or_long")
    var normalOrLong: Int,
    @SerializedName("power")
    var power: Int,
    @SerializedName("current_time")
    var currentTime: Long,
    @SerializedName("time")
    var time: Long
)
