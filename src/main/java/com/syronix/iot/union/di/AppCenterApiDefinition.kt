/*
 * Builds the AppCenterApi client as a Koin definition: it takes the OkHttpClient from the calling
 * scope and the configured API base URL, and passes ApiServiceBuilder a common-params injector,
 * the NotCaptureHelper interceptor and a DefaultCallAdapter factory.
 */
package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppCenterApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AppCenterApiDefinition : Function2<Scope, ParametersHolder, AppCenterApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AppCenterApi {
        // BaseApp.instance must already be set when Koin first resolves AppCenterApi, or the !!
        // throws a NullPointerException.
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), AppCenterApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            CommonParams2().buildCommonParams(it)
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
