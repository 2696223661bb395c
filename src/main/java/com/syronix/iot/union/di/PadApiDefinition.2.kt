/*
 * Registers a Koin definition that produces AppPadAPI on the scope's OkHttpClient and the IoT API
 * host. PadParamsLogger is passed into InjectedCommonParams, so the map is filled by CommonParams2
 * and then logged.
 */
package com.syronix.iot.union.di

import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import app.result.ApiServiceFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object PadApiDefinition : Function2<Scope, ParametersHolder, AppPadAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppPadAPI {
        val client = scope.get<OkHttpClient>()
        val baseUrl = ApiBaseUrls.getIotApiHost()
        // Throws if BaseApp.instance is null when Koin resolves this definition.
        val baseApp = BaseApp.instance!!
        return ApiServiceFactory.createApi(
            client, baseUrl, AppPadAPI::class.java,
            InjectedCommonParams(baseApp, PadParamsLogger), NotCaptureHelper.createInterceptor(), callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
