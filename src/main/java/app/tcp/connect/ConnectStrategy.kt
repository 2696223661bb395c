/*
 * Gates a connect loop on one shared monitor: awaitEnable either parks the caller while the
 * enabled flag is false or, when told connecting is enabled, counts an attempt through
 * recordFailure. setEnable changes the flag under the same lock, waking parked threads on true and
 * running the given disconnect callback on false. More than 10 counted attempts make the caller
 * wait up to 30 seconds, which setEnable(true) can cut short, and then the count resets.
 */
package app.tcp.connect

import app.log.facade.TaggedLogWriter
import tcp.client.TcpLogger

class ConnectStrategy {
    companion object {
        val TAG = ConnectStrategy::class.java.simpleName
    }

    private val lock = Object()
    private var failCount = 0
    private var enabled = false
    fun awaitEnable(enable: Boolean) {
        if (!enable) {
            try {
                // Disabled: block until setEnable(true) wakes the lock
                synchronized(lock) {
                    TcpLogger.logInfoWithTag(TAG, "checkEnable:${enable},block here")
                    // The loop tests the field rather than the parameter, so a wakeup only
                    // releases the thread once setEnable(true) has run.
                    while (!enabled) {
                        lock.wait()
                    }
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
                TcpLogger.logErrorMessage("checkEnable:", e)
            }
        } else {
            TcpLogger.logInfoWithTag(TAG, "checkEnable enable:${enable},try connect")

            recordFailure()
        }
    }

    fun resetFailCount() {
        this.failCount = 0
    }

    fun setEnable(enable: Boolean,disconnectTcp:() -> Unit) {
        synchronized(lock) {
            TcpLogger.logInfoWithTag(TAG, "setEnable:${enable} ")
            TaggedLogWriter.infoWithTag("tcp_logger", "setEnable:${enable} ")
            this.enabled = enable
            if (enable) {
                lock.notifyAll()
            } else {
                disconnectTcp()
            }
        }
    }

    fun recordFailure() {
        this.failCount++
        val logger = TcpLogger
        logger.logInfo("tryBlockThreadByMultiFailed:$failCount")
        TaggedLogWriter.infoWithTag("tcp_logger", "tryBlockThreadByMultiFailed:$failCount")

        // Counts 1 through 10 pass straight through, and the 11th attempt since a reset pauses the
        // caller.
        if (failCount > 10) {
            try {
                synchronized(lock) {
                    logger.logInfoWithTag(TAG, "tryBlockThreadByMultiFailed block here by 30000 ms")
                    lock.wait(30000L)
                }
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                // Because of finally, the count resets even after an interrupt, so the next pause
                // needs 11 more attempts.
                resetFailCount()
            }
        }
    }
}
