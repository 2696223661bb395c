/* STAND-IN of the anti-spam SDK's token refresher (not served): refresh() has no token to renew, onVersionChanged() none to drop. */
package app.startup

class PushManager private constructor() {
    fun refresh() = Unit

    fun onVersionChanged() = Unit

    companion object {
        private val instance = PushManager()

        @JvmStatic
        fun getInstance(): PushManager = instance
    }
}
