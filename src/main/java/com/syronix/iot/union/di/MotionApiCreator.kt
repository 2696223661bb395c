/*
 * Builds the MotionApi service through ApiServiceBuilder.createService, in the shape of a Koin
 * definition. It pairs the scope's OkHttpClient and AppConfig's base URL with a
 * CommonParamsInjector wrapping MotionParamsReporter, a NotCaptureHelper header interceptor and a
 * DefaultCallAdapter. The ParametersHolder argument is ignored.
 */
package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.MotionApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * MotionApi 构建类
 */
object MotionApiCreator : (Scope, ParametersHolder) -> MotionApi {
    /**
     * The scope lookup uses no qualifier or parameters, so it returns the default OkHttpClient
     * that the scope resolves.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): MotionApi {
        // Needs BaseApp.instance set beforehand or the !! throws. The cast throws if the
        // builder returns another type.
        return ApiServiceBuilder.createService(
            client = scope.get<OkHttpClient>(
                OkHttpClient::class,
                null,
                null
            ), // 复用OkHttpClient实例
            url = AppConfig.getApiUrl(),
            classT = MotionApi::class.java, // 带入对应的api类名
            interceptor = CommonParamsInjector(
                BaseApp.instance!!,
                MotionParamsReporter
            ), // 带入公参注入器
            extraInterceptor = NotCaptureHelper.createInterceptor(), // 非抓包设置Header
            factory = DefaultCallAdapter(), // 默认的Call Adapter
        ) as MotionApi
    }
}
