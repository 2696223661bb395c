/*
 * Sets the dp-ticket and dp-cuid headers on every request, replacing any values already there; the
 * ticket is read fresh for each call.
 */
package com.syronix.iot.union.mod.http

import app.auth.TicketProvider
import okhttp3.Interceptor
import okhttp3.Response

internal class TicketInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val ticket = TicketProvider.getTicket()
        val builder = chain.request().newBuilder()
            .header("dp-ticket", ticket)
            .header("dp-cuid", ApiServiceBuilder.getCuid()).build()

        return chain.proceed(builder)
    }
}
