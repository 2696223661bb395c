package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ClassForbiddenApi
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object ClassForbiddenApiProvider : Function2<Scope, ParametersHolder, ClassForbiddenApi> {

    /**
     * Needs BaseApp.instance to be non-null, because the !! throws NullPointerException
     * otherwise. The base URL is read once per call.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ClassForbiddenApi {
        // OkHttpClient must be resolvable from this Koin scope.
        val okHttpClient: OkHttpClient = scope.get()
        // Builds the API service against the base URL, injecting the common request params
        return ApiServiceFactory.create(
            okHttpClient, ApiBaseUrls.getBaseUrl(), ClassForbiddenApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, ClassForbiddenParamsLogger),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
