/*
 * Zips all logs into one file, uploads it through OtherService, and then deletes the zip whatever
 * the upload result was; if no zip exists it returns Failure with code -100 without calling the
 * service.
 */
package com.syronix.iot.union.repo

import app.filecache.LogShare
import app.net.model.ApiResult
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import com.syronix.iot.union.repo.service.OtherService

class LogRepository(private val otherService: OtherService) {

    suspend fun doUploadLog(): ApiResult<UploadUrl> {
        val file = LogShare().zipAllLogs()

        if (file == null || !file.exists()) {
            return ApiResult.Failure(-100, "文件不存在")
        }

        val result = otherService.uploadLog(file)

        file.run {
            if (exists()) {
                delete()
            }
        }

        return result
    }
}
