/*
 * Sends a zip file to the configured server as a multipart POST through one shared OkHttp client,
 * with a bounded retry loop. startUpload resets the per-upload state and then either posts once or
 * enters retryUpload. postFile checks the URL and queues the request. The async callbacks record a
 * per-day success flag, report events and call the listener, and on any failure they go back to
 * retryUpload. tryCount and uploadSuccess live on the singleton, so every upload shares them until
 * startUpload resets them.
 */
package logupload.request

import android.annotation.SuppressLint
import android.os.Build
import app.logging.upload.UploadInitHelper
import com.syronix.iot.union.logupload.inter.OnUploadListener
import com.syronix.iot.union.logupload.request.AddParamsInterceptor
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response

class RequestManager private constructor() {
    /**
     * Counts attempts made through retryUpload and is compared with config.retryCount to end the
     * loop.
     */
    private var tryCount = 0
    /**
     * The callbacks set this, and retryUpload stops posting once it is true.
     */
    private var uploadSuccess = false

    companion object {
        @Volatile
        private var instance: RequestManager? = null
        private var client: OkHttpClient? = null

        /**
         * Runs once when the companion is initialised. Every RequestManager therefore shares this
         * client, its 150-second timeouts and the AddParamsInterceptor on each request.
         */
        init {
            if (client == null) {
                val builder = OkHttpClient.Builder()
                client = builder.connectTimeout(150, TimeUnit.SECONDS)
                    .readTimeout(150, TimeUnit.SECONDS)
                    .writeTimeout(150, TimeUnit.SECONDS)
                    .addInterceptor(AddParamsInterceptor())
                    .build()
            }
        }

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock stops two threads from each creating one.
         */
        fun getInstance(): RequestManager? {
            if (instance == null) {
                synchronized(RequestManager::class.java) {
                    if (instance == null) {
                        instance = RequestManager()
                    }
                }
            }
            return instance
        }

        /**
         * 上传文件至服务器
         */
        fun enqueuePost(requestUrl: String?, zipFile: File, callback: Callback) {
            val fileBody = RequestBody.create(zipFile.asRequestBody("image/*".toMediaType()).contentType(), zipFile)
            val formData: RequestBody = MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", zipFile.name, fileBody).build()
            val request = Request.Builder()
                .url(requestUrl.toString())
                .post(formData)
                .build()
            // Enqueue returns at once and the callback runs later on an OkHttp thread, so callers
            // cannot treat the upload as finished when this returns.
            client?.newCall(request)?.enqueue(callback)
        }

    }

    /**
     * 文件上传服务器
     */
    private fun postFile(zipFile: File?, listener: OnUploadListener?) {
        val uploadUrl = UploadInitHelper.config?.serverUrl
        if (uploadUrl == null || zipFile == null) {
            listener?.onError("url or file is null")
        } else {
            // A URL starting with https already passes the first test. Only URLs that do not start
            // with http are rejected here, before anything is sent.
            if (!uploadUrl.startsWith("http") && !uploadUrl.startsWith("https")) {
                listener?.onError("url must be contain http or https")
                UploadInitHelper.logger?.log("RequestManager: url must be contain http or https")
                return
            }
            val format = SimpleDateFormat("yyyy-MM-dd")
            // Day key in yyyy-MM-dd form, taken when the request is queued. The flag is stored
            // under that day even if the callback fires after midnight.
            val taskId = format.format(Date())
            enqueuePost(uploadUrl, zipFile, object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    UploadInitHelper.logger?.log("RequestManager: post file error : $e")
                    UploadInitHelper.putFlag(taskId, false)
                    uploadSuccess = false

                    UploadInitHelper.eventTrack?.let {
                        val map = HashMap<String, String>()
                        val systemVersion = Build.VERSION.RELEASE
                        map["androidVersion"] = systemVersion
                        map["requestError"] = e.message.toString()
                        it.onEvent("LogTryUploadError", map)
                    }
                    listener?.onError("post net error :" + e.message)
                    // Each failure reaches the listener before the retry, so one startUpload can
                    // call onError several times.
                    retryUpload(zipFile, listener)
                }

                override fun onResponse(call: Call, response: Response) {
                    // Only the status code is used, and it stays readable after the body is
                    // closed.
                    response.close()
                    // Any code other than 200 counts as a failure, so 201 or 204 also take the
                    // retry path.
                    if (response.code == 200) {
                        // 上传成功
                        UploadInitHelper.putFlag(taskId, true)
                        uploadSuccess = true
                        UploadInitHelper.logger?.log("RequestManager: net post file success 200")
                        listener?.onSuccess()
                    } else {
                        val logger = UploadInitHelper.logger
                        logger?.log("RequestManager: post file fail : " + response.code)
                        UploadInitHelper.putFlag(taskId, false)
                        uploadSuccess = false

                        UploadInitHelper.logger?.log("RequestManager: post file success , but code is " + response.code)
                        UploadInitHelper.eventTrack?.let {
                            val map = HashMap<String, String>()
                            val systemVersion = Build.VERSION.RELEASE
                            map["androidVersion"] = systemVersion
                            map["requestError"] = response.code.toString()
                            it.onEvent("LogTryUploadError", map)
                        }
                        listener?.onError("net post error :" + response.code)
                        retryUpload(zipFile, listener)
                    }
                }
            })
        }
    }

    private fun retryUpload(zipFile: File?, listener: OnUploadListener?) {
        val retryCount = UploadInitHelper.config?.retryCount?: 0
        // Trace with retryCount 2: startUpload calls here with tryCount 0 and posts, and tryCount
        // becomes 1. A failure posts again and tryCount becomes 2. The next failure finds 2 < 2
        // false and reports LogTryUploadOver, so there are two attempts in all.
        if (tryCount < retryCount && !uploadSuccess) {
            UploadInitHelper.logger?.log("RequestManager: try upload file $tryCount")
            postFile(zipFile, listener)
            // The count goes up after postFile returns, which is right after the request is
            // queued. It is therefore normally updated before that attempt's callback runs.
            tryCount++
        } else {
            UploadInitHelper.logger?.log("RequestManager: try upload over $tryCount")
            UploadInitHelper.eventTrack?.let {
                val map = HashMap<String, String>()
                val systemVersion = Build.VERSION.RELEASE
                map["androidVersion"] = systemVersion
                map["tryRequestCount"] = tryCount.toString()
                it.onEvent("LogTryUploadOver", map)
            }
        }
    }

    /**
     * 上传文件至服务器
     * @param listener 结果回调
     */
    @SuppressLint("SimpleDateFormat")
    fun startUpload(zipFile: File?, listener: OnUploadListener?) {
        tryCount = 0
        uploadSuccess = false

        val config = UploadInitHelper.config
        // With retryCount 0 a single post is made. Its failure still calls retryUpload, which
        // finds 0 < 0 false and only reports the over event with count 0.
        if ((config?.retryCount ?: 0) == 0) {
            UploadInitHelper.logger?.log("RequestManager: post file to net")
            postFile(zipFile, listener)
        } else {
            UploadInitHelper.logger?.log("RequestManager: post file , if error , try upload")
            retryUpload(zipFile, listener)
        }
    }

}
