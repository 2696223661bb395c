/*
 * An event dispatcher that accepts every event and discards it.
 */
package app.bridge

import hybrid.router.EventDispatcher

class NoOpLogSink : EventDispatcher {
    override fun dispatchEvent(actionType: String?, params: String?, vararg data: String) {}
}
