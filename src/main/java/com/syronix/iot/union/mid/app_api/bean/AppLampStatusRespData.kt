/*
 * Holds a lamp's state as integer values read from JSON.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null Int with no default, and several JSON keys differ from the property
 * names, such as locked for screenLocked, on for lightOn and ota for autoOta.
 */
data class AppLampStatusRespData(
    @SerializedName("brightness")
    val brightness : Int,
    @SerializedName("colour")
    val colour : Int,
    @SerializedName("volume")
    val volume : Int,
    @SerializedName("locked")
    val screenLocked : Int,
    @SerializedName("on")
    val lightOn : Int,
    @SerializedName("online")
    val online : Int,
    @SerializedName("ota")
    val autoOta : Int,
    @SerializedName("nightlight")
    val nightLight : Int,
    @SerializedName("study_mode")
    val study_mode : Int
)
