package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ContactApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds ContactApi on the shared client and API base URL. Common params come from
 * ContactLogParams. BaseApp.instance must be non-null, or !! throws.
 */
object ContactApiDefinition:Function2<Scope,ParametersHolder,ContactApi>{
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ContactApi {
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            ContactApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, ContactLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
