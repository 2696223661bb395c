/*
 * Koin definition for the PushSettingApi service: createService gets a dependency resolved by type
 * from the scope, AppConfig2's API URL, a CommonParamsInjector with PushSettingLogParams, an
 * interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.PushSettingApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * 推送设置接口请求
 */
object PushSettingApiDefinition : (Scope, ParametersHolder) -> PushSettingApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PushSettingApi {
        // createService runs on each invocation; BaseApp.instance must be assigned first, or the
        // !! throws.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            PushSettingApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, PushSettingLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
