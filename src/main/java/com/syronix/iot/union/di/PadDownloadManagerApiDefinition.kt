package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import app.params.CommonParamsInjector
import iot.config.AppConfig2
import app.common.network.NotCaptureHelper
import com.syronix.iot.union.base.BaseApp
import com.syronix.iot.union.mid.app_api.api.PadDownloadManagerApi
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

/**
 * Resolves OkHttpClient from the Koin scope on every invocation and throws via !! if
 * BaseApp.instance is still null at that time.
 */
val PadDownloadManagerApiDefinition: Function2<Scope, ParametersHolder, PadDownloadManagerApi> =
    { definition, _ ->
        ApiServiceBuilder.createService(
            definition.get<OkHttpClient>(),
            AppConfig2.getApiUrl(),
            PadDownloadManagerApi::class.java,
            CommonParamsInjector(BaseApp.instance!!, PadDownloadManagerApiLogParams),
            NotCaptureHelper.createInterceptor(),
            factory = DefaultCallAdapter()
        )
    }
