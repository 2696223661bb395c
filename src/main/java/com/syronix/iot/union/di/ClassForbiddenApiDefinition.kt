/*
 * Provides ClassForbiddenApi through Koin by passing ApiServiceBuilder the OkHttpClient resolved
 * from the scope, the configured API URL, a CommonParamsInjector tied to the app instance, the
 * NotCaptureHelper interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import iot.config.AppConfig2
import app.common.network.CommonParams2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import app.common.log.Logger2
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ClassForbiddenApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object ClassForbiddenApiDefinition : Function2<Scope, ParametersHolder, ClassForbiddenApi> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ClassForbiddenApi {
        // Needs an OkHttpClient registered in the container and a non-null BaseApp.instance,
        // otherwise resolution fails here.
        return ApiServiceBuilder.createService(scope.get<OkHttpClient>(), AppConfig2.getApiUrl(), ClassForbiddenApi::class.java, CommonParamsInjector(BaseApp.instance!!, {
            CommonParams2().buildCommonParams(it)
            Logger2.log("", "nova-params:" + it)
        }), NotCaptureHelper.createInterceptor(), factory = DefaultCallAdapter())
    }
}
