package com.syronix.router

import hybrid.core.util.ExceptionReporter
import java.util.concurrent.CopyOnWriteArrayList

object HybridStorageStep {
    internal val logSb = CopyOnWriteArrayList<String>()
    internal val maxSize = 40

    /**
     * 上报错误日志
     * @param throwable 错误
     * @param event 自定义事件名称
     *
     */
    @JvmStatic
    fun report(throwable: Throwable? = null, event: String) {
        ExceptionReporter.reportException(
            if (throwable != null) {
                // The recorded steps become the exception message, and a given throwable is kept
                // as its cause.
                RuntimeException(logSb.toTypedArray().contentToString(), throwable)
            } else {
                RuntimeException(logSb.toTypedArray().contentToString())
            }, event
        )

    }

    /**
     * 记录log
     * @param method 操作方法
     */
    @JvmStatic
    @Synchronized
    fun step(method: String) {
        // Once full, drop the older half of the recorded steps
        if (logSb.size >= maxSize) {
            // At 40 entries the first 20 are removed, so 21 remain after the add.
            logSb.subList(0, maxSize / 2).clear()
        }
        logSb.add(method)
    }
}
