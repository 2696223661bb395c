/*
 * Turns a Call<T> into a Call<Outcome<T>>, so every completion reaches the caller's onResponse as
 * a successful Response that wraps an Outcome. This includes transport errors and non-2xx replies.
 * ResultCallback sits between the delegate and the caller and maps each delegate result to
 * Outcome.Success or Outcome.Failure. As a result, the caller's onFailure is never invoked.
 */
package app.net.call

import java.io.IOException
import network.result.Outcome
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProxyCallImpl<T>(proxy: Call<T>) : ProxyCall<T, Outcome<T>>(proxy) {
    override fun copy(): ProxyCallImpl<T> {
        // Clones the delegate because a Retrofit Call can be enqueued only once, so the copy needs
        // a fresh one.
        return ProxyCallImpl(delegate.clone())
    }

    override fun enqueueInternal(callback: Callback<Outcome<T>>) {
        delegate.enqueue(ResultCallback(callback,this))
    }

    override fun timeout(): Timeout {
        return Timeout()
    }


    internal class ResultCallback<T>(
        private val callback: Callback<Outcome<T>>,
        private val owner: ProxyCallImpl<T>
    ) : Callback<T> {
        override fun onFailure(call: Call<T>, throwable: Throwable) {
            var result: Outcome<T>
            // IOException, meaning a transport-level error, maps to code -1001. Any other
            // throwable maps to -1000.
            if (throwable is IOException) {
                result = Outcome.Failure(-1001, throwable.localizedMessage, throwable)
            } else {
                result = Outcome.Failure(-1000, throwable.localizedMessage, throwable)
            }
            callback.onResponse(owner, Response.success(result))
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            val code = response.code()
            // Only 2xx counts as success. For example, a 204 gives Success with whatever body()
            // returns, possibly null, cast to T.
            val result: Outcome<T> = if (code in 200..299) {
                val body = response.body() as T
                Outcome.Success(body)
            } else {
                // Failure carries the HTTP code and the error body text. Reading it with string()
                // consumes the error body.
                val body = response.errorBody()
                Outcome.Failure(
                    code,
                    body?.string(), null
                )
            }
            callback.onResponse(owner, Response.success(result))
            // The raw response is closed only after the caller has been handed the Outcome. Any
            // error during close is printed and not rethrown.
            try {
                response.raw().close()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
