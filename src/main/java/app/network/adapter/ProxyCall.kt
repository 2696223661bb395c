package app.network.adapter

import okhttp3.Request
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [ProxyCall]
 *
 * @param TIn 传入的类型泛型
 * @param TOut 代理的结果的数据类型泛型
 */
abstract class ProxyCall<TIn, TOut>(val delegate: Call<TIn>) :
    Call<TOut> {
  /** @return 对代理 [Call] 的克隆 */
  abstract fun cloneCall(): Call<TOut>

  /**
   * Final so every clone goes through cloneCall, which must wrap a fresh clone of the delegate.
   */
  final override fun clone(): Call<TOut> {
    return this.cloneCall()
  }

  /**
   * 异步更新 [delegate] 的返回信息
   *
   * @param callback 针对 [TOut] 设置的回调
   */
  abstract fun enqueueImpl(callback: Callback<TOut>)

  /**
   * Cancel and status queries read the delegate, so the wrapper keeps no state of its own.
   */
  override fun cancel() {
    this.delegate.cancel()
  }

  final override fun enqueue(callback: Callback<TOut>) {
    this.enqueueImpl(callback)
  }

  override fun execute(): Response<TOut> {
    TODO()
  }

  override fun isCanceled(): Boolean {
    return this.delegate.isCanceled
  }

  override fun isExecuted(): Boolean {
    return this.delegate.isExecuted
  }

  override fun request(): Request {
    return this.delegate.request()
  }
}
