/*
 * Lazily created singleton, built once under a lock, that holds a thread-safe map from upload task
 * id to UploadTaskTrace.
 */
package com.baidu.netdisk.upload

import java.util.concurrent.ConcurrentHashMap

class UploadTraceRegistry {

    companion object{
        val instance: UploadTraceRegistry by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            UploadTraceRegistry()
        }
    }

    /**
     * traceMap:
     * key:uploadTaskId
     * value:上传任务的状态信息
     */
    val traceMap = ConcurrentHashMap<Int, UploadTaskTrace>()
}
