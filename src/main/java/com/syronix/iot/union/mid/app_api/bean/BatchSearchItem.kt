/*
 * Gson-mapped search result holding picture strings, correct and error counts, device and child
 * ids and a timestamp, with hashing narrowed to three fields.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class BatchSearchItem(
    @SerializedName("id")
    val id: Long,
    @SerializedName("unRead")
    var unRead: Int,
    @SerializedName("picture")
    val picture: String,
    @SerializedName("thumbPicture")
    val thumbPicture: String,
    @SerializedName("correctNum")
    var correctNum: Int,
    @SerializedName("errorNum")
    var errorNum: Int,
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("deviceId")
    val deviceId: Long,
    @SerializedName("timestamp")
    val timestamp: Long,
    @SerializedName("childId")
    val childId: Long,
    @SerializedName("isAllowShow")
    var isAllowShow: Int? = null
) {
    /**
     * 只用 picture、deviceId、timestamp 三个字段计算哈希值
     */
    override fun hashCode(): Int {
        // The generated equals still compares all eleven properties, so equal items share a hash,
        // and changing unRead, the counts or isAllowShow leaves the hash unchanged; the Int sum
        // may wrap on overflow.
        return picture.hashCode() + deviceId.hashCode() + timestamp.hashCode()
    }
}
