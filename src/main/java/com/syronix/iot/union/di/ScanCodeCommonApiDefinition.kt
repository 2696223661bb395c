/*
 * Koin definition for the ScanCodeCommonApi service, built through ApiServiceBuilder with
 * AppConfig2's API URL, a CommonParamsInjector wired to ScanCodeCommonLogParams, an interceptor
 * and a DefaultCallAdapter; the first argument comes from the scope.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ScanCodeCommonApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 扫码通用接口请求
 */
object ScanCodeCommonApiDefinition : (Scope, ParametersHolder) -> ScanCodeCommonApi {
    /**
     * Koin definition for ScanCodeCommonApi; scope.get() supplies the first createService argument,
     * matched by type in this scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ScanCodeCommonApi {
        // The API URL is read again from AppConfig2 on every call, and BaseApp.instance!! throws
        // if the application instance has not been set yet.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            ScanCodeCommonApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, ScanCodeCommonLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
