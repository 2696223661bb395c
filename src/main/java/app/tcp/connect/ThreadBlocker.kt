/*
 * Lets a thread wait on a private monitor, with or without a timeout, until another thread calls
 * wake.
 */
package app.tcp.connect

class ThreadBlocker {

    private val lock = Object()

    fun waitFor(millis: Long) {
        synchronized(lock) {
            // Zero means wait with no timeout.
            if (millis != 0L) lock.wait(millis) else lock.wait()
        }
    }

    fun waitIfNotEnabled(enable: Boolean) {
        if (!enable) {
            waitFor(3000)
        }
    }

    fun wake() {
        synchronized(lock) {
            lock.notifyAll();
        }
    }
}
