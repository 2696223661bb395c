/*
 * App tag with a name plus background and text colour strings, all optional, kept by @Keep and
 * Java-serializable.
 */
package com.syronix.iot.union.mid.app_api.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AppTag(
    @SerializedName("bgColor") val bgColor: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("textColor") val textColor: String? = null,
) : Serializable
