/*
 * Gathers the cloud file list, used and total cloud storage sizes, a notice and upload sources
 * into one response.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

/**
 * files is read from the key list and uploadSourceList from uploadResourceList, so these Kotlin
 * names differ from the JSON.
 */
data class CloudfileIndexData(
    @SerializedName(value = "list")
    var files: List<Cloudfile>,
    /**
     * 已使用的云存储空间
     */
    @SerializedName(value = "usedCloudSize")
    var usedCloudSize: Long,
    /**
     * 总的云存储空间
     */
    @SerializedName(value = "totalCloudSize")
    var totalCloudSize: Long,

    @SerializedName(value = "notice")
    val notice: String?,
    @SerializedName(value = "uploadResourceList")
    val uploadSourceList: List<CloudfileUploadSource>?
)
