/*
 * Keeps a process-wide list of statistics event listeners and delivers each sent event to them on
 * the main executor. Adding and removing are allowed only on the main executor, so the observer
 * list is changed from one thread. notifySendEvent may be called from any thread and posts the
 * delivery to that executor. A volatile count mirrors the list size, so callers on other threads
 * return early when no one is listening.
 */
package com.baidu.homework.common.statistics

import app.appinfo.AppInfoFacade
import app.threadpool.TaskExecutors
import com.syronix.threadpool.TaskExecutor
import com.dradenor.base.ObserverList
import com.dradenor.doraemon.common.constant.EventType

/**
 * @Description: 统计事件监听器管理
 */
object EventListenerManager {
    private val observers = ObserverList<EventListener>()
    private val uiTaskExecutor: TaskExecutor = TaskExecutors.getMain()

    /**
     * Written only after an add or remove on the main executor, and read by notifySendEvent from
     * any thread, which is why it is volatile.
     */
    @Volatile
    private var observerCount = 0

    /**
     * 添加监听器
     * @param listener 监听器对象
     */
    fun addEventListener(listener: EventListener): Boolean {
        if (!uiTaskExecutor.runningInCurrentTaskExecutor()) {
            throwNoInMainThread("addEventListener")
            return false
        }
        val result = observers.addObserver(listener)
        observerCount = observers.size()
        return result
    }

    /**
     * 通知发送事件
     * 支持在子线程调用
     * @param name 事件名称
     * @param type 事件类型
     * @param queries 事件队列
     * @param kvs 事件键值对
     */
    fun notifySendEvent(name: String, type: EventType, queries: Map<String, Any?>, kvs: Map<String, Any?>) {
        if(observerCount<=0)return
        // Copies both maps before posting, so changes the caller makes afterwards don't reach
        // listeners that run later.
        val qs = queries.toMap(HashMap())
        val kvList = kvs.toMap(HashMap())
        uiTaskExecutor.execute {
            observers.forEach { it.onSendEvent(name, type, qs, kvList) }
        }
    }

    /**
     * 移除监听器
     * @param listener 监听器对象
     */
    fun removeEventListener(listener: EventListener): Boolean {
        if (!uiTaskExecutor.runningInCurrentTaskExecutor()) {
            throwNoInMainThread("removeEventListener")
            return false
        }
        val result = observers.removeObserver(listener)
        observerCount = observers.size()
        return result
    }

    private fun throwNoInMainThread(funcName: String) {
        // Outside QA or debug builds nothing is thrown, and the caller just gets false.
        if (AppInfoFacade.isQaOrDebug2()) {
            throw IllegalStateException("$funcName must invoke in main thread to guarantee observer list thread safe")
        }
    }
}
