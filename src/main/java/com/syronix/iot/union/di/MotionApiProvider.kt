package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.MotionApi
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object MotionApiProvider : Function2<Scope, ParametersHolder, MotionApi> {

    /**
     * Needs a non-null BaseApp.instance, because the !! throws otherwise. The base URL is
     * read on each call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): MotionApi {
        // Resolution fails unless the scope defines an OkHttpClient.
        val okHttpClient: OkHttpClient = scope.get()
        // Builds the API service against the base URL, injecting the common request params
        return ApiServiceFactory.create(
            okHttpClient, ApiBaseUrls.getBaseUrl(), MotionApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, MotionParamsLogger),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
