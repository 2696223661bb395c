package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppManagerApi
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppManagerApiProvider : Function2<Scope, ParametersHolder, AppManagerApi> {

    /**
     * Resolve this only after BaseApp.instance returns non-null, because the !! throws
     * NullPointerException otherwise.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AppManagerApi {
        // Taken from the Koin scope. Resolution fails if no OkHttpClient is defined.
        val okHttpClient: OkHttpClient = scope.get()
        // Builds the API service against the base URL, injecting the common request params
        return ApiServiceFactory.create(
            okHttpClient, ApiBaseUrls.getBaseUrl(), AppManagerApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, AppManagerParamsLogger),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
