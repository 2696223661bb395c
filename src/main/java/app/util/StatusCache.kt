/*
 * Process-wide in-memory flags per user: a long flag, a homework-unread badge and missed-call
 * status. An unknown user reads false.
 */
package app.util

import app.common.log.Logger2

/**
 * 全局状态缓存管理类
 * 用于统一管理应用中的各种状态缓存
 */
object StatusCache {
    /**
     * 长标志位状态缓存
     * key: 用户ID
     * value: 是否设置了长标志位
     */
    private val longStatusCache = HashMap<Long, Boolean>()

    /**
     * 检查指定用户是否设置了长标志位
     */
    fun isLongFlagSet(userId: Long): Boolean {
        return longStatusCache[userId] ?: false
    }

    /**
     * 设置用户的长标志位状态
     */
    fun setLongFlag(userId: Long, isSet: Boolean) {
        longStatusCache[userId] = isSet
    }

    /**
     * 清空作业角标和长标志位状态缓存
     */
    fun clearAll() {
        // Missed-call status is left unchanged.
        homeworkUnread.clear()
        longStatusCache.clear()
    }

    private var missedCallStatus = hashMapOf<String, Boolean>()

    //首页学生作业角标
    private var homeworkUnread = hashMapOf<Long, Boolean>()

    fun isHomeworkUnread(userId: Long?): Boolean {
        if (userId == null) return false
        return homeworkUnread[userId] ?: false
    }

    fun updateHomeworkUnread(uReadList: HashMap<Long, Int>) {
        Logger2.log("updateHomeWorkUnread:$uReadList")
        for (ele in uReadList) {
            // Only 1 marks unread. Users missing from the update keep their earlier value.
            homeworkUnread[ele.key] = ele.value == 1
        }
    }

    fun isMissedCall(userId: Long?): Boolean {
        // Looked up by the id's decimal string, so 42 reads key "42".
        return if (userId == null) false else missedCallStatus[userId.toString()] ?: false
    }

    fun updateMissedCallStatus(mcList: HashMap<String, String>) {
        Logger2.log("updateMissedCallStatus:$mcList")
        for (ele in mcList) {
            // Only the exact string "1" counts as missed.
            missedCallStatus[ele.key] = ele.value == "1"
        }
    }


    fun setActive(active: Boolean) {
    }
}
