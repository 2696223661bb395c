package com.syronix.iot.union.upload.manager

import app.common.log.Logger2
import app.net.model.ApiResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.syronix.iot.union.mid.app_api.bean.UploadUrl
import com.syronix.iot.union.upload.data.UploadStatus
import com.syronix.iot.union.upload.database.UploadDao
import com.syronix.iot.union.upload.database.UploadTask
import com.syronix.iot.union.upload.service.ProgressListener
import iot.config.AppConfig
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import upload.config.UploadConfig2
import upload.entity.UploadError
import upload.interceptor.RetryInterceptor
import upload.progress.ProgressRequestBody

private const val TAG = "UploadUseCase"

/**
 * Sends one task's file to the app's upload endpoint, reporting progress while the body is
 * written. On success the task keeps the stored path as cosKey and the returned url, is marked
 * COMPLETED and reported as completed, which starts its sync to the cloud file list.
 */
internal class UploadUseCase(
    private val config: UploadConfig2,
    private val listener: UploadCallback,
    private val uploadDao: UploadDao
) {
    private val client by lazy {
        OkHttpClient.Builder()
            .connectTimeout(config.connectTimeout.toLong(), TimeUnit.SECONDS)
            .readTimeout(config.readTimeout.toLong(), TimeUnit.SECONDS)
            .writeTimeout(config.writeTimeout.toLong(), TimeUnit.SECONDS)
            .addInterceptor(RetryInterceptor(config))
            .build()
    }

    fun uploadFileInChunks(task: UploadTask) {
        val file = File(task.filePath)
        if (!file.exists()) {
            fail(task, UploadError.FileDeletedError)
            return
        }
        val progress = object : ProgressListener {
            override fun onProgress(bytesWritten: Long, contentLength: Long, speed: Double) {
                task.uploadedSize = bytesWritten
                task.speed = speed.toLong()
                uploadDao.update(task)
                listener.onProgress(task)
            }

            override fun onError(e: Exception) {
                Logger2.warn(TAG, "write failed: ${e.message}")
            }
        }
        val part = MultipartBody.Part.createFormData(
            "file", task.fileName, file.asRequestBody("application/octet-stream".toMediaTypeOrNull())
        )
        val body = MultipartBody.Builder().setType(MultipartBody.FORM).addPart(part).build()
        val request = Request.Builder()
            .url(AppConfig.getApiUrl().trimEnd('/') + "/iot-server/api/app/upload/image?type=cloudfile")
            .post(ProgressRequestBody(body, config.chunkSizeBytes, progress))
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val text = response.body?.string()
                val type = object : TypeToken<ApiResponse<UploadUrl>>() {}.type
                val result: ApiResponse<UploadUrl>? = text?.let { Gson().fromJson(it, type) }
                if (!response.isSuccessful || result?.code != 200) {
                    fail(task, UploadError.UnknownError(null, result?.message ?: "上传失败"))
                    return
                }
                task.cosKey = result.data?.path ?: result.data?.url ?: task.fileName
                task.url = result.data?.url.orEmpty()
                task.uploadedSize = task.totalSize
                task.status = UploadStatus.COMPLETED
                uploadDao.update(task)
                listener.onUploadCompleted(task)
            }
        } catch (e: Exception) {
            Logger2.warn(TAG, "upload failed: ${e.message}")
            fail(task, UploadError.UnknownError(e))
        }
    }

    private fun fail(task: UploadTask, error: UploadError) {
        task.status = UploadStatus.FAILED
        task.lastError = error.message
        uploadDao.update(task)
        listener.onFailure(task, error)
    }
}
