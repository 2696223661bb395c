/*
 * Supplies AppBindAPI to Koin: invoke takes the OkHttpClient from the resolving scope and passes
 * it to ApiServiceBuilder.createService with the API base URL, the interface class, a parameter
 * injector and a call adapter. The injector calls back into ReportParams.reportParams.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppBindAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppBindAPIProvider : Function2<Scope, ParametersHolder, AppBindAPI> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppBindAPI {
        // BaseApp.instance must be set before Koin resolves this, because the !! throws
        // NullPointerException on null.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null),
            AppConfig.getApiUrl(), AppBindAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Hands the map to a new CommonParams2 for buildCommonParams, then logs the map as it
         * stands afterwards.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }
    }

}
