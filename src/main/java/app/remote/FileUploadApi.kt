/*
 * Uploads a local file through OtherService, with one existence check in front of the network
 * call.
 */
package app.remote

import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import com.syronix.iot.union.repo.service.OtherService
import java.io.File

class FileUploadApi(private val otherService: OtherService) {
    suspend fun uploadFile(imageData: File): ApiResult<UploadUrl> {
        // A missing file yields a local Failure with code -100 and never reaches uploadImage.
        return if (!imageData.exists()) {
            ApiResult.Failure(-100, "文件不存在")
        } else {
            otherService.uploadImage(imageData)
        }
    }
}
