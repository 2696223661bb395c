package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppSettingApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * 应用设置 AppSettingApi 构建类
 */
object AppSettingApiCreator : (Scope, ParametersHolder) -> AppSettingApi {
    /**
     * Same wiring as the other creators, but its reporter builds common params with isHttps =
     * true. Koin throws if scope has no OkHttpClient.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppSettingApi {
        // The !! throws if BaseApp.instance is null. The cast throws if the builder returns a
        // type other than AppSettingApi.
        return ApiServiceBuilder.createService(
            client = scope.get<OkHttpClient>(
                OkHttpClient::class,
                null,
                null
            ), // 复用OkHttpClient实例
            url = AppConfig.getApiUrl(),
            classT = AppSettingApi::class.java, // 带入对应的api类名
            interceptor = CommonParamsInjector(
                BaseApp.instance!!,
                AppSettingParamsReporter
            ), // 带入公参注入器
            extraInterceptor = NotCaptureHelper.createInterceptor(), // 非抓包设置Header
            factory = DefaultCallAdapter(), // 默认的Call Adapter
        ) as AppSettingApi
    }
}
