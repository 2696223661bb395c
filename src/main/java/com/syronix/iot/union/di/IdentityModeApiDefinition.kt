/*
 * Creates the AppIdentityModeAPI service as a Koin definition. The OkHttpClient comes from the
 * resolving scope and the base URL from ApiBaseUrls. IdentityModeParamsLogger::logParams is passed
 * to InjectedCommonParams alongside BaseApp.
 */
package com.syronix.iot.union.di

import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import app.result.ApiServiceFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppIdentityModeAPI
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object IdentityModeApiDefinition : Function2<Scope, ParametersHolder, AppIdentityModeAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppIdentityModeAPI {
        // The client comes from whatever OkHttpClient definition this Koin scope resolves.
        val client = scope.get<OkHttpClient>()
        val baseUrl = ApiBaseUrls.getIotApiHost()
        // The !! makes this definition throw whenever BaseApp.instance has not been assigned.
        val baseApp = BaseApp.instance!!
        return ApiServiceFactory.createApi(
            client, baseUrl, AppIdentityModeAPI::class.java,
            InjectedCommonParams(baseApp, IdentityModeParamsLogger::logParams), NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
