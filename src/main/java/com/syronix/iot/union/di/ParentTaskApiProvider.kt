/*
 * Builds the AppParentTaskApi service via ApiServiceBuilder, taking its client from the Koin
 * scope, its base URL from AppConfig2.getApiUrl(), and wiring a CommonParamsInjector with
 * ParentTaskParamsLogger.logParams, NotCaptureHelper's interceptor and DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppParentTaskApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Fits Koin's definition shape so it can be registered as is; parameters are ignored and each call
 * creates fresh injector and adapter objects.
 */
object ParentTaskApiProvider : Function2<Scope, ParametersHolder, AppParentTaskApi> {
    /**
     * BaseApp.instance must be set before this runs, or the !! throws NullPointerException.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AppParentTaskApi =
        ApiServiceBuilder.createService(
            client = scope.get(),
            url = AppConfig2.getApiUrl(),
            classT = AppParentTaskApi::class.java,
            interceptor = CommonParamsInjector(BaseApp.instance!!, ParentTaskParamsLogger::logParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
}
