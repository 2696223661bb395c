/*
 * Models a call result as either a Success with an optional value or a Failure with an error code,
 * message, status code, detail and cause. The Failure constructor accepts several alias parameters
 * for each field and keeps the first non-null one. Its toString builds a user-facing message from
 * the stored fields by a fixed priority.
 */
package app.net.model

import java.net.HttpRetryException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import javax.net.ssl.SSLException

sealed class ApiResult<out T> {
    class Success<T>(val value: T? = null) : ApiResult<T>() {
        val data: T?
            get() = value
    }
    /**
     * Extends ApiResult<Nothing>, so a Failure fits any ApiResult<T> through covariance.
     * Callers name the same fields in several ways (code, httpCode, throwable...); each one fills
     * the field it stands for.
     */
    class Failure(
        errorCode: Int? = null,//错误码
        errorMessage: String? = null,//错误信息
        statusCode: Int? = null,
        detail: String? = null,
        cause: Throwable? = null,
        code: Int? = null,
        message: String? = null,
        msg: String? = null,
        httpCode: Int? = null,
        httpMessage: String? = null,
        statusMessage: String? = null,
        throwable: Throwable? = null,
        exception: Throwable? = null,
        t: Throwable? = null,
        error: Throwable? = null,
        responseCode: Int? = null,
        responseMessage: String? = null,
    ) : ApiResult<Nothing>() {
        /**
         * Each field takes its primary parameter first, then its aliases in the order listed. For
         * example, Failure(code = 401) gives errorCode 401, but if errorCode is also passed, that
         * value wins.
         */
        var errorCode: Int? = errorCode ?: code
        val errorMessage: String? = errorMessage ?: message ?: msg
        val statusCode: Int? = statusCode ?: httpCode ?: responseCode
        val detail: String? = detail ?: httpMessage ?: statusMessage ?: responseMessage
        val cause: Throwable? = cause ?: throwable ?: exception ?: t ?: error

        val code: Int?
            get() = errorCode

        val message: String?
            get() = errorMessage

        /**
         * An errorCode of 6 selects the device-time message in toString ahead of every other
         * field.
         */
        fun isDeviceTimeError(): Boolean {
            return errorCode == 6
        }

        /**
         * Looks only at the cause's class. A Failure with no cause is never a network error, even
         * with a statusCode set.
         */
        fun isNetworkError(): Boolean {
            return cause is SocketException
                    || cause is HttpRetryException
                    || cause is MalformedURLException
                    || cause is ProtocolException
                    || cause is SocketTimeoutException
                    || cause is UnknownHostException
                    || cause is UnknownServiceException
                    || cause is URISyntaxException
                    || cause is SSLException
        }

        fun hasServerError(): Boolean {
            // True for errorCode 500 or for any non-null statusCode, whatever its value. A
            // statusCode of 200 also returns true.
            return 500 == errorCode|| statusCode != null
        }

        override fun toString(): String {
            // Checks run in this order: device time, errorMessage, errorCode, detail, statusCode,
            // cause. For example, errorCode 404 with an empty errorMessage yields "errorCode =
            // 404" even when detail is set.
            return when {
                isDeviceTimeError() -> {
                    "设备信息异常，请确认手机系统时间设置正确，或重启/重装App后再试"
                }

                !errorMessage.isNullOrEmpty() -> {
                    errorMessage
                }

                errorCode != null -> {
                    "errorCode = $errorCode"
                }

                !detail.isNullOrEmpty() -> {
                    detail
                }

                statusCode != null -> {
                    "statusCode = $statusCode"
                }

                cause != null -> {
                    // Network-type causes get a fixed retry message instead of the exception text.
                    // Other causes fall back to localizedMessage, or an empty string if that is
                    // null.
                    when {
                        isNetworkError() -> "网络异常，请稍后重试"
                        else -> cause.localizedMessage ?: ""
                    }
                }

                else -> ""
            }
        }

        fun describe(): String {
            return this.toString()
        }
    }
}
