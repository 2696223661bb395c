/*
 * logError passes a tag and throwable to the one stored Logger2, and does nothing while none is
 * stored.
 */
package app.logger

abstract class Logger2 {
    companion object {
        private var instance: Logger2? = null

        @JvmStatic
        fun logError(tag: String, throwable: Throwable) {
            instance?.print(tag, throwable)
        }
    }

    abstract fun print(tag: String, throwable: Throwable)
}
