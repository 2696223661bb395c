/* STAND-IN of the anti-spam SDK's token refresher (not served): refresh() has no token to renew. */
package app.startup

class PushManager private constructor() {
    fun refresh() = Unit

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
