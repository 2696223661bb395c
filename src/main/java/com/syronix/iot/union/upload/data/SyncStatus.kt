package com.syronix.iot.union.upload.data

/**
 * 同步状态枚举
 */
enum class SyncStatus {
    // 未同步
    IDLE,
    // 同步中
    SYNCING,
    // 同步出错
    ERROR,
    // 同步完成
    COMPLETED;
}
