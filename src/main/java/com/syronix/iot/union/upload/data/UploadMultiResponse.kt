/*
 * Carries the fields of a multi-part upload reply; @Keep stops shrinking.
 */
package com.syronix.iot.union.upload.data

import androidx.annotation.Keep

@Keep
data class UploadMultiResponse(
    val fileName: String,
    val path: String,
    val url: String,
    val uploadID: String,
    val offset: Int,
    val total: Int
)
