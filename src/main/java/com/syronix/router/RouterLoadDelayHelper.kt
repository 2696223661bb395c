/*
 * Decides whether loading the router table should still be put off, using a delay in seconds set
 * on a shared instance.
 */
package com.syronix.router

internal class RouterLoadDelayHelper {

    /**
     * -1 delays forever, 0 never delays, and any other value delays that many seconds.
     */
    var delayUpdateRouteTimeInSeconds: Int = 0

    /**
     * The delay counts from when the instance is created, not from when the delay is set.
     */
    private val interceptBeginTime: Long = System.currentTimeMillis()

    fun isDelayingLoadRouter(): Boolean {
        if (delayUpdateRouteTimeInSeconds == DELAYLOAD_TIME_FOREVER) {
            return true
        } else if (delayUpdateRouteTimeInSeconds != DELAYLOAD_TIME_NEVER) {
            val duration = System.currentTimeMillis() - interceptBeginTime
            // For example, 5 seconds becomes 5000 ms, so this returns true for the first five
            // seconds after creation.
            if (duration < delayUpdateRouteTimeInSeconds * 1000) {
                return true
            }
        }
        return false
    }

    companion object {
        /**
         * 一直延期
         */
        const val DELAYLOAD_TIME_FOREVER = -1
        /**
         * 不延期，同步加载路由表
         */
        const val DELAYLOAD_TIME_NEVER = 0
        private val instance = Holder.instance

        @JvmStatic
        fun getInstance(): RouterLoadDelayHelper {
            return instance
        }

        /**
         * 测试用方法
         */
        internal fun createTestHelper(): RouterLoadDelayHelper {
            return RouterLoadDelayHelper()
        }
    }

    object Holder {
        val instance = RouterLoadDelayHelper()
    }

}
