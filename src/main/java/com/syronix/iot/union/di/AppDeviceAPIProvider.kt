/*
 * Gives Koin an AppDeviceAPI: invoke resolves the scope's OkHttpClient and calls
 * ApiServiceBuilder.createService with the API base URL, the interface class, an injector built on
 * the application instance, NotCaptureHelper's interceptor and a DefaultCallAdapter. The
 * injector's callback is ReportParams.reportParams.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppDeviceAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppDeviceAPIProvider : Function2<Scope, ParametersHolder, AppDeviceAPI> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppDeviceAPI {
        // Each call to invoke makes a new createService call, and it fails with
        // NullPointerException if BaseApp.instance is still null.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null),
            AppConfig.getApiUrl(), AppDeviceAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Runs buildCommonParams from a new CommonParams2 on the map, then writes the map to the
         * log.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }
    }
}
