package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.EmergencyContactApi
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object EmergencyContactApiProvider : Function2<Scope, ParametersHolder, EmergencyContactApi> {

    /**
     * The !! throws NullPointerException while BaseApp.instance is null, so resolve this only
     * once the app instance exists.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): EmergencyContactApi {
        // OkHttpClient must already be defined in the Koin scope, or resolution fails.
        val okHttpClient: OkHttpClient = scope.get()
        // Builds the API service against the base URL, injecting the common request params
        return ApiServiceFactory.create(
            okHttpClient, ApiBaseUrls.getBaseUrl(), EmergencyContactApi::class.java,
            InjectedCommonParams(BaseApp.instance!!, EmergencyContactParamsLogger),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
