/*
 * Carries three optional strings mapped from JSON keys of the same names; Serializable lets
 * instances pass through Java serialization.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AppSchemaData (
    @SerializedName("nativeUrl") val nativeUrl: String? = null,
    @SerializedName("schemaNative") val schemaNative: String? = null,
    @SerializedName("schemaUrl") val schemaUrl: String? = null
): Serializable
