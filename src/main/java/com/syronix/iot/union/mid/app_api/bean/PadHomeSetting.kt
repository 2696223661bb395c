/*
 * Holds one device's home settings as Gson maps them from JSON, each property taken from the key
 * named in its annotation; Serializable lets the object be passed whole.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Only showSim has a default, so Kotlin callers may leave it out.
 */
data class PadHomeSetting(
    @SerializedName("mac") val mac: String,
    @SerializedName("sn") val sn: String,
    @SerializedName("type") val type: String,
    @SerializedName("version") val version: String,
    @SerializedName("showWritingCtrl") val showWritingCtrl: Int?,
    @SerializedName("superCtrl") val superCtrl: Int?,
    @SerializedName("showBanxueCtrl") val showBanxueCtrl: Int?,
    @SerializedName("showDingXueCtrl") val showDingXueCtrl: Int?,
    @SerializedName("sitAlert") val sitAlert: Int?,
    @SerializedName("remoteDesktopCtrl") val remoteDesktopCtrl: Int?,
    @SerializedName("showFunctionCtrl") val showFunctionCtrl: Int?,
    @SerializedName("showCatTimeCtrl") val showCatTimeCtrl: Int?,
    @SerializedName("showSim") val showSim: Int? = null
) : Serializable
