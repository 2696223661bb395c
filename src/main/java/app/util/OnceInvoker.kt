package app.util

import app.common.log.Logger2

/**
 * 一个简单的 key 维度 once 控制器：
 * - 支持以字符串 key 区分不同业务/状态
 * - 同一个 key 在本 invoker 生命周期内只执行一次
 * - 可单独重置某个 key，或重置全部 key
 */
class OnceInvoker {
    /**
     * This is a plain HashMap with no locking, so use it from one thread.
     */
    private val invokedKeys = HashMap<String, Boolean>()

    /**
     * 安全调用：在 key 维度上只执行一次传入的函数
     */
    fun invokeOnce(key: String, callback: () -> Unit) {
        if (invokedKeys[key] != true) {
            Logger2.log("invoke:$key -> go head")
            // The key is marked only after the callback returns. A throwing callback leaves it
            // unmarked, and the same key called again from inside the callback runs again.
            callback()
            invokedKeys[key] = true
        } else {
            Logger2.log("invoke:$key -> has been called ,just ignore")
        }
    }

    /**
     * 是否已经对某个 key 执行过一次
     */
    fun hasInvoked(key: String): Boolean = invokedKeys[key] == true

    /**
     * 清理所有 key，全部恢复未执行状态
     */
    fun reset() {
        Logger2.log("reset")
        invokedKeys.clear()
    }

    /**
     * 清理指定 key，仅让该 key 恢复未执行状态
     */
    fun resetKey(key: String) {
        Logger2.log("reset:$key")
        invokedKeys.remove(key)
    }
}
