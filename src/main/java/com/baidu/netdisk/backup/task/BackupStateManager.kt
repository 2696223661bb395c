/*
 * Process-wide holder of the backup state and sub-state and of the total, succeeded and failed
 * counters. It sends each change to at most one state listener and one count listener. Writers are
 * synchronized and the fields are volatile, so the getters without a lock still read current
 * values. State 0 acts as the idle state: entering it zeroes the counters, and while in it
 * setCount and the increase methods are ignored.
 */
package com.baidu.netdisk.backup.task

import com.baidu.netdisk.backup.model.BackupState
import com.baidu.netdisk.kernel.architecture.debug.NetDiskLog

/**
 * 备份状态管理
 * 记录备份状态以及总数、成功数、失败数，变化时通知监听者。
 */

object BackupStateManager {

    /**
     * A new call to setStateListener replaces this listener, so only one receiver is held at a
     * time.
     */
    private var stateListener : ((BackupState) -> Unit)? = null

    /**
     * Called with total, succeeded and failed, in that order.
     */
    private var countListener : ((Int, Int, Int) -> Unit)? = null

    @Volatile
    private var state: Int = 0
    @Volatile
    private var subState: Int = 0
    @Volatile
    private var totalCount: Int = 0
    @Volatile
    private var succeedCount: Int = 0
    @Volatile
    private var failedCount: Int = 0

    @JvmStatic
    fun getState(): Int{
        return state
    }

    @JvmStatic
    fun setStateListener(listener : (BackupState) -> Unit){
        stateListener = listener
    }

    @JvmStatic
    fun setCountListener(listener : (Int, Int, Int) -> Unit){
        countListener = listener
    }

    @JvmStatic
    fun getTotalCount(): Int{
        return totalCount
    }

    @JvmStatic
    fun getSucceedCount(): Int{
        return succeedCount
    }

    @JvmStatic
    fun getFailedCount(): Int{
        return failedCount
    }

    @Synchronized
    fun setBackupState(newState: Int, newSubState: Int) {
        NetDiskLog.d("BackupStateManager","setBackupState " + newState + " " + newSubState)
        // Setting the same state and sub-state again does nothing and fires no listeners.
        if (state == newState && subState == newSubState) {
            return
        }

        state = newState
        subState = newSubState

        // 状态为 0 时清空计数
        if (state == 0) {
            totalCount = 0
            succeedCount = 0
            failedCount = 0
        }

        // Both listeners run while the lock is held, after the state and sub-state have both been
        // updated.
        stateListener?.invoke(getBackupState())
        countListener?.invoke(totalCount, succeedCount, failedCount)
        NetDiskLog.d("BackupStateManager","setBackupState end")
    }

    @Synchronized
    fun setCount(newTotal: Int, newSucceed: Int, newFailed: Int) {
        NetDiskLog.d("BackupStateManager","setCount " + newTotal + " " + newSucceed + " " + newFailed )
        if (totalCount == newTotal && succeedCount == newSucceed && failedCount == newFailed) {
            return
        }

        // Counts sent while idle are dropped, so a move away from state 0 must come first.
        if (state == 0) {
            return
        }

        totalCount = newTotal
        succeedCount = newSucceed
        failedCount = newFailed

        countListener?.invoke(totalCount, succeedCount, failedCount)
    }

    @Synchronized
    fun getBackupState(): BackupState {
        NetDiskLog.d("BackupStateManager","getBackupState " + state + " " + subState )
        return BackupState(state, subState)
    }

    @Synchronized
    fun increaseSucceed() {
        NetDiskLog.d("BackupStateManager","increaseSucceed")
        // While idle, success events are ignored, and the counter is not changed.
        if (state == 0) {
            return
        }

        succeedCount++
        countListener?.invoke(totalCount, succeedCount, failedCount)
    }

    @Synchronized
    fun increaseFailed() {
        NetDiskLog.d("BackupStateManager","increaseFailed")
        if (state == 0) {
            return
        }

        failedCount++
        countListener?.invoke(totalCount, succeedCount, failedCount)
    }
}
