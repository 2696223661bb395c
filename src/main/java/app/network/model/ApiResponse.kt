/*
 * Gson envelope holding a code, a message and typed data. Every field defaults to null, and uuid
 * is private.
 */
package app.network.model

import com.google.gson.annotations.SerializedName

open class ApiResponse<T>(
    @SerializedName("code") val code: Int? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("data") val data: T? = null,
    @SerializedName("uuid") private val uuid: String? = null
)
