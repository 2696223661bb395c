package app.network

/**
 * The outcome of an api call that [app.network.adapter.ResultCallAdapterFactory] adapts: the body
 * of a 2xx response, or the HTTP code (or -1001 for an I/O error, -1000 for any other) with its
 * message and cause.
 */
sealed class AppResult<out T> {
    data class Success<T>(val data: T?) : AppResult<T>()

    data class Failure(val code: Int, val message: String?, val throwable: Throwable?) : AppResult<Nothing>()
}
