/*
 * Failure result whose toString shows only the code and message.
 */
package network.result

// 错误、失败
open class ErrorResult<T> constructor(code: Int, message: String?) : ApiResult<T>(code, message) {

    override fun toString(): String = "{code: $code, message: $message}"
}
