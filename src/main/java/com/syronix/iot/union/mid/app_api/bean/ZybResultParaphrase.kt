/*
 * Maps one paraphrase entry of the result; all three text fields are nullable and default to null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ZybResultParaphrase(
    @SerializedName("meaning")
    val meaning: String? = null,
    @SerializedName("comment")
    val comment: String? = null,
    @SerializedName("type")
    val type: String? = null
) : Serializable
