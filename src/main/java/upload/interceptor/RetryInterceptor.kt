/*
 * OkHttp interceptor that re-sends a request on timeout and selected 5xx statuses with exponential
 * backoff, returning the first success or non-retryable response.
 */
package upload.interceptor

import upload.config.UploadConfig2
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class RetryInterceptor(
    private val config: UploadConfig2
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request()
        var response: Response? = null

        // Up to maxRetries + 1 attempts; after the last, the final failed response is returned.
        for (i in 0..config.maxRetries) {
            val newRequest= originalRequest.newBuilder().build()

            // The earlier response is closed before the chain proceeds again.
            response?.close()
            response = chain.proceed(newRequest)

            if (response.isSuccessful) {
                return response
            }

            if (!isRetryableStatus(response.code)) {
                return response
            }

            sleepBeforeRetry(i)
        }

        // Null only when maxRetries is negative, so no attempt runs.
        return response ?: throw IOException("Exceeded max retries")
    }

    private fun isRetryableStatus(code: Int): Boolean {
        return when (code) {
            408, 500, 502, 503, 504 -> true
            else -> false
        }
    }

    // 延迟按整秒截断后再换算为毫秒
    private fun sleepBeforeRetry(retryCount: Int) {
           // e.g. base 1, multiplier 1.5: retries 0, 1, 2 give 1, 1.5, 2.25, sleeping 1, 1, 2
           // seconds.
           val newDelay = config.retryDelayBase *
                Math.pow(config.retryBackoffMultiplier.toDouble(), retryCount.toDouble()).toFloat()
        Thread.sleep(newDelay.toLong() * 1000)
    }
}
