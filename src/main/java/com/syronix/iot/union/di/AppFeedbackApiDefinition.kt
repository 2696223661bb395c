package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppFeedbackAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppFeedbackAPI] service on the shared OkHttpClient.
 */
object AppFeedbackApiDefinition {
    /**
     * Koin calls this to resolve an AppFeedbackAPI; without a declared OkHttpClient, resolution
     * fails before the service is built.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppFeedbackAPI {
        // The !! throws NullPointerException if BaseApp.instance has not been set by the time
        // this runs.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppFeedbackAPI::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, FeedbackParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
