/*
 * Models an API outcome as either a Success with an optional value or a Failure with codes, texts
 * and a cause. Failure's flags classify the error, and toString picks one user-facing message by a
 * fixed priority.
 */
package app.network.model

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
  class Success<out T>(val value: T? = null) : ApiResult<T>()
  class Failure(
      var code: Int? = null,
      val message: String? = null,
      val statusCode: Int? = null,
      val detail: String? = null,
      private val cause: Throwable? = null,
  ) : ApiResult<Nothing>() {

    /**
     * True when code is 500 or whenever statusCode is set at all, whatever its value.
     */
    val isServerError: Boolean
      get() = code == 500 || statusCode != null

    val isDeviceInfoError: Boolean
      get() = this.code == 6

    /**
     * Subclasses of the listed exceptions also match, because is checks the type hierarchy.
     */
    val isNetworkError: Boolean
      get() = cause is SocketException ||
          cause is HttpRetryException ||
          cause is MalformedURLException ||
          cause is ProtocolException ||
          cause is SocketTimeoutException ||
          cause is UnknownHostException ||
          cause is UnknownServiceException ||
          cause is URISyntaxException ||
          cause is SSLException

    val describe: String
      get() = this.toString()

    override fun toString(): String {
      // Branches are tested in order, so code 6 shows the device message even when message is set.
      // For example, code 42 with no message yields "errorCode = 42" ahead of detail.
      return when {
        this.isDeviceInfoError -> "设备信息异常，请确认手机系统时间设置正确，或重启/重装App后再试"
        !this.message.isNullOrEmpty() -> this.message
        this.code != null -> "errorCode = ${this.code}"
        !this.detail.isNullOrEmpty() -> this.detail
        this.statusCode != null -> "statusCode = ${this.statusCode}"
        this.cause != null ->
            if (this.isNetworkError) {
              "网络异常，请稍后重试"
            } else {
              this.cause.localizedMessage ?: ""
            }
        else -> ""
      }
    }
  }
}
