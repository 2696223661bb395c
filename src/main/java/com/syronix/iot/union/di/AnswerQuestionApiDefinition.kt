/*
 * Builds the AppAnswerQuestionApi client for Koin. It takes the shared OkHttpClient from the
 * resolving scope and targets the IoT API host. Both go to ApiServiceFactory together with
 * InjectedCommonParams, a NotCaptureHelper interceptor and a ResultCallAdapterFactory.
 */
package com.syronix.iot.union.di

import app.network.adapter.ResultCallAdapterFactory
import app.network.http.InjectedCommonParams
import app.common.network.NotCaptureHelper
import app.result.ApiServiceFactory
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppAnswerQuestionApi
import iot.config.ApiBaseUrls
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AnswerQuestionApiDefinition : Function2<Scope, ParametersHolder, AppAnswerQuestionApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppAnswerQuestionApi {
        val client = scope.get<OkHttpClient>()
        val baseUrl = ApiBaseUrls.getIotApiHost()
        // The !! throws if BaseApp.instance is still null, so this definition can only resolve
        // once the app instance has been set.
        val baseApp = BaseApp.instance!!
        return ApiServiceFactory.createApi(
            client, baseUrl, AppAnswerQuestionApi::class.java,
            InjectedCommonParams(baseApp, AnswerQuestionParamsLogger::logParams), NotCaptureHelper.createInterceptor(),
            callAdapterFactory = ResultCallAdapterFactory()
        )
    }
}
