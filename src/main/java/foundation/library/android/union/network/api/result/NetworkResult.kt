package foundation.library.android.union.network.api.result

import java.io.IOException

/** Result of a remote call: the body's data, or what failed (the body's code, the HTTP status, or the exception). */
sealed class NetworkResult<out T> {
    class RemoteSuccess<T>(val data: T) : NetworkResult<T>()

    class RemoteFailure(
        val errorCode: Int? = null,
        val httpCode: Int? = null,
        val httpMsg: String? = null,
        val throwable: Throwable? = null,
    ) : NetworkResult<Nothing>() {
        fun isNetworkError(): Boolean = throwable is IOException
    }
}
