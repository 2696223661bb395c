/*
 * Gates connection attempts through one lock and an enabled flag. checkEnable(false) waits until
 * setEnable(true) sets the flag, while checkEnable(true) counts an attempt and, past ten, pauses
 * up to 30 seconds before resetting the count. setEnable changes the flag under the same lock,
 * waking waiters or running the supplied disconnect.
 */
package app.tcp.strategy

import app.tcp.TcpLogger

class ConnectStrategy {
    private var failCount = 0
    private var enabled = false
    private val lock = java.lang.Object()
    fun checkEnable(enable: Boolean) {
        // 1, 条件状态检查 如果条件为false ,则阻塞当前线程
        try {
            if (!enable) {
                synchronized(lock) {
                    TcpLogger.debugWithTag(TAG, "checkEnable:$enable,block here")
                    // The loop rechecks the flag after every wakeup, and returns at once if
                    // enabled is already true.
                    while (!enabled) {
                        lock.wait()
                    }
                }
            } else {
                TcpLogger.debugWithTag(TAG, "checkEnable enable:$enable,try connect")
                onFailure()
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
            TcpLogger.errorThrowable("checkEnable:", e)
        }
    }

    private fun resetFailCount() {
        failCount = 0
    }

    fun setEnable(enable: Boolean, disconnectTcp: () -> Unit) {
        synchronized(lock) {
            TcpLogger.debugWithTag(TAG, "setEnable:$enable ")
            enabled = enable
            if (enable) {
                // notifyAll also ends any timed wait in onFailure early.
                lock.notifyAll()
            } else {
                // disconnectTcp runs while the lock is held.
                disconnectTcp.invoke()
            }
        }
    }

    private fun onFailure() {
        failCount++
        TcpLogger.debug("tryBlockThreadByMultiFailed:$failCount")
        // Example: calls 1 to 10 only count; the eleventh sees 11 > 10, waits, then resets to 0.
        if (failCount > 10) {
            try {
                synchronized(lock) {
                    TcpLogger.debugWithTag(TAG, "tryBlockThreadByMultiFailed block here by 30000 ms")
                    lock.wait(30000)
                }
            } catch (ex: InterruptedException) {
                ex.printStackTrace()
            } finally {
                resetFailCount()
            }
        }
    }

    companion object {
        val TAG = ConnectStrategy::class.java.simpleName
    }
}
