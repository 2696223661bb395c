/*
 * Supplies Koin with an AppCallLogAPI built on the scope's OkHttpClient and the IoT API host. Its
 * InjectedCommonParams gets CallLogParamsLogger, which fills a parameter map through CommonParams2
 * and then logs it.
 */
package com.syronix.iot.union.di

import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import app.result.ApiServiceFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppCallLogAPI
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object CallLogApiDefinition : Function2<Scope, ParametersHolder, AppCallLogAPI> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppCallLogAPI {
        val client = scope.get<OkHttpClient>()
        val baseUrl = ApiBaseUrls.getIotApiHost()
        // Fails with a NullPointerException when BaseApp has no instance yet.
        val baseApp = BaseApp.instance!!
        return ApiServiceFactory.createApi(
            client, baseUrl, AppCallLogAPI::class.java,
            InjectedCommonParams(baseApp, CallLogParamsLogger), NotCaptureHelper.createInterceptor(), callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
