/*
 * Wraps the outcome of an HTTP call as an ApiResult holding a code, message and data, with
 * SuccessResult and ErrorResult as the concrete cases. The companion turns a Retrofit Response or
 * a thrown error into one of these. Messages come from string resources when an Application is
 * given, and from fixed English text when it is null.
 */
package network.result

import android.app.Application
import com.syronix.iot.union.mod.http.R
import java.io.IOException
import retrofit2.HttpException
import retrofit2.Response

/**
 * 请求结果
 */
open class ApiResult<T>(
    /** 状态码 */
    val code: Int = 0,
    /** 提示消息 */
    val message: String? = null,
    /** 数据 */
    val data: T? = null,
    msg: String = "",
    uuid: String? = null
) {

    companion object {

        /**
         * IO failures and HttpExceptions both map to code 10001. Any other throwable gets 1000
         * with its own message, or the unknown-error text if it has none.
         */
        fun <T> fromThrowable(application: Application?, error: Throwable): ErrorResult<T> = when (error) {
            is IOException -> ErrorResult<T>(
                10001,
                networkErrorMessage(application)
            )

            is HttpException -> ErrorResult<T>(10001, error.message())

            else -> ErrorResult<T>(1000, error.message ?: unknownErrorMessage(application))
        }

        fun <T> fromResponse(application: Application?, response: Response<T>): ApiResult<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A 2xx reply with no body, or a 204, is still turned into an error, so
                // SuccessResult only ever wraps a non-null body.
                if (body == null || response.code() == 204) {
                    ErrorResult<T>(1000, unknownErrorMessage(application))
                } else {
                    SuccessResult(data = body)
                }
            } else {
                // The message is the error body text, else the HTTP status message, else the
                // unknown-error text; e.g. an empty error body with status message "Not Found"
                // gives "Not Found".
                ErrorResult<T>(1000, response.errorBody()?.string().orEmpty().ifEmpty { response.message() }.ifEmpty { unknownErrorMessage(application) }  )
            }
        }

        fun networkErrorMessage(application: Application?): String =
            application?.getString(R.string.network_error) ?: "network error"

        fun unknownErrorMessage(application: Application?): String =
            application?.getString(R.string.unknown_error) ?: "unknown error"

    }
}
