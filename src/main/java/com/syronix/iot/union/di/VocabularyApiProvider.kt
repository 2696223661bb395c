/*
 * Koin provider for AppVocabularyAPI: ApiServiceBuilder wraps the scope's OkHttpClient and API
 * URL, with a CommonParamsInjector reporting through VocabularyParamsLogger, an interceptor and
 * DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppVocabularyAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object VocabularyApiProvider : (Scope, ParametersHolder) -> AppVocabularyAPI {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppVocabularyAPI {
        // Looked up in the calling scope each time Koin invokes this; a missing OkHttpClient
        // definition makes Koin throw.
        val client = scope.get<OkHttpClient>()
        return ApiServiceBuilder.createService(
            client,
            AppConfig2.getApiUrl(),
            AppVocabularyAPI::class.java,
            CommonParamsInjector(BaseApp.instance!!, VocabularyParamsLogger),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
