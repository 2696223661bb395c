/*
 * Callback that ignores its string; OkHttpClientFactory passes it as the paramHandler.
 */
package com.syronix.iot.union.di

object EmptyStringHandler : Function1<String, Unit> {
    override fun invoke(value: String) {
    }
}
