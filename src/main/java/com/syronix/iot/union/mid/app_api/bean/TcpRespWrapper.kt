/*
 * Gson maps a reply into an integer code and a nullable data object that carries an optional
 * result string.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class TcpRespWrapper(
    @SerializedName("code")
    val code: Int,
    @SerializedName("data")
    val data: TcpResult?
) {

    /**
     * TcpResp holds errNo, errMsg and a raw JsonElement payload that is left unparsed.
     */
    data class TcpResp(
        @SerializedName("errNo")
        val errNo: Int,
        @SerializedName("errMsg")
        val errMsg: String,
        @SerializedName("data")
        val data: JsonElement
    )

    data class TcpResult(
        @SerializedName("result")
        val result: String?
    )
}
