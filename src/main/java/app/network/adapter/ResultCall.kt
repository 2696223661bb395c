/*
 * Adapts a Retrofit call of T into a call of AppResult<T>. enqueueImpl forwards the request to the
 * wrapped call and turns every outcome into an AppResult, whether it is a thrown failure or an
 * HTTP error. That result reaches the caller through onResponse.
 */
package app.network.adapter

import app.network.AppResult
import java.io.IOException
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * [ResultCall]
 *
 * @param delegate 请求返回的 [T]
 */
class ResultCall<T>(delegate: Call<T>) :
    ProxyCall<T, AppResult<T>>(delegate) {
  override fun enqueueImpl(callback: Callback<AppResult<T>>) {
    this.delegate.enqueue(
        object : Callback<T> {
          // An IOException becomes Failure code -1001 and any other throwable becomes -1000. Both
          // are sent as a successful Response, so the caller's onFailure is not invoked here.
          override fun onFailure(call: Call<T>, t: Throwable) {
            // 请求失败的话，把异常等信息包装成结果传给 onResponse
            val result =
                when (t) {
                  is IOException -> AppResult.Failure(-1001, t.localizedMessage, t)
                  else -> AppResult.Failure(-1000, t.localizedMessage, t)
                }
            callback.onResponse(this@ResultCall, Response.success(result))
          }

          override fun onResponse(call: Call<T>, response: Response<T>) {
            // Any status from 200 through 299 is a success even when the body is null. For
            // example, a 404 becomes Failure(404, error body text, null).
            val result =
                if (response.code() in 200..299) {
                  AppResult.Success(response.body())
                } else {
                  AppResult.Failure(response.code(), response.errorBody()?.string(), null)
                }

            callback.onResponse(this@ResultCall, Response.success(result))
          }
        })
  }

  override fun cloneCall(): ResultCall<T> {
    return ResultCall(this.delegate.clone())
  }

  override fun timeout(): Timeout {
    return Timeout()
  }
}
