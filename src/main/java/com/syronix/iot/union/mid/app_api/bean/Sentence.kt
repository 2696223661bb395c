/*
 * Gson-mapped Serializable record of seven nullable strings; @SerializedName fixes each JSON key,
 * so renaming a property leaves parsing intact.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keys missing from the JSON leave their fields null.
 */
data class Sentence(
    @SerializedName("pronum")
    val pronum: String? = null,
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("chinese")
    val chinese: String? = null,
    @SerializedName("paraphrase")
    val paraphrase: String? = null,
    @SerializedName("english")
    val english: String? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("comment")
    val comment: String? = null
): Serializable {
}
