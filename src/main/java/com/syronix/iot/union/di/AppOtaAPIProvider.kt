/*
 * Builds AppOtaAPI for Koin: invoke resolves the OkHttpClient from the scope and hands it to
 * ApiServiceBuilder.createService with the API base URL, the interface class, a parameter
 * injector, an extra interceptor and a DefaultCallAdapter. ReportParams.reportParams is the
 * injector's callback.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppOtaAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppOtaAPIProvider : Function2<Scope, ParametersHolder, AppOtaAPI> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppOtaAPI {
        // This throws NullPointerException through the !! if BaseApp.instance has not been set
        // yet.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null),
            AppConfig.getApiUrl(), AppOtaAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Calls buildCommonParams on a new CommonParams2 with the map, then logs the resulting
         * map.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }
    }

}
