/*
 * Builds NoEncryptionApi like the other API definitions but without a CommonParamsInjector or
 * NotCaptureHelper interceptor, so it does not read BaseApp.instance, using only the scope's
 * OkHttpClient, AppConfig2's URL and a DefaultCallAdapter.
 */
package com.syronix.iot.union.di

import app.net.call.DefaultCallAdapter
import iot.config.AppConfig2
import com.syronix.iot.union.mod.http.ApiServiceBuilder
import com.syronix.iot.union.ui.main.viewholder.NoEncryptionApi
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

val NoEncryptionApiDefinition: Function2<Scope, ParametersHolder, NoEncryptionApi> = { definition, _ ->
    ApiServiceBuilder.createService(
        definition.get<OkHttpClient>(),
        AppConfig2.getApiUrl(),
        NoEncryptionApi::class.java,
        factory = DefaultCallAdapter()
    )
}
