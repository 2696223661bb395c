/*
 * Koin definition for AddDeviceApplyApi, built like the AddDeviceApi definition but with the
 * client type written out and AddDeviceApplyLogParams filling the common request parameters.
 */
package com.syronix.iot.union.di

import app.common.network.NotCaptureHelper
import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.AddDeviceApplyApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import iot.config.AppConfig2
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object AddDeviceApplyApiDefinition:Function2<Scope,ParametersHolder,AddDeviceApplyApi>{
    /**
     * parametersHolder is ignored, and BaseApp.instance must already be set when Koin resolves
     * this, or !! throws a NullPointerException.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AddDeviceApplyApi {
        return ApiServiceBuilder.createService(
            scope.get<OkHttpClient>(),
            AppConfig2.getApiUrl(),
            AddDeviceApplyApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, AddDeviceApplyLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
}
