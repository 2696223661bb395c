/*
 * Runs block and returns true only if it threw InterruptedException; other exceptions propagate.
 */
package app.tcp.util

inline fun runSafely(block: () -> Unit): Boolean {
    return try {
        block()
        false
    } catch (e: InterruptedException) {
        e.printStackTrace()
        true
    }
}
