/*
 * Provides AppLoginAPI to Koin by taking the OkHttpClient from the resolving scope and passing it
 * to ApiServiceBuilder.createService. It also passes the API base URL, a CommonParamsInjector
 * around the application instance and ReportParams.reportParams, NotCaptureHelper's interceptor
 * and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppLoginAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppLoginAPIProvider : Function2<Scope, ParametersHolder, AppLoginAPI> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppLoginAPI {
        // The !! on BaseApp.instance means the application object has to exist before this
        // definition is resolved.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null),
            AppConfig.getApiUrl(), AppLoginAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Passes the map through a new CommonParams2's buildCommonParams and then logs its
         * contents.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }
    }

}
