/*
 * Koin definition that creates the MmjAccApi service via ApiServiceBuilder against AppConfig2's
 * API URL, with a scope-resolved first argument, a CommonParamsInjector, an interceptor and a
 * DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.MmjAccApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MmjAccApiDefinition : (Scope, ParametersHolder) -> MmjAccApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MmjAccApi {
        // BaseApp.instance!! throws NullPointerException if this resolves before the application
        // instance is set.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            MmjAccApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, ZybAccLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
