/*
 * Runs a block and turns only an InterruptedException into a printed trace and a true result.
 */
package app.concurrency

/**
 * 运行 block，被中断时返回 true
 */
object SafeRunner {
    @JvmStatic
    fun runSafely(block: () -> Unit) = try {
        block()
        false
    } catch (e: InterruptedException) {
        e.printStackTrace()
        true
    }
}
