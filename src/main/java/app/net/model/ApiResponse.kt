/*
 * Gson-mapped reply envelope with a code, message, payload of type T and uuid. All fields are
 * nullable and default to null.
 */
package app.net.model

import com.google.gson.annotations.SerializedName

open class ApiResponse<T> (
    @SerializedName("code")
    val code: Int? = null,

    @SerializedName("message")
    val message: String? = null,

    @SerializedName("data")
    val data: T? = null,
    @SerializedName("uuid")
    val uuid: String? = null
)
typealias AppBaseHttpResp<T> = ApiResponse<T>
