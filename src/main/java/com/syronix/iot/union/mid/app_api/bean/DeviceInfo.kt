/*
 * Holds a Gson-parsed device description whose icons map supplies an image URL by key, falling
 * back to the normal entry. seriesInfo is transient, so Java serialization and Gson's default
 * settings both skip it.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import kotlin.jvm.Transient

data class DeviceInfo(
    @SerializedName("icon")
    var icon: String? = null,
    @SerializedName("model")
    var model: String? = null,
    @SerializedName("series")
    var series: String? = null,
    @SerializedName("show_name")
    var showName: String? = null,
    @SerializedName("show_order")
    var showOrder: Int? = null,
    @SerializedName("sub_title")
    val subTitle: String? = null,
    @SerializedName("icons")
    val icons: Map<String, String>? = null,
    @SerializedName("is_show")
    var isShow: Int? = null,
    @Deprecated("Since 2.0.0")
    @Transient
    var seriesInfo: SeriesInfo? = null
) : Serializable{

  /**
   * Gives an empty string when icons is null or has no normal key.
   */
  private fun getImageNormal() =   (icons?.get("normal") ?: "")

  fun getImageColorList(pos: String): String {
    if (icons.isNullOrEmpty()) return getImageNormal()
    return when {
      // An empty entry counts as missing: with icons {normal: a, red: ""}, pos red gives a.
      icons[pos]?.isNotEmpty() == true -> {
        icons[pos].toString()
      }
      else -> {
        getImageNormal()
      }
    }
  }
}
