/*
 * Maps an upload source to a numeric string code, adding 4 when automatic, e.g. ALBUM gives "6" or
 * "10".
 */
package upload.entity

import com.syronix.iot.union.upload.data.UploadSource

fun UploadSource.toCode(auto: Boolean): String {
    val baseCode = if (auto) 4 else 0
    return when (this) {
        UploadSource.CAMERA -> baseCode + 5
        UploadSource.ALBUM  -> baseCode + 6
        UploadSource.FILE   -> baseCode + 7
        UploadSource.WECHAT -> baseCode + 8
        // TRANSFORMER gives Int.MIN_VALUE whatever auto is.
        UploadSource.TRANSFORMER ->  Int.MIN_VALUE
        UploadSource.BAIDU_YUN -> if (auto) 14 else 13

    }.toString()
}
