/*
 * Supplies AppRelationshipAPI to Koin. invoke resolves the OkHttpClient from the scope and passes
 * it to ApiServiceBuilder.createService with the API base URL, the interface class, a parameter
 * injector built on the application instance, NotCaptureHelper's interceptor and a
 * DefaultCallAdapter. The injector uses ReportParams.reportParams as its callback.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppRelationshipAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppRelationshipAPIProvider : Function2<Scope, ParametersHolder, AppRelationshipAPI> {

    override fun invoke(scope: Scope, params: ParametersHolder): AppRelationshipAPI {
        // BaseApp.instance must be non-null when this runs, otherwise the !! throws
        // NullPointerException.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null),
            AppConfig.getApiUrl(), AppRelationshipAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Applies a new CommonParams2's buildCommonParams to the map and then logs the map
         * afterwards.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }
    }

}
