/*
 * Same body as retrieveUserProfileFirst: suspends on retrieveUserProfileByNet(false) via
 * receiver.getUserRepo().
 */
package com.syronix.iot.union.ui

/**
 * onCreate 中启动的协程任务
 */
suspend fun retrieveUserProfileSecond(receiver: MainActivity) {
    receiver.getUserRepo().retrieveUserProfileByNet(false)
}
