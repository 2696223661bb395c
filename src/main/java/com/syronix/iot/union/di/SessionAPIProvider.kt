/*
 * Provides SessionAPI to Koin: invoke passes the scope's OkHttpClient, the host from
 * AppConfig.getSaasServerHost, a CommonParamsInjector and a DefaultCallAdapter to
 * ApiServiceBuilder.createService. Unlike the other API providers in this package, it sets no
 * extraInterceptor.
 */
package com.syronix.iot.union.di

import app.common.network.CommonParams2
import app.common.log.Logger2
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.saas_api.passport.api.SessionAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object SessionAPIProvider : Function2<Scope, ParametersHolder, SessionAPI>{
    override fun invoke(scope: Scope, params: ParametersHolder): SessionAPI {
        // The !! throws NullPointerException if BaseApp.instance is not yet set.
        return ApiServiceBuilder.createService(
            scope.get(OkHttpClient::class, null, null), AppConfig.getSaasServerHost(), SessionAPI::class.java, CommonParamsInjector(BaseApp.instance!!, ReportParams::reportParams), factory = DefaultCallAdapter()
        )
    }

    object ReportParams {

        /**
         * Passes the map to buildCommonParams on a new CommonParams2, then logs it.
         */
        fun reportParams(params: HashMap<String, String>) {
            CommonParams2().buildCommonParams(params)
            Logger2.log("", "xiaoming-params:${params}")
        }

    }

}
