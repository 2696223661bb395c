/*
 * Builds the AppDotApi service for Koin. The OkHttpClient comes from the resolving scope, and
 * ApiServiceBuilder wires it to the configured API base URL, a common-parameter injector using
 * AppDotParamsLogger, a NotCaptureHelper interceptor and DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppDotApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppDotApiDefinition : (Scope, ParametersHolder) -> AppDotApi {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppDotApi {
        val okHttpClient = scope.get<OkHttpClient>()
        // Resolving this before BaseApp.instance is set throws NullPointerException at the !!
        // below.
        return ApiServiceBuilder.createService(
            okHttpClient,
            AppConfig.api_url,
            AppDotApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, AppDotParamsLogger),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
