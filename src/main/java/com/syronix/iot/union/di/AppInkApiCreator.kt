package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppInkApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Same wiring as the other creators, differing only in AppInkApi and AppInkParamsReporter.
 */
object AppInkApiCreator : (Scope, ParametersHolder) -> AppInkApi {
    override fun invoke(p1: Scope, p2: ParametersHolder): AppInkApi {
        // Throws when p1 has no OkHttpClient, when BaseApp.instance is null, or when the
        // builder returns something that is not AppInkApi.
        return ApiServiceBuilder.createDefault(
            okHttpClient = p1.get<OkHttpClient>(
                OkHttpClient::class,
                null,
                null
            ), // 复用OkHttpClient实例
            baseUrl = AppConfig.getApiUrl(),
            clazz = AppInkApi::class.java, // 带入对应的api类名
            paramsInjector = CommonParamsInjector(
                BaseApp.instance!!,
                injectParams = AppInkParamsReporter
            ), // 带入公参注入器
            headerInterceptor = NotCaptureHelper.createInterceptor(), // 非抓包设置Header
            callAdapterFactory = DefaultCallAdapter(), // 默认的Call Adapter
        ) as AppInkApi
    }
}
