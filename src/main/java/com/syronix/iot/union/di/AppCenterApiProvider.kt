package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppCenterApi
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppCenterApiProvider : Function2<Scope, ParametersHolder, AppCenterApi> {

    /**
     * The !! throws NullPointerException while BaseApp.instance is null. The base URL is read
     * once per call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AppCenterApi {
        // OkHttpClient must already be defined in this Koin scope.
        val okHttpClient: OkHttpClient = scope.get()
        // Builds the API service against the base URL, injecting the common request params
        return ApiServiceFactory.create(
            okHttpClient, ApiBaseUrls.getBaseUrl(), AppCenterApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, AppCenterParamsLogger),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
