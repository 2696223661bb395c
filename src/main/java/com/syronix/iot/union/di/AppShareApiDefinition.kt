package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppShareAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds AppShareAPI on the shared OkHttpClient and the app's API base URL. BaseApp.instance
 * must already be set when Koin resolves this, or !! throws.
 */
object AppShareApiDefinition:Function2<Scope,ParametersHolder,AppShareAPI>{
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppShareAPI {
        return ApiServiceBuilder.createService(
            scope.get<OkHttpClient>(),
            AppConfig2.getApiUrl(),
            AppShareAPI::class.java,
            CommonParamsInjector(BaseApp.instance!!, AppShareLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()

        )
    }
}
