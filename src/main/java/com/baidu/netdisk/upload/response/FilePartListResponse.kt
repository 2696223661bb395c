/*
 * Gson-mapped server response listing a file's uploaded parts, plus the request id.
 */
package com.baidu.netdisk.upload.response

import com.baidu.netdisk.network.response.BaseResponse
import com.google.gson.annotations.SerializedName

data class FilePartListResponse @JvmOverloads constructor(
    @SerializedName("part_list")
    var partInfo: List<PartInfo>? = null,
    @SerializedName("request_id")
    private var requestId: Long = 0
) : BaseResponse()
