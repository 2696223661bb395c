package app.result

import com.syronix.iot.union.mod.http.ApiServiceBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.CallAdapter

/**
 * Builds the app's Retrofit apis on [ApiServiceBuilder]: the common-params interceptor runs first,
 * then the optional extra interceptor (the encryption one), and the call adapter factory turns
 * `Call<AppResult<T>>` into results.
 */
object ApiServiceFactory {

    fun <T> create(
        client: OkHttpClient,
        server: String,
        api: Class<T>,
        params: Interceptor? = null,
        interceptor: Interceptor? = null,
        callAdapterFactory: CallAdapter.Factory? = null,
    ): T = ApiServiceBuilder.createService(client, server, api, params, interceptor, factory = callAdapterFactory)

    fun <T> createApi(
        client: OkHttpClient,
        baseUrl: String,
        api: Class<T>,
        params: Interceptor? = null,
        interceptor: Interceptor? = null,
        callAdapterFactory: CallAdapter.Factory? = null,
    ): T = create(client, baseUrl, api, params, interceptor, callAdapterFactory)

    fun <T> createService(
        okHttpClient: OkHttpClient,
        iotApiHost: String,
        clazz: Class<T>,
        commonParams: Interceptor? = null,
        interceptor: Interceptor? = null,
        adapterFactory: CallAdapter.Factory? = null,
    ): T = create(okHttpClient, iotApiHost, clazz, commonParams, interceptor, adapterFactory)
}

