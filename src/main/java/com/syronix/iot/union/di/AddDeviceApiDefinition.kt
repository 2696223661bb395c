/*
 * Koin definition for AddDeviceApi that hands createService the OkHttpClient from the resolving
 * scope, the base URL from AppConfig2, a CommonParamsInjector fed by AddDeviceLogParams, the
 * NotCaptureHelper interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AddDeviceApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * scope.get() infers OkHttpClient from createDefault's client parameter. BaseApp.instance
 * must be non-null when this resolves, or !! throws.
 */
object AddDeviceApiDefinition:Function2<Scope,ParametersHolder,AddDeviceApi>{
    /**
     * parametersHolder is never read, so parameters passed at injection time change nothing.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddDeviceApi {
        // Arguments go in positional order (client, base URL, service interface, params injector,
        // interceptor), and the call adapter is passed by name.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            AddDeviceApi::class.java,
            CommonParamsInjector(
                BaseApp.instance!!,
                AddDeviceLogParams,
            ),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
