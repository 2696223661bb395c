package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.SitCheckApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * SitCheckApi 构建类
 */
data object SitCheckApiCreator : Function2<Scope, ParametersHolder, SitCheckApi> {
  /**
   * Koin factory: each call builds a new SitCheckApi but reuses the OkHttpClient from scope. Koin
   * throws if scope has no OkHttpClient definition.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SitCheckApi {
    // BaseApp.instance must be non-null first or the !! throws. The final cast throws if the
    // builder returns another type.
    return ApiServiceBuilder.createService(
      client = scope.get<OkHttpClient>(
        OkHttpClient::class,
        null,
        null,
      ),
      url = AppConfig.getApiUrl(),
      classT = SitCheckApi::class.java,
      interceptor = CommonParamsInjector(
        BaseApp.instance!!,
        SitCheckParamsLogger,
      ),
      extraInterceptor = NotCaptureHelper.createInterceptor(),
      factory = DefaultCallAdapter(),
    ) as SitCheckApi
  }
}
