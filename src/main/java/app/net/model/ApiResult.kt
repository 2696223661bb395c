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
    class Success<T>(val value: T? = null) : ApiResult<T>()
    /**
     * Extends ApiResult<Nothing>, so a Failure fits any ApiResult<T> through covariance.
     */
    class Failure(
        var errorCode: Int? = null,//错误码
        val errorMessage: String? = null,//错误信息
        val statusCode: Int? = null,
        val detail: String? = null,
        val cause: Throwable? = null
    ) : ApiResult<Nothing>() {
        fun isDeviceTimeError(): Boolean {
            return errorCode == 6
        }

        fun isNetworkError(): Boolean {
            // Matches only the direct cause's type; an exception wrapping one of these returns
            // false.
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
            // True for errorCode 500, or whenever any statusCode is set, whatever its value.
            return 500 == errorCode|| statusCode != null
        }

        override fun toString(): String {
            // Branch order sets priority: the device-time message beats errorMessage, then
            // errorCode, detail, statusCode, then cause. With nothing set the result is an empty
            // string.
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
                    when {
                        // Network causes show a generic message instead of the exception text.
                        isNetworkError() -> "网络异常，请稍后重试"
                        else -> cause.localizedMessage ?: ""
                    }
                }

                else -> ""
            }
        }

        /**
         * Same text as toString, for callers that prefer a named method.
         */
        fun describe(): String {
            return this.toString()
        }
    }
}
