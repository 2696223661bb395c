/*
 * Koin definition for WrongPaperApi that passes createService the scope's client (with its type
 * inferred), the AppConfig2 base URL, WrongPaperLogParams as the common-params source, the
 * NotCaptureHelper interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.WrongPaperApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object WrongPaperApiDefinition:Function2<Scope,ParametersHolder,WrongPaperApi>{
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): WrongPaperApi {
        // parametersHolder is unused, and BaseApp.instance must already be set when this resolves,
        // or !! throws.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            WrongPaperApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, WrongPaperLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
