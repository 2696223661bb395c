/*
 * Holds one image as a Base64 string, which may be null.
 */
package com.syronix.iot.union.mid.app_api.bean

data class CloudfileImgBase64(
    /**
     * 图片的Base64
     */
    val imageData: String?
)
