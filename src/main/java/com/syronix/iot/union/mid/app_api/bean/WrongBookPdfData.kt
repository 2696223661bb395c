/*
 * Maps the file_path JSON key onto filePath, which may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

import com.google.gson.annotations.SerializedName

data class WrongBookPdfData(
    @SerializedName("file_path")
    val filePath: String?
)
