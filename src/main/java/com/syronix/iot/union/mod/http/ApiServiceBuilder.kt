/*
 * Creates Retrofit service proxies on top of a given OkHttpClient, with ticket headers and a
 * swappable global interceptor added. It also keeps the Application that the device CUID is read
 * from. setApplication must run before the first getCuid call, because the lazy value reads the
 * lateinit context.
 */
package com.syronix.iot.union.mod.http

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import app.device.cuid.CuidUtil
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiServiceBuilder {

    fun getCuid(): String {
        return cuidLazy.value
    }

    /**
     * Worked out on the first getCuid call and then cached; if the context is not yet set, that
     * read throws.
     */
    private val cuidLazy = lazy {
        CuidUtil.getCuid(context)
    }

    private lateinit var context: Application

    /**
     * Volatile so a new value set on one thread is seen by GlobalInterceptorDelegate on network
     * threads; null lets requests pass through unchanged.
     */
    @Volatile
    var globalInterceptor: Interceptor? = null

    fun <T> createService(
        client: OkHttpClient,
        url: String,
        classT: Class<T>,
        interceptor: Interceptor? = null,
        extraInterceptor: Interceptor? = null,
        convert: Converter.Factory = GsonConverterFactory.create(),
        factory: CallAdapter.Factory? = null,
    ): T {
        // newBuilder keeps the given client's settings but adds interceptors only to this copy.
        // They run in order: ticket headers, interceptor, extraInterceptor, then the global
        // delegate, so later ones see the headers.
        val builder = client.newBuilder()
            .addInterceptor(TicketInterceptor())
        interceptor?.let {
            builder.addInterceptor(it)
        }
        extraInterceptor?.let {
            builder.addInterceptor(it)
        }
        builder.addInterceptor(GlobalInterceptorDelegate())

        val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()
            .baseUrl(url)
            .addConverterFactory(convert)
        factory?.let { retrofitBuilder.addCallAdapterFactory(factory) }

        return retrofitBuilder
            .client(builder.build())
            .build()
            .create(classT)
    }

    /**
     * 网络监控
     */
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean {
        val mConnectivityManager = context.applicationContext
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val mNetworkInfo = mConnectivityManager.activeNetworkInfo
        return mNetworkInfo != null && mNetworkInfo.isConnected
    }

    fun setApplication(context: Context) {
        this.context = if (context is Application) {
            context
        } else {
            context.applicationContext as Application
        }
    }
}
