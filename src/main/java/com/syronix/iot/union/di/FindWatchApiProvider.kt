package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.FindWatchApi
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object FindWatchApiProvider : Function2<Scope, ParametersHolder, FindWatchApi> {

    /**
     * The base URL is read on each call. The !! throws NullPointerException if
     * BaseApp.instance is still null.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): FindWatchApi {
        // Comes from the Koin scope. Resolution fails if no OkHttpClient is defined.
        val okHttpClient: OkHttpClient = scope.get()
        // Builds the API service against the base URL, injecting the common request params
        return ApiServiceFactory.create(
            okHttpClient, ApiBaseUrls.getBaseUrl(), FindWatchApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, FindWatchParamsLogger),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
