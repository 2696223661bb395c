package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppVipApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds AppVipApi on the shared client, typed by inference, and the API base URL.
 * BaseApp.instance must be non-null at resolution, or !! throws.
 */
object AppVipApiDefinition:Function2<Scope,ParametersHolder,AppVipApi>{
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppVipApi {
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            AppVipApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, AppVipLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
