/*
 * Creates AppOtherAPI for Koin: invoke takes the scope's OkHttpClient and calls
 * ApiServiceBuilder.createService with the API base URL, the interface class, a
 * CommonParamsInjector, NotCaptureHelper's interceptor and a DefaultCallAdapter. The injector
 * calls ReportParams.reportParams with a string map.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppOtherAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppOtherAPIProvider : Function2<Scope, ParametersHolder, AppOtherAPI> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppOtherAPI {
        // Resolving this before BaseApp.instance is assigned throws NullPointerException at the
        // !!.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null),
            AppConfig.getApiUrl(), AppOtherAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Feeds the map to buildCommonParams on a new CommonParams2, then logs the map.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }
    }

}
