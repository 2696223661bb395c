/*
 * Koin definition for FindWatchApi that wires the scoped OkHttpClient and the AppConfig2 API URL
 * into ApiServiceBuilder, together with a common-params injector, the NotCaptureHelper interceptor
 * and DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.FindWatchApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object FindWatchApiDefinition : Function2<Scope, ParametersHolder, FindWatchApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FindWatchApi {
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), FindWatchApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            // Common params are written into the map before it is logged under the "nova-params:"
            // prefix, so the log reflects what gets injected.
            CommonParams2().buildCommonParams(it)
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
