/*
 * Presents a Retrofit Call of one result type as a Call of another. Cancel, state checks and the
 * underlying request all go straight to the wrapped delegate. Subclasses supply only how to copy
 * the call and how to enqueue it.
 */
package app.net.call

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ProxyCall<TIn, TOut>(val delegate: Call<TIn>) : Call<TOut> {

    override fun cancel() {
        delegate.cancel()
    }

    /**
     * Final, so every asynchronous start passes through enqueueInternal, where a subclass converts
     * the delegate's result.
     */
    final override fun enqueue(callback: Callback<TOut>) {
        enqueueInternal(callback)
    }

    /**
     * Synchronous execution is not supported; only enqueue is handled.
     */
    override fun execute(): Response<TOut> {
        TODO()
    }

    override fun isCanceled(): Boolean {
        return delegate.isCanceled
    }

    /**
     * Final and routed to copy, so each subclass decides how the delegate is duplicated.
     */
    final override fun clone(): Call<TOut> = copy()

    override fun isExecuted(): Boolean {
        return delegate.isExecuted
    }

    override fun request(): Request {
        return delegate.request()
    }

    abstract fun copy(): Call<TOut>

    abstract fun enqueueInternal(callback: Callback<TOut>)
}
