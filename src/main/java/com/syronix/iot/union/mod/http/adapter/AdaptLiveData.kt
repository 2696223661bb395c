/*
 * Wraps one Retrofit call as LiveData holding an ApiResult. The first time an observer becomes
 * active, the call is enqueued, and its failure or response is posted as an error or success
 * result built with the helper's application. All three lateinit fields must be set before any
 * observer attaches, or onActive throws.
 */
package com.syronix.iot.union.mod.http.adapter

import androidx.lifecycle.LiveData
import network.result.ApiResult
import app.net.call.LiveDataCallAdapter
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AdaptLiveData : LiveData<ApiResult>() {
        lateinit var responseHelper: LiveDataCallAdapter
        lateinit var started: AtomicBoolean
        lateinit var call: Call<Any>

        override fun onActive() {
            super.onActive()
            // compareAndSet lets only the first activation that finds the flag false enqueue the
            // call, so later activations do not run it again.
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<Any> {
                    override fun onFailure(call: Call<Any>, throwable: Throwable) {
                        postValue(
                            ApiResult.error(
                                responseHelper.application, throwable
                            )
                        )
                    }

                    override fun onResponse(
                        call: Call<Any>,
                        response: Response<Any>
                    ) {
                        postValue(
                            ApiResult.success(
                                responseHelper.application,
                                response
                            )
                        )
                    }
                })
            }
        }
    }
