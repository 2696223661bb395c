package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.VoiceAssistantApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * VoiceAssistantApi 构建类
 */
object VoiceAssistantApiCreator : (Scope, ParametersHolder) -> VoiceAssistantApi {
    /**
     * Same wiring as the other creators here; only the API class and the params reporter differ.
     * Koin throws if scope has no OkHttpClient definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): VoiceAssistantApi {
        // BaseApp.instance must already be set, else the !! throws. The cast fails if the
        // builder yields another type.
        return ApiServiceBuilder.createService(
            client = scope.get<OkHttpClient>(
                OkHttpClient::class,
                null,
                null
            ), // 复用OkHttpClient实例
            url = AppConfig.getApiUrl(),
            classT = VoiceAssistantApi::class.java, // 带入对应的api类名
            interceptor = CommonParamsInjector(
                BaseApp.instance!!,
                VoiceAssistantParamsReporter
            ), // 带入公参注入器
            extraInterceptor = NotCaptureHelper.createInterceptor(), // 非抓包设置Header
            factory = DefaultCallAdapter(), // 默认的Call Adapter
        ) as VoiceAssistantApi
    }
}
