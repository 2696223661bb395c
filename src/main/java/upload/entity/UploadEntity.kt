/*
 * Holds one file to upload: its Uri, optional origin and expiry, auto-delete and mode settings,
 * and Baidu cloud file data.
 */
package upload.entity

import android.net.Uri
import com.syronix.iot.union.upload.data.UploadSource

data class UploadEntity(
    val uri: Uri,
    val uploadSource: UploadSource? = null,
    val expireMonth: Int? = null,
    val autoDelete: Boolean = false,
    val aiplMode: Int = 0,
    /** 百度网盘云端文件ID */
    val baiduFsId: String? = null,
    /** 百度网盘云端文件大小 */
    val baiduFileSize: Long? = null
)
