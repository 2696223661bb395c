/*
 * Builds the ZybAccApi service through ApiServiceBuilder with AppConfig2's API URL, a
 * CommonParamsInjector using ZybAccLogParams (the same callback MmjAccApiDefinition passes), an
 * interceptor and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.ZybAccApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin definition for ZybAccApi; scope.get() resolves the first createService argument from the scope
 * by its expected type.
 */
object ZybAccApiDefinition : (Scope, ParametersHolder) -> ZybAccApi {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ZybAccApi {
        // createService runs on every invocation; BaseApp.instance must be set first or the !!
        // throws NullPointerException.
        return ApiServiceBuilder.createService(
            scope.get(),
            AppConfig2.getApiUrl(),
            ZybAccApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, ZybAccLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
