package com.syronix.iot.union.di

import android.app.Application
import app.common.log.Logger2
import app.shared.lib.core.account.session.SessionManager
import com.syronix.iot.union.cache.UCache
import com.syronix.iot.union.mod.http.OkHttpBuilder
import org.koin.core.parameter.ParametersHolder
import okhttp3.OkHttpClient
import org.koin.core.scope.Scope

object OkHttpClientDefinition : Function2<Scope, ParametersHolder, OkHttpClient> {
    /**
     * The client is built with debug off and no extra interceptor. Routine log lines are
     * discarded, while exceptions and HTTP error statuses are both written through Logger2.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): OkHttpClient = OkHttpBuilder.build(
        p1.get<Application>(),
        interceptor = null,
        isDebug = false,
        onLog = { },
        onException = { type: String, api: String ->
            Logger2.log("OkHttp log exception ", "$type , url path : $api")
        },
        onHttpError = { code: Int, msg: String ->
            Logger2.log("OkHttp log exception ", "httpStatus:$code,$msg")
            // An unauthorized response while logged in means the session is no longer valid
            if (code == 401 && UCache.isLoggedIn()) {
                SessionManager.getInstance().onUnauthorized()
            }
        }
    )
}
