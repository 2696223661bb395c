/*
 * Koin definition that builds the AppTcpAPI service through ApiServiceBuilder, using the
 * configured API URL, a first argument resolved from the scope by type, a CommonParamsInjector
 * wired to AppTcpLogParams, an interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppTcpAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AppTcpApiDefinition : (Scope, ParametersHolder) -> AppTcpAPI {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppTcpAPI {
        // BaseApp.instance!! throws if the instance is still null, so this must resolve only after
        // it is assigned.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            AppTcpAPI::class.java,
            CommonParamsInjector(BaseApp.instance!!, AppTcpLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
