/*
 * Builds the app's OkHttpClient through OkHttpBuilder with request logging off, and sends its
 * error callbacks to Logger2.
 */
package com.syronix.iot.union.di

import android.app.Application
import app.common.log.Logger2
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mod.http.OkHttpBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope
import union.tcp.TcpFacade

object OkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * The Application comes from the scope, no extra interceptor is added, and the logger callback
     * discards everything it receives.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OkHttpClient = OkHttpBuilder.build(
        scope.get<Application>(),
        extraInterceptor = null,
        printLog = false,
        logger = { },
        dot = { type: String, api: String ->
            Logger2.log("OkHttp log exception ", "$type , url path : $api")
        },
        httpStatus = { code: Int, msg: String ->
            Logger2.log("OkHttp log exception ", "httpStatus:$code,$msg")
            // An unauthorized response while logged in means the session is no longer valid
            if (code == 401 && UCache.isLoggedIn()) {
                // A 401 while logged out is only logged, and every other status code is likewise
                // only logged.
                TcpFacade.getManager().handleUnauthorized()
            }
        }
    )
}
