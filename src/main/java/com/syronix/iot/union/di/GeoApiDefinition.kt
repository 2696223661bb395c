/*
 * Supplies GeoApi to Koin by building it with ApiServiceBuilder from the OkHttpClient in scope,
 * the configured API URL, a common-params injector, the NotCaptureHelper interceptor and a
 * DefaultCallAdapter factory.
 */
package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.GeoApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object GeoApiDefinition : Function2<Scope, ParametersHolder, GeoApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GeoApi {
        // Fails with a NullPointerException if BaseApp.instance is still null when GeoApi is first
        // requested.
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), GeoApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            CommonParams2().buildCommonParams(it)
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
