/*
 * Downloads a URL into a file on the IO dispatcher of the given scope, then reports a status code
 * to the callback on the main dispatcher. The code is 0 when the file was written and -1
 * otherwise.
 */
package com.syronix.iot.union.ui.cloudfile.util

import com.syronix.iot.union.di.OkHttpUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import app.log.LogUtils
import app.util.StreamUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class ViewModelUtil {
    companion object {
        private const val TAG = "ViewModelUtil"

        fun downloadImage(scope: CoroutineScope, url: String, file: File, completedCB: (Int) -> Boolean): Boolean {

            var retVal = false
            val okHttpClient: OkHttpClient? = OkHttpUtils.getInstance()?.selectClient()
            if (okHttpClient == null) {
                LogUtils.error(TAG, "okHttpClient is null")
                completedCB.invoke(-1)
                return retVal
            }

            // An empty URL returns without calling the callback at all, unlike a missing client,
            // which reports -1 at once.
            if (url.isEmpty()) {
                return retVal
            }

            scope.launch(Dispatchers.IO) {
                val request = Request.Builder().url(url).build()

                var result = -1

                try {
                    okHttpClient.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            // A non-2xx status is thrown so it follows the same catch path as a
                            // network error, leaving result at -1, while use closes the response
                            // either way.
                            throw IOException("Unexpected HTTP status ${response.code}")
                        }
                        val responseBody = response.body
                        // The whole body is read into memory before the FileOutputStream is
                        // opened, so the file is created or truncated only after the body has been
                        // fully read.
                        val bytes = responseBody?.byteStream()?.let { StreamUtils.toByteArray(it) }
                        FileOutputStream(file).use { it.write(bytes!!) }
                    }

                    result = 0
                } catch (e: IOException) {
                    e.printStackTrace()
                    LogUtils.exception(TAG, "requestImgUrl exception", e)
                }

                withContext(Dispatchers.Main) {
                    retVal = completedCB.invoke(result)
                }
            }
            return retVal
        }

    }
}
