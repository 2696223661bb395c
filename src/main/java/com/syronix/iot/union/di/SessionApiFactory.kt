/*
 * Koin factory that creates the SessionAPI service through ApiServiceFactory against the SaaS
 * server host, reusing the OkHttpClient resolved from the scope.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import iot.config.ServerConfig
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SessionApiFactory : (Scope, ParametersHolder) -> SessionAPI {
    override fun invoke(scope: Scope, params: ParametersHolder): SessionAPI {
        // BaseApp.instance must be set before resolution, or the !! throws; common parameters come
        // from SaasParamsHandler, and unlike AppLoginApiFactory no extra interceptor is passed.
        return ApiServiceFactory.create(
            client = scope.get<OkHttpClient>(),
            server = ServerConfig.getSaasServerHost(),
            api = SessionAPI::class.java,
            params = InjectedCommonParams(BaseApp.instance!!, SaasParamsHandler),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
