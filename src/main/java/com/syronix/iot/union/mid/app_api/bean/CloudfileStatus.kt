/*
 * Pairs an upload status code with a file ID and names the code.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileStatus(
    val uploadStatus: Int, // 上传状态， 0：上传成功 ， 1：云存储空间不足, 2:版本不匹配（更新版本低于最新版本）, 3: 文件不存在（已删除）, 4：服务异常, 5：文件类型不支持
    val fileId: Int
) {

    /**
     * Computed on each read; any code outside 0 to 5, such as 6, falls to the unknown-status text.
     */
    val uploadStatusMessage: String
        get() = when (uploadStatus) {
            0 -> "上传成功"
            1 -> "云存储空间不足"
            2 -> "版本不匹配（更新版本低于最新版本）"
            3 -> "文件不存在（已删除）"
            4 -> "服务异常"
            5 -> "文件类型不支持"
            else -> "未知状态"
        }
}
