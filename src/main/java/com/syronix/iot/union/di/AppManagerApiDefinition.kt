/*
 * Creates the AppManagerApi client for Koin on the same pattern as the other API definitions: the
 * scoped OkHttpClient, the configured API URL, an injector for common params, the NotCaptureHelper
 * interceptor and DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppManagerApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppManagerApiDefinition : Function2<Scope, ParametersHolder, AppManagerApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppManagerApi {
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), AppManagerApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            // The injector hands this lambda a map; buildCommonParams fills it first, so the log
            // line that follows shows the filled values.
            CommonParams2().buildCommonParams(it)
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
