/*
 * Koin factory that builds an OkHttpClient through OkHttpBuilder from the scope's Application,
 * with debug off and this package's param handler, logger and error handler.
 */
package com.syronix.iot.union.di

import android.app.Application
import com.syronix.iot.union.mod.http.OkHttpBuilder
import okhttp3.OkHttpClient
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object OkHttpClientFactory : Function2<Scope, ParametersHolder, OkHttpClient> {
    override fun invoke(scope: Scope, params: ParametersHolder): OkHttpClient {
        // AppLoginApiFactory and SessionApiFactory get their client by resolving OkHttpClient, so
        // options set here reach both.
        return OkHttpBuilder.build(
            scope.get<Application>(),
            debug = false,
            paramHandler = EmptyStringHandler,
            logger = OkHttpLogger,
            errorHandler = OkHttpErrorHandler,
        )
    }
}
