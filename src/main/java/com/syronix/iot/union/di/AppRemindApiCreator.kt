/*
 * Builds the AppRemindApi service with a signature that matches a Koin definition. It gathers the
 * OkHttpClient from the scope, the base URL from AppConfig, a CommonParamsInjector fed by
 * AppRemindParamsReporter, a header interceptor from NotCaptureHelper and a DefaultCallAdapter. It
 * then hands them all to ApiServiceBuilder.createService. The ParametersHolder is not read.
 */
package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppRemindApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppRemindApiCreator : (Scope, ParametersHolder) -> AppRemindApi {
    /**
     * The OkHttpClient is looked up on every call with no qualifier, so the scope's default
     * OkHttpClient definition is the one used.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppRemindApi {
        // Throws if scope lacks an OkHttpClient, if BaseApp.instance is null, or if the builder
        // returns something other than AppRemindApi.
        return ApiServiceBuilder.createService(
            client = scope.get<OkHttpClient>(
                OkHttpClient::class,
                null,
                null
            ), // 复用OkHttpClient实例
            url = AppConfig.getApiUrl(),
            classT = AppRemindApi::class.java, // 带入对应的api类名
            interceptor = CommonParamsInjector(
                BaseApp.instance!!,
                AppRemindParamsReporter
            ), // 带入公参注入器
            extraInterceptor = NotCaptureHelper.createInterceptor(), // 非抓包设置Header
            factory = DefaultCallAdapter(), // 默认的Call Adapter
        ) as AppRemindApi
    }
}
