/*
 * Resolves EmergencyContactApi for Koin: ApiServiceBuilder gets the OkHttpClient from the current
 * scope and the base URL from AppConfig2, plus an injector that adds common params, an interceptor
 * from NotCaptureHelper and a DefaultCallAdapter call factory.
 */
package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.EmergencyContactApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object EmergencyContactApiDefinition : Function2<Scope, ParametersHolder, EmergencyContactApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EmergencyContactApi {
        // The !! makes BaseApp.instance a precondition; if the app has not set it yet, building
        // this service throws.
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), EmergencyContactApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            CommonParams2().buildCommonParams(it)
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
