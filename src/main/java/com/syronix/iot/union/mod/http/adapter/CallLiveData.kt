/*
 * Runs a Retrofit call the first time this LiveData gains an active observer, then posts the
 * outcome as a BaseResult.
 */
package com.syronix.iot.union.mod.http.adapter

import androidx.lifecycle.LiveData
import app.result.adapter.CallWrapper
import app.result.BaseResult
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * @suppress 适配retrofit call到livedata中
 */
class CallLiveData(
    private val started: AtomicBoolean,
    private val callWrapper: CallWrapper,
    private val call: Call<Any>
) : LiveData<BaseResult>() {
    override fun onActive() {
        super.onActive()
        // The flag flips only once, so later reactivations never enqueue the call again.
        if (started.compareAndSet(false, true)) {
            call.enqueue(object : Callback<Any> {
                override fun onResponse(call: Call<Any>, response: Response<Any>) {
                    // postValue is used because callbacks may arrive off the main thread.
                    postValue(BaseResult.Factory.success(callWrapper.unwrap(), response))
                }

                override fun onFailure(call: Call<Any>, throwable: Throwable) {
                    postValue(BaseResult.Factory.error(callWrapper.unwrap(), throwable))
                }
            })
        }
    }
}
