/*
 * Pairs each screen lock push state with the string value it carries.
 */
package com.syronix.iot.union.mid.app_api.bean

/**
 * 手表锁屏/解锁
 */
enum class LockStatePushType(val value: String) {
    LOCK_SCREEN("lock_screen"),
    UNLOCK_SCREEN("unlock_screen")
}
