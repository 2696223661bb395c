package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppDeskApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Same wiring as the other creators, differing only in AppDeskApi and AppDeskParamsReporter.
 */
object AppDeskApiCreator : (Scope, ParametersHolder) -> AppDeskApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppDeskApi {
        // Throws when scope has no OkHttpClient, when BaseApp.instance is null, or when the
        // builder returns something that is not AppDeskApi.
        return ApiServiceBuilder.createService(
            client = scope.get<OkHttpClient>(
                OkHttpClient::class,
                null,
                null
            ), // 复用OkHttpClient实例
            url = AppConfig.getApiUrl(),
            classT = AppDeskApi::class.java, // 带入对应的api类名
            interceptor = CommonParamsInjector(
                BaseApp.instance!!,
                AppDeskParamsReporter
            ), // 带入公参注入器
            extraInterceptor = NotCaptureHelper.createInterceptor(), // 非抓包设置Header
            factory = DefaultCallAdapter(), // 默认的Call Adapter
        ) as AppDeskApi
    }
}
