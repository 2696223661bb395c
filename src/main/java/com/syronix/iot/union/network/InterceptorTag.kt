/*
 * Marks interceptor classes with an integer tag; the companion constants are spaced 1000 apart,
 * and CRONET_INTERCEPTOR takes the largest Int.
 */
package com.syronix.iot.union.network

import androidx.annotation.Keep

/**
 * Runtime retention keeps the tag readable through reflection while the app runs.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
@Keep
annotation class InterceptorTag(val value: Int) {
    companion object {
        /**
         * 公共参数, 1000
         */
        const val COMMON_PARAMS_INTERCEPTOR = 1000

        /**
         * 2000
         */
        const val TOOLS_LOGGING_INTERCEPTOR = 2000

        /**
         * 响应解密, 3000
         */
        const val DECRYPT_RESPONSE_INTERCEPTOR = 3000

        /**
         * 排在最后的拦截器
         */
        const val CRONET_INTERCEPTOR = Int.MAX_VALUE
    }
}
