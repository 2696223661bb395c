/*
 * Creates the AppPadAPI service through ApiServiceBuilder with the Koin-resolved client, the
 * AppConfig2.getApiUrl() base URL, a CommonParamsInjector holding PadApiParamsLogger.logParams,
 * NotCaptureHelper's interceptor and DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AppPadAPI
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Usable directly as a Koin definition; the ParametersHolder is unused, and every invoke builds
 * new injector and adapter instances.
 */
object PadApiProvider : Function2<Scope, ParametersHolder, AppPadAPI> {
    /**
     * BaseApp.instance must be set before this runs, or the !! throws NullPointerException.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AppPadAPI =
        ApiServiceBuilder.createService(
            client = scope.get(),
            url = AppConfig2.getApiUrl(),
            classT = AppPadAPI::class.java,
            interceptor = CommonParamsInjector(BaseApp.instance!!, PadApiParamsLogger::logParams),
            extraInterceptor = NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
}
