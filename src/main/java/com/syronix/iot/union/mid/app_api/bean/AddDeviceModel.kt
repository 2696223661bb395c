/*
 * Gson-mapped Serializable device model whose icons map holds image strings by key; the getters
 * read keys from it and fall back to the "normal" entry or an empty string.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddDeviceModel(
    @SerializedName("isShow")
    val isShow: Int? = null,
    @SerializedName("model")
    val model: String? = null,
    @SerializedName("series")
    val series: String? = null,
    @SerializedName("showName")
    val showName: String? = null,
    @SerializedName("showOrder")
    val showOrder: Int? = null,
    @SerializedName("icons")
    val icons: Map<String,String>? = null,
    @SerializedName("subTitle")
    val subTitle: String? = null,
) : Serializable{

    /**
     * For example, pos "red" with no "red" entry gives icons["normal"], or "" if that is missing
     * too.
     */
    fun getImageColorList(pos: String): String {
        // The map check runs first, so icons[pos] is never read from a null map.
        if (icons.isNullOrEmpty() || icons[pos].isNullOrEmpty()){
            return getImageNormal()
        }
        return icons[pos].toString()
    }


    /**
     * Gives "" rather than null when the map or the "device" key is missing.
     */
    fun getImageDevice(): String {
        return icons?.get("device") ?: ""
    }

    fun getImageNormal(): String {
        return icons?.get("normal") ?: ""
    }
}
