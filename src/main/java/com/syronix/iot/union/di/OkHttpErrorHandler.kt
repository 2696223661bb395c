/*
 * Error callback for the HTTP client. It logs every status with its message, and only a 401 also
 * calls AccountManager's onUnauthorized.
 */
package com.syronix.iot.union.di

import lib.common.core.account.manager.AccountManager
import app.iot.union.shared.utils.log.AppLog

object OkHttpErrorHandler : Function2<Int, String, Unit> {
    override fun invoke(httpStatus: Int, msg: String) {
        AppLog.log("OkHttp log exception ", "httpStatus:$httpStatus,$msg")
        // 401: the session is no longer authorized
        if (httpStatus == 401) {
            AccountManager.instance.onUnauthorized()
        }
    }
}
