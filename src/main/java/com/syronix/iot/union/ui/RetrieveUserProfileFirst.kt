/*
 * Suspending helper calling retrieveUserProfileByNet(false) on the repository from
 * receiver.getUserRepo().
 */
package com.syronix.iot.union.ui

/**
 * onCreate 中启动的协程任务
 */
suspend fun retrieveUserProfileFirst(receiver: MainActivity) {
    receiver.getUserRepo().retrieveUserProfileByNet(false)
}
