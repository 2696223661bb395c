/*
 * Koin definition for the PadRecommendAppApi service: createService gets a scope-resolved first
 * argument, AppConfig2's API URL, a CommonParamsInjector using PadRecommendAppLogParams, an
 * interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.PadRecommendAppApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object PadRecommendAppApiDefinition : (Scope, ParametersHolder) -> PadRecommendAppApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PadRecommendAppApi {
        // The URL and interceptor are obtained again on every invocation; BaseApp.instance!!
        // throws if the instance is null.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            PadRecommendAppApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, PadRecommendAppLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
