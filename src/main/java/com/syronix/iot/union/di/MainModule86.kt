/*
 * Koin definition for the AppCorrectSearchAPI client on the ServerConfig IoT host, made by
 * ApiServiceFactory.create with a scope-resolved dependency, the not-capture interceptor and the
 * result call adapter factory.
 */
package com.syronix.iot.union.di

import iot.config.ServerConfig
import app.common.network.NotCaptureHelper
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppCorrectSearchAPI
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MainModule86 : Function2<Scope, ParametersHolder, AppCorrectSearchAPI> {
    /**
     * The common-parameter callback is the MainModule86Params object rather than an inline lambda,
     * and BaseApp.instance must already be non-null.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppCorrectSearchAPI =
        ApiServiceFactory.create(
            scope.get(),
            ServerConfig.ApiBaseUrls.iotApiHost,
            AppCorrectSearchAPI::class.java,
            InjectedCommonParams(BaseApp.instance!!, MainModule86Params),
            NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
}
