/*
 * Holds one cloud file record with all fields nullable, and inherits from SelectableItem.
 */
package com.syronix.iot.union.mid.app_api.bean

import app.model.SelectableItem

/**
 * Only fileCover has a default; all other arguments are required.
 */
data class Cloudfile(
    val fileId: Int?,
    val fileCover: String? = null,/*封面*/
    val fileUrl: String?,
    val filename: String?,
    val fileType: String?,
    val fileSize: Long?,
    val fileVersion: Long?,
    val uploadResource: Int?,
    val fileStatus: Int?,
    val createTime: Long?,
    val updateTime: Long?,
    val convertStatus: Int?
) : SelectableItem()
