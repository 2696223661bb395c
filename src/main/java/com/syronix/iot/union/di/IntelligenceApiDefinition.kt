package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.IntelligenceApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Koin factory for IntelligenceApi, sharing the common params injector and capture interceptor.
 */
object IntelligenceApiDefinition : Function2<Scope, ParametersHolder, IntelligenceApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): IntelligenceApi {
        // getApiUrl is read once here, so the service keeps the URL it was built with.
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), IntelligenceApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            CommonParams2().buildCommonParams(it)
            // Log order matters: it follows the fill so the entries appear.
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
