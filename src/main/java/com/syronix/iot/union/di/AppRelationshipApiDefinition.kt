package com.syronix.iot.union.di

import app.network.http.InjectedCommonParams
import app.result.ApiServiceFactory
import app.network.adapter.ResultCallAdapterFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppRelationshipAPI
import app.common.network.NotCaptureHelper
import iot.config.ServerConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Builds the [AppRelationshipAPI] service on the shared OkHttpClient.
 */
object AppRelationshipApiDefinition {
    /**
     * Koin calls this to resolve an AppRelationshipAPI; the OkHttpClient lookup runs first and
     * fails resolution if no client is declared.
     */
    operator fun invoke(scope: Scope, parameters: ParametersHolder): AppRelationshipAPI {
        // BaseApp.instance must be set before resolution, because the !! throws
        // NullPointerException when it is null.
        return ApiServiceFactory.createService(
            scope.get<OkHttpClient>(),
            ServerConfig.getIotApiHost(),
            clazz = AppRelationshipAPI::class.java,
            commonParams = InjectedCommonParams(BaseApp.instance!!, RelationshipParamsLogger::logParams),
            interceptor = NotCaptureHelper.createInterceptor(),
            adapterFactory = ResultCallAdapterFactory()
        )
    }
}
