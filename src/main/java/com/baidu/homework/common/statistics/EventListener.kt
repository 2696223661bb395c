package com.baidu.homework.common.statistics

import com.dradenor.doraemon.common.constant.EventType

/**
 * @Description: 统计事件监听器
 */
open class EventListener() {
    /**
     * 统计事件发送时，触发调用回调
     * @param name 事件名称
     * @param type 事件类型
     * @param queries 事件队列
     * @param kvs 事件键值对
     */
    open fun onSendEvent(name: String, type: EventType, queries: Map<String, Any?>, kvs: Map<String, Any?>) {}
}
