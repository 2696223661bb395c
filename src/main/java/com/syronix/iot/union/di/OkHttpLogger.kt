/*
 * Logger callback for the HTTP client that writes the type and URL path to AppLog.
 */
package com.syronix.iot.union.di

import app.iot.union.shared.utils.log.AppLog

object OkHttpLogger : Function2<String, String, Unit> {
    override fun invoke(type: String, api: String) {
        AppLog.log("OkHttp log exception ", "$type , url path : $api")
    }
}
