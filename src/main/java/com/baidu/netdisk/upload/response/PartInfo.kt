/*
 * Gson-mapped description of one uploaded part: its number, size in bytes, MD5 and CRC32,
 * defaulting to zero or null.
 */
package com.baidu.netdisk.upload.response

import com.google.gson.annotations.SerializedName

data class PartInfo @JvmOverloads constructor(
    // 分片的crc32值
    @SerializedName("part_crc32")
    private var partCrc32: Long = 0,
    // 分片的序号
    @SerializedName("part_id")
    var partId: Int = 0,
    // 分片的md5值
    @SerializedName("part_md5")
    var partMd5: String? = null,
    // 分片的字节大小
    @SerializedName("part_size")
    var partSize: Int = 0
)
