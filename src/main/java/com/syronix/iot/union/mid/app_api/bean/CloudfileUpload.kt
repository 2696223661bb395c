/*
 * Holds an upload action code plus optional file metadata; only the action is required.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileUpload(
    val action: Int, val fileVersion: Long?,
    val fileId: Int?, val fileUrl: String?, val filename: String?,
    val fileType: String?, val fileSize: Long?, val fileMd5: String?
)
